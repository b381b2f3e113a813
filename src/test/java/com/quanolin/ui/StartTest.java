/*
 * Checks the screen the launcher picks next and the main screen's menu entries. Before each test,
 * Host.freshProcess clears the app's singletons. Every activity built by launch is added to
 * screens, so Host.end can destroy it and unbind its services after the test. Started intents are
 * read from the shadow application's queue through nextStarted, which skips intents that name no
 * component. Views and strings are looked up by resource name.
 */
package com.quanolin.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanolin.utils.ConfigStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (SplashActivity's choice of the next screen) and the main screen's menu entries.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void newProcess() throws Exception {
        Host.freshProcess();
    }

    @After
    public void endScreens() {
        Host.end(screens);
    }

    @Test
    public void firstRunOpensConsentThenWithoutLoginRegisterAndBackTheMainScreen() throws Exception {
        // Nothing has been agreed yet in a fresh process, so the launcher starts the consent
        // screen.
        launch(launcher());
        assertEquals("com.quanolin.ui.ProtocolActivity", nextStarted().getComponent().getClassName());

        // Once the privacy agreement is stored, the next launch skips consent. With no login it
        // opens registration, and pressing back there starts the main screen.
        new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_USER_PRIVACY_AGREEMENT, "true");
        launch(launcher());
        Intent register = nextStarted();
        assertEquals("com.quanolin.ui.RegisterActivity", register.getComponent().getClassName());
        launch(register).onBackPressed();
        assertEquals("com.quanolin.ui.MainActivity2", nextStarted().getComponent().getClassName());
    }

    @Test
    public void menuEntriesOpenTheirPageOrRefuse() throws Exception {
        Activity main = launch(new Intent().setClassName(app, "com.quanolin.ui.MainActivity2"));
        // This empty loop drains every intent queued while the main screen started. After it,
        // nextStarted below sees only the intent from the kegel tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened on its own
        }
        // Settings has no condition: its page opens and the title follows.
        view(main, "settingBox").performClick();
        idle();
        assertEquals(main.getString(id(main, "setting", "string")), ((TextView) view(main, "menuTitle")).getText().toString());
        // Kegel needs a login: without one it opens the registration instead.
        view(main, "kegelBox").performClick();
        idle();
        assertEquals("com.quanolin.ui.RegisterActivity", nextStarted().getComponent().getClassName());
    }

    private Intent launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // This takes the first activity that resolves for the launcher intent. If none resolves,
        // get(0) throws.
        return intent.setClassName(app, app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name);
    }

    private Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        // setup drives the activity through create, start and resume until it is visible. idle
        // then runs the work it posted.
        Activity activity = screen.setup().get();
        idle();
        return activity;
    }

    private Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(app).getNextStartedActivity();
        return next;
    }

    private static void idle() {
        // Advances the main looper's clock by two seconds and runs the tasks due in that time.
        // Background threads are not waited on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private int id(Activity a, String name, String type) {
        // Returns 0 when no resource of that name and type exists.
        return a.getResources().getIdentifier(name, type, app.getPackageName());
    }

    private android.view.View view(Activity a, String name) {
        return a.findViewById(id(a, name, "id"));
    }
}
