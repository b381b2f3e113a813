package com.quanolin.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;

/**
 * What the Android host does and Robolectric leaves out: a bindService call reaches the manifest's
 * service, created on the spot, and hands its binder to the caller.
 */
final class Host {

    private Host() {
    }

    /** The app's singletons that keep state; a new process starts them empty. */
    private static final String[] SINGLETONS = {
            "com.quanolin.database.DatabaseHelper", "com.quanolin.manager.AccountManager", "gesture.GestureDataManager",
            "com.quanolin.manager.DeviceController", "com.quanolin.BleController", "com.quanolin.vtble.BleManager",
            "com.quanolin.bindDevice.DeviceHelper", "com.quanolin.utils.UserPreferences", "com.quanolin.secretTalk.TalkPreferences",
            "com.quanolin.secretTalk.player.PlayerManager", "com.quanolin.drkegel.database.DatabaseManager",
            "com.quanolin.drkegel.ble.KegelBleManager", "app.course.KegelCourseManager", "app.course.CoursePlayer",
            "v2.AlarmSettings", "com.quanolin.kegel.CourseManager", "com.quanolin.kegel.KegelPlayer",
            "com.quanolin.handPaint.FingerRhythmController", "com.quanolin.handPaint.PaintController",
            "com.quanolin.ui.MainActivity2", "com.quanolin.secretTalk.ConversationActivity",
            "com.quanolin.widget.floatview.FloatViewManager"};

    /**
     * What a new app process gives and Robolectric's shared class loader does not: the app's
     * singletons start empty, so one test's account, database and toy don't reach the next.
     */
    static void freshProcess() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName(name);
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)
                        && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // preferences kept from the last app
        java.lang.reflect.Field pref = app.context.SpUtils.class.getDeclaredField("pref");
        pref.setAccessible(true);
        pref.set(null, null);
        java.lang.reflect.Field dream = velsaren.DreamAlarmManager.class.getDeclaredField("prefs");
        dream.setAccessible(true);
        dream.set(null, com.quanolin.utils.MainApplication.getContext().getSharedPreferences("DreamAlarmInfo", 0));
        // the room client is made eagerly: a new one, after the old one's socket is closed
        java.lang.reflect.Field room = com.quanolin.socket.SocketManager.class.getDeclaredField("instance");
        room.setAccessible(true);
        ((com.quanolin.socket.SocketManager) room.get(null)).disconnectSocketIO();
        java.lang.reflect.Constructor<com.quanolin.socket.SocketManager> make = com.quanolin.socket.SocketManager.class.getDeclaredConstructor();
        make.setAccessible(true);
        room.set(null, make.newInstance());
        io.rong.imlib.RongIMClient.getInstance().disconnect();
    }

    static void bindsServices(Application app) throws Exception {
        ServiceInfo[] services = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services) {
            Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
            Intent intent = new Intent(app, type);
            IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
            ComponentName name = new ComponentName(app, type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(intent).setPackage(app.getPackageName()), name, binder);
        }
    }
}
