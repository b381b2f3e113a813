package com.quanolin.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quanolin.utils.ServerUrls;
import com.quanolin.vtble.ToyConstants;
import com.vt.net_lib.base.UrlConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.DreamServer;
import standin.GameServer;
import standin.RoomServer;
import standin.StandInServer;
import toystandin.ToyBench;
import toystandin.ToyStandIn;

/**
 * The start command (README "Start"): runs the stand-ins on 127.0.0.1, points the app's settings at
 * them, launches the manifest's launcher activity through the manifest's Application and prints what
 * each screen shows as the program moves on, acting as a first-time user: agrees to the consent
 * screen, registers a nickname, and lets the toy stand-in advertise on the main screen.
 * Run: mvn -B test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        routeDream(server, new DreamServer());
        RoomServer room = new RoomServer(0);
        room.start();
        GameServer game = new GameServer(0);
        UrlConfig.getInstance().setLocalServerUrl(server.baseUrl());
        app.getSharedPreferences(ServerUrls.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ServerUrls.KEY_SHARE_BASE_URL, server.baseUrl() + "invite?invite=")
                .putString(ServerUrls.KEY_GAME_SERVER_HOST, "127.0.0.1")
                .putInt(ServerUrls.KEY_GAME_SERVER_PORT, game.getPort()).commit();
        ToyStandIn toy = new ToyStandIn("C0:11:22:33:44:55", "SMV05", 1, 2, 32, ToyConstants.MODEL_FLAG_LIGHT);
        ToyBench.bluetooth(true);
        Host.bindsServices(RuntimeEnvironment.getApplication());
        System.out.println("stand-ins: server " + server.baseUrl() + ", room " + room.getUrl()
                + ", games 127.0.0.1:" + game.getPort() + ", toy " + toy.name + " " + toy.address);
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            if (found.isEmpty()) throw new AssertionError("the manifest has no launcher activity");
            launcher.setClassName(app, found.get(0).activityInfo.name);
            Activity screen = open(launcher);
            for (int step = 0; step < 6 && screen != null; step++) {
                act(screen, toy);
                Intent next = waitForNext(15);
                if (next == null && id(screen, "nick_et") != null) {
                    System.out.println("  (no answer to the registration: Back)");
                    screen.onBackPressed();
                    next = waitForNext(5);
                }
                if (next == null) break;
                screen = open(next);
            }
        } finally {
            game.close();
            room.stop();
            server.stop();
        }
    }

    /** What the user does on a screen, told by the views it shows. */
    private void act(Activity screen, ToyStandIn toy) {
        View agree = id(screen, "btn_agree");
        EditText nick = (EditText) id(screen, "nick_et");
        DrawerLayout menu = (DrawerLayout) id(screen, "slidingMenu");
        if (agree != null) {
            System.out.println("  > agree");
            agree.performClick();
        } else if (nick != null) {
            System.out.println("  > register as StartRun");
            nick.setText("StartRun");
            ((CheckBox) id(screen, "pri_pol_cb")).setChecked(true);
            id(screen, "register_tv").performClick();
        } else if (id(screen, "tv_save") != null) {
            System.out.println("  > save the profile");
            id(screen, "tv_save").performClick();
        } else if (menu != null) {
            System.out.println("  > the toy advertises");
            ToyBench.advertise(toy);
            idle(5);
            print(screen);
            System.out.println("  > open the menu");
            menu.openDrawer(GravityCompat.START);
            idle(1);
            print(screen);
        }
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        idle(2);
        print(screen);
        return screen;
    }

    /** Lets the program run (main looper and background threads) until it starts a screen. */
    private Intent waitForNext(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 5; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            idle(0);
            Thread.sleep(200);
        }
        return null;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 200));
    }

    private View id(Activity screen, String name) {
        int id = screen.getResources().getIdentifier(name, "id", app.getPackageName());
        return id == 0 ? null : screen.findViewById(id);
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("[" + screen.getClass().getSimpleName() + "] " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Routes the dream API's fixed paths (its Retrofit annotations) to the dream stand-in. */
    private static void routeDream(StandInServer server, DreamServer dream) throws Exception {
        Set<String> paths = new LinkedHashSet<>();
        for (Method m : Class.forName("com.quanolin.http.dream.DreamApi").getMethods()) {
            for (Annotation a : m.getAnnotations()) {
                if (!a.annotationType().getName().startsWith("retrofit2.http.")) continue;
                try {
                    Object path = a.annotationType().getMethod("value").invoke(a);
                    if (path instanceof String && !((String) path).contains("{")) paths.add(((String) path).replaceFirst("^/+", ""));
                } catch (NoSuchMethodException ignored) {
                }
            }
        }
        for (String path : paths) {
            server.route(path, req -> new StandInServer.Bytes(
                    String.valueOf(dream.respond(req.method, path, req.params)).getBytes("UTF-8"), "application/json"));
        }
    }
}
