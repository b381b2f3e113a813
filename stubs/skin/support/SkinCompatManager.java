// Stand-in for skin-support (skin.support:skin-support, not served by any registry): the skin
// manager. It lets registered SkinLayoutInflaters build the views of each activity's layouts and,
// on notifyUpdateSkin, re-applies the skin to every live activity (the activity itself and each
// SkinCompatSupportable view in its window) before telling the observers.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.app.SkinLayoutInflater;
import skin.support.observe.SkinObservable;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager extends SkinObservable {
    private static SkinCompatManager instance;

    private Context context;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final Map<Activity, Boolean> activities = new WeakHashMap<>();

    private SkinCompatManager() {
    }

    /**
     * Builds the manager once; it follows the activities of the given application. A call with
     * another application (a new one in the same process) moves it to that one.
     */
    public static synchronized SkinCompatManager init(Context context) {
        if (instance == null) {
            instance = new SkinCompatManager();
        }
        Context app = context.getApplicationContext();
        if (instance.context != app) {
            instance.context = app;
            if (app instanceof Application) {
                ((Application) app).registerActivityLifecycleCallbacks(instance.new Lifecycle());
            }
        }
        return instance;
    }

    /** Null until init has run. */
    public static synchronized SkinCompatManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    @Override
    public void notifyUpdateSkin() {
        for (Activity activity : new ArrayList<>(activities.keySet())) {
            if (activity instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) activity).applySkin();
            }
            if (activity.getWindow() != null) {
                applySkin(activity.getWindow().peekDecorView());
            }
        }
        super.notifyUpdateSkin();
    }

    private static void applySkin(View view) {
        if (view instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }

    private View createView(Activity activity, View parent, String name, Context context, AttributeSet attrs) {
        for (SkinLayoutInflater inflater : inflaters) {
            View view = inflater.createView(context, name, attrs);
            if (view != null) {
                return view;
            }
        }
        // Our factory takes the place of AppCompat's, so the AppCompat widgets still come from it.
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs);
        }
        return null;
    }

    private void installFactory(Activity activity) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        if (layoutInflater.getFactory() != null) {
            return;
        }
        layoutInflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                return createView(activity, parent, name, context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return createView(activity, null, name, context, attrs);
            }
        });
    }

    private class Lifecycle implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            installFactory(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Before API 29 there is no pre-create call: the factory goes in only if none is set.
            installFactory(activity);
            activities.put(activity, Boolean.TRUE);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    }
}
