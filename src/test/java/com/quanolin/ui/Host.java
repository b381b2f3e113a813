package com.quanolin.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ServiceConnection;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the Android host does and Robolectric leaves out: a new process starts with empty singletons,
 * and ending the screens ends the services bound for them. (A bindService call reaches the
 * manifest's service, created when first bound: Robolectric's real bound services, switched on by
 * robolectric.bindRealServices in the pom.)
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

    /**
     * Runs the main looper empty. A broadcast a screen sent while it was destroyed, still queued for
     * its own receiver after it unregistered, is dropped as Android drops it (Robolectric delivers
     * it to the destroyed screen).
     */
    private static void idleDroppingLateBroadcasts() {
        for (int task = 0; ; task++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            } catch (RuntimeException e) {
                boolean late = false;
                for (StackTraceElement frame : e.getStackTrace()) {
                    late |= frame.getClassName().equals("org.robolectric.shadows.ShadowBroadcastReceiver");
                }
                if (!late || task > 100) throw e;
            }
        }
    }

    /**
     * What Android does when the app's screens close and nothing holds its services: the activities
     * are destroyed (newest first), every service connection still bound is unbound, the services
     * bound only through them are destroyed (their onDestroy runs), and the app's looper threads end.
     */
    static void end(List<ActivityController<?>> screens) {
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).close();
        screens.clear();
        Application app = RuntimeEnvironment.getApplication();
        Set<ServiceConnection> bound = new LinkedHashSet<>(shadowOf(app).getBoundServiceConnections());
        bound.removeAll(shadowOf(app).getUnboundServiceConnections());
        for (ServiceConnection connection : bound) app.unbindService(connection);
        idleDroppingLateBroadcasts();
        // the app's own looper threads (the voice monitor's) end with it; the platform's stay
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            String type = looper.getThread().getClass().getName();
            if (!type.startsWith("android.") && !type.startsWith("java.")) looper.quit();
        }
    }
}
