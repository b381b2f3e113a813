package com.quanolin.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * The app's Application: holds the application context for the static helpers that read it
 * (also before any screen starts) and tracks whether the app is in the background.
 */
public class MainApplication extends Application {

    private static MainApplication instance;
    private static Context context;

    /** True while no activity of the app is started. */
    public static boolean inBackground = true;

    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        cn.rongcloud.wrapper.RongCrashHandler.getInstance().init(this, (priority, tag, keys, values) ->
                android.util.Log.println(android.util.Log.ERROR, tag, keys + "\n" + java.util.Arrays.toString(values)));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity activity) {
                inBackground = ++startedActivities == 0;
            }

            @Override public void onActivityStopped(Activity activity) {
                inBackground = --startedActivities <= 0;
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        // The skin engine: colours follow the chosen theme (SkinHelper.applyTheme).
        app.skin.SkinManager.initialize(this);
        skin.support.SkinCompatManager.getInstance().addInflater(new com.quanolin.skin.SkinViewInflater());
        // xUtils 3 (the trainer database, DatabaseManager) needs the application before its first use.
        org.xutils.x.Ext.init(this);
    }

    /** Keeps a context for code that runs outside this Application (a screen started on its own). */
    public static void init(Context ctx) {
        if (context == null) {
            context = ctx.getApplicationContext();
        }
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static MainApplication getInstance2() {
        return instance;
    }

    public static MainApplication get() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static boolean isDebug() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
