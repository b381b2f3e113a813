package com.quanolin.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.utils.ServerUrls;
import com.quanolin.vtble.BleManager;
import com.quanolin.vtble.ToyConstants;
import com.vt.net_lib.base.UrlConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.DreamServer;
import standin.GameServer;
import standin.RoomServer;
import standin.StandInServer;
import toystandin.ToyBench;
import toystandin.ToyStandIn;

/**
 * The program as its host runs it, for the start command and the job tests: the stand-ins on
 * 127.0.0.1 with the app's settings pointing at them, the manifest's launcher, and the user's way
 * through the screens (consent, registration, profile) to the main screen, and from there to the
 * toy through the bind screen. Call close() at the end: it destroys the screens opened and the
 * services bound for them, and stops the stand-ins.
 */
public class FromStart implements AutoCloseable {

    public final Application app = RuntimeEnvironment.getApplication();
    public final StandInServer server;
    public final DreamServer dream = new DreamServer();
    public final RoomServer room;
    public final GameServer game;
    public final ToyStandIn toy = new ToyStandIn("C0:11:22:33:44:55", "SMV05", 1, 2, 32, ToyConstants.MODEL_FLAG_LIGHT);
    public boolean verbose;
    /** The screens this run opened, destroyed by close(). */
    private final List<org.robolectric.android.controller.ActivityController<?>> screens = new ArrayList<>();

    public FromStart() throws Exception {
        server = StandInServer.start(0);
        routeDream(server, dream);
        server.dreamServer = dream;
        room = new RoomServer(0);
        room.start();
        game = new GameServer(0);
        UrlConfig.getInstance().setLocalServerUrl(server.baseUrl());
        app.getSharedPreferences(ServerUrls.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ServerUrls.KEY_SHARE_BASE_URL, server.baseUrl() + "invite?invite=")
                .putString(ServerUrls.KEY_GAME_SERVER_HOST, "127.0.0.1")
                .putInt(ServerUrls.KEY_GAME_SERVER_PORT, game.getPort()).commit();
        app.getSharedPreferences("url_config", Context.MODE_PRIVATE).edit()
                .putString("local_room_server", room.getUrl())
                .putString("remote_control", "http://127.0.0.1:9").commit(); // a room domain an earlier domain check kept
        Host.freshProcess(); // after the settings: the room client reads its address when made
        ToyBench.bluetooth(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    /** The app's process ends, as before a restart from the launcher: its singletons, room client and IM connection go. */
    public static void endProcess() throws Exception {
        Host.freshProcess();
        idle(1);
    }

    /** The manifest's launcher activity. */
    public Intent launcher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) throw new AssertionError("the manifest has no launcher activity");
        return launcher.setClassName(app, found.get(0).activityInfo.name);
    }

    /** From the launcher to the main screen as a first-time user: agree, register, save the profile. */
    public MainActivity2 main() throws Exception {
        Activity screen = open(launcher());
        for (int step = 0; step < 6; step++) {
            if (screen instanceof MainActivity2) return passGuide((MainActivity2) screen);
            View agree = view(screen, "btn_agree");
            EditText nick = (EditText) view(screen, "nick_et");
            if (agree != null) {
                say("agree");
                agree.performClick();
            } else if (nick != null) {
                say("register as Tester");
                nick.setText("Tester");
                ((CheckBox) view(screen, "pri_pol_cb")).setChecked(true);
                view(screen, "register_tv").performClick();
            } else if (view(screen, "tv_save") != null) {
                say("save the profile");
                view(screen, "tv_save").performClick();
            }
            Intent next = waitForNext(15);
            if (next == null) throw new AssertionError("stuck on " + screen.getClass().getSimpleName());
            screen = open(next);
        }
        throw new AssertionError("the main screen never opened");
    }

    /** The first-run guide over the main screen: three taps, after which the main screen looks for the toy. */
    private MainActivity2 passGuide(MainActivity2 main) throws InterruptedException {
        androidx.fragment.app.Fragment guide = main.getSupportFragmentManager().findFragmentByTag("MaskView");
        for (int tap = 0; tap < 6 && guide != null && guide.isAdded() && guide.getView() != null; tap++) {
            Thread.sleep(350); // taps at a person's pace: the app drops a second tap within 300 ms
            say("tap the guide");
            guide.getView().findViewById(main.getResources().getIdentifier("clBox", "id", app.getPackageName())).performClick();
            idle(1);
        }
        print(main);
        return main;
    }

    /** The main screen's connect button, the bind screen's list with the toy, back with its address. */
    public void connectToy(com.quanolin.secretTalk.BaseScanActivity main) throws Exception {
        connectToy(main, toy);
    }

    /** The same with another toy (another model). */
    public void connectToy(com.quanolin.secretTalk.BaseScanActivity main, ToyStandIn toy) throws Exception {
        say("connect the toy");
        settle(main);
        view(main, "connectDevice").performClick();
        idle(1);
        Intent bind = nextStarted();
        if (bind == null) throw new AssertionError("the bind screen did not open");
        Activity bindScreen = open(bind, null, 0);
        RecyclerView list = (RecyclerView) view(bindScreen, "rvDevice");
        for (int i = 0; i < 20 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            ToyBench.advertise(toy); // a toy advertises again and again; the list keeps what it sees twice
            idle(1);
        }
        if (list.getAdapter().getItemCount() == 0) throw new AssertionError("the bind screen never listed the toy");
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        print(bindScreen);
        list.getChildAt(0).performClick();
        idle(1);
        shadowOf(main).receiveResult(bind, shadowOf(bindScreen).getResultCode(), shadowOf(bindScreen).getResultIntent());
        idle(3);
    }

    /**
     * Lets the main screen settle before the connect tap: a first-run guide that shows late gets its
     * taps (at a person's pace), after which the screen sets up Bluetooth.
     */
    private void settle(Activity main) throws InterruptedException {
        for (int i = 0; i < 100 && !BleManager.getInstance().isInitialized(); i++) {
            if (main instanceof MainActivity2) {
                androidx.fragment.app.Fragment guide = ((MainActivity2) main).getSupportFragmentManager().findFragmentByTag("MaskView");
                if (guide != null && guide.isAdded() && guide.getView() != null) {
                    guide.getView().findViewById(main.getResources().getIdentifier("clBox", "id", app.getPackageName())).performClick();
                    Thread.sleep(350);
                }
            }
            idle(0);
            Thread.sleep(200);
        }
    }

    public Activity open(Intent intent) throws Exception {
        return open(intent, null, 2);
    }

    /** The screen the intent names, restored from its saved state where one is given. */
    public Activity open(Intent intent, android.os.Bundle saved, int seconds) throws Exception {
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        screens.add(controller);
        Activity screen = (saved == null ? controller.setup() : controller.setup(saved)).get();
        idle(seconds);
        print(screen);
        return screen;
    }

    /** The next screen the program starts. */
    public Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(app).getNextStartedActivity();
        return next;
    }

    /** Lets the program run (main looper and background threads) until it starts a screen. */
    public Intent waitForNext(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 5; i++) {
            Intent next = nextStarted();
            if (next != null) return next;
            idle(0);
            Thread.sleep(200);
        }
        return null;
    }

    /** Lets the program run (main looper, network threads) until the condition holds, up to 20 s. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(0);
            Thread.sleep(200);
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Measures and lays out a list as on a screen 1000 wide and 2000 high, so its rows are made. */
    public static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }

    /** The screen's latest fragment of the type (a page or a dialog it shows), or null. */
    public static <T> T fragment(androidx.fragment.app.FragmentActivity screen, Class<T> type) {
        T found = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) found = type.cast(f);
        }
        return found;
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 200));
    }

    public View view(Activity screen, String name) {
        int id = screen.getResources().getIdentifier(name, "id", app.getPackageName());
        return id == 0 ? null : screen.findViewById(id);
    }

    /** The visible texts of a screen, as the user reads them. */
    public static String texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return String.join(" | ", texts);
    }

    public void print(Activity screen) {
        if (verbose) System.out.println("[" + screen.getClass().getSimpleName() + "] " + texts(screen.getWindow().getDecorView()));
    }

    private void say(String what) {
        if (verbose) System.out.println("  > " + what);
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

    @Override
    public void close() throws Exception {
        Host.end(screens);
        game.close();
        room.stop();
        server.stop();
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
