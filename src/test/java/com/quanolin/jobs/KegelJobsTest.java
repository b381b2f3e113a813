/*
 * Drives the Kegel trainer screens end to end under Robolectric. Each test opens a FromStart
 * session, connects the probe, reaches the Kegel screen through the drawer with openKegel, and
 * checks what the app shows against what the test server's KegelRoutes hold. Course files are put
 * on the server by serveCourses before the screen loads them. Reports are seeded or read back
 * through per-user lists keyed by the current account's uuid. After each test, release shuts down
 * the course manager and player singletons and clears SpUtils' cached preferences, so they do not
 * carry over into the next test in this process.
 */
package com.quanolin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.course.CoursePlayer;
import app.course.KegelCourseManager;

import app.context.SpUtils;

import com.quanolin.drkegel.report.KegelTrainReportViewModel;
import com.quanolin.drkegel.utils.AppFlowUtils;
import com.quanolin.drkegel.widget.dialog.ConfirmDialogFragment;
import com.quanolin.drkegel.widget.dialog.ExitDialog;
import com.quanolin.manager.AccountManager;
import com.quanolin.ui.FromStart;
import com.quanolin.ui.MainActivity2;
import com.quanolin.utils.MainApplication;
import com.quanolin.vtble.ToyConstants;


import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.KegelRoutes;
import toystandin.ToyStandIn;

/** Kegel trainer jobs (G1-G4) from the start: registered user, an SMV45 probe (type 18/52, group A). */
@RunWith(RobolectricTestRunner.class)
public class KegelJobsTest {

    /**
     * JUnit 4 makes a new instance of the test class for each test method, so each test gets its
     * own probe object.
     */
    private final ToyStandIn probe = new ToyStandIn("C0:11:22:33:44:66", "SMV45", 1, 18, 52, ToyConstants.MODEL_FLAG_LIGHT);

    /** Two courses: a short scored one (15 s: relax in set 1, control in set 2) and a second to choose. */
    private static final String COURSES = "{\"version\":2,\"voiceUrls\":{\"en\":\"%svoice/en/\"},"
            + "\"info\":{\"courses\":[{\"id\":1,\"names\":{\"en\":\"Basic\"},\"descriptions\":{\"en\":\"Start here\"},"
            + "\"maxLevel\":1,\"stages\":[{\"steps\":["
            + "{\"type\":1001,\"duration\":1},{\"type\":1100,\"duration\":1},{\"type\":1003,\"duration\":2},"
            + "{\"type\":1004,\"duration\":2},{\"type\":1101,\"duration\":1},{\"type\":1200,\"duration\":1},"
            + "{\"type\":1006,\"duration\":1},{\"type\":1005,\"duration\":2},{\"type\":1006,\"duration\":2},"
            + "{\"type\":1201,\"duration\":1},{\"type\":1007,\"duration\":1}]}]},"
            + "{\"id\":2,\"names\":{\"en\":\"Deep\"},\"descriptions\":{\"en\":\"Longer holds\"},"
            + "\"maxLevel\":3,\"stages\":[{\"steps\":[{\"type\":1001,\"duration\":1},{\"type\":1100,\"duration\":1},"
            + "{\"type\":1003,\"duration\":4},{\"type\":1004,\"duration\":2},{\"type\":1101,\"duration\":1},"
            + "{\"type\":1007,\"duration\":1}]}]}]}}";

    /**
     * The app's process-wide singletons (the float view's manager, the BLE layers) would carry the
     * last test's objects, bound to that test's application, into this one: each test starts
     * without them, as a new process does.
     */
    @Before
    public void freshProcess() throws Exception {
        // The voice prompts play as media of one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Writes a static field by reflection, bypassing its access modifier. Because the target
     * object is null, only static fields work. A wrong name throws NoSuchFieldException, which
     * fails the test.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The course host, players and preferences object go back for the tests that follow in this process. */
    @After
    public void release() throws Exception {
        // JUnit runs @After methods after failing tests too, so these releases happen even when an
        // assertion above has thrown.
        KegelCourseManager.getInstance().release();
        CoursePlayer.getInstance(null).release();
        set(SpUtils.class, "pref", null);
    }

    /** The course files on the api host stand-in. */
    private static void serveCourses(FromStart start) throws Exception {
        KegelRoutes kegel = KegelRoutes.of(start.server);
        // The version file and the course file both carry version 2.
        kegel.putFile("course/version", "{\"version\":2}".getBytes(StandardCharsets.UTF_8));
        // Fills the %s in COURSES' voiceUrls with the server's base URL, so the English voice
        // folder becomes that URL plus voice/en/, the folder where voice.zip is put below.
        kegel.putFile("course/media", String.format(COURSES, start.server.baseUrl()).getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The try-with-resources closes the ZipOutputStream before toByteArray is read, which
        // writes the archive's closing records; bytes taken inside the block would be an
        // incomplete zip.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write("voice".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        kegel.putFile("voice/en/voice.zip", zip.toByteArray());
    }

    @Test
    public void g1_trainWithACourseScoresAndUploadsTheReport() throws Exception {
        try (FromStart start = new FromStart()) {
            serveCourses(start);
            // The scoring's report switch (no screen turns it on).
            MainApplication.getContext().getSharedPreferences("spUtils", 0).edit().putBoolean("key_enable", true).commit();
            MainActivity2 main = start.main();
            start.connectToy(main, probe);
            Activity kegel = openKegel(start, main);
            // Waits until the Basic course is shown with its level, so the course is loaded before
            // the player is started.
            FromStart.waitFor(() -> FromStart.texts(kegel.getWindow().getDecorView()).contains("Basic-Lv1"));

            start.view(kegel, "device_player").performClick();
            FromStart.idle(1);
            // Squeeze and let go every 200 ms through the 15 s course.
            for (int i = 0; i < 90; i++) {
                probe.sendPressure(i % 2 == 0 ? 30000 : 2000, 0);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            String uuid = AccountManager.getInstance().getCurrentAccount().getUuuId();
            // getOrDefault with an empty list keeps the wait from failing with a null before the
            // server holds any list for this user.
            FromStart.waitFor(() -> !KegelRoutes.of(start.server).reports.getOrDefault(uuid, new ArrayList<>()).isEmpty());
            Map<String, Object> report = KegelRoutes.of(start.server).reports.get(uuid).get(0);
            assertEquals(1, report.get("c_id"));
            // 15 is the sum of the Basic course's step durations.
            assertEquals(15, report.get("total_time"));
            assertTrue(((Number) report.get("total_score")).intValue() > 0);
            // The detail dialog is a fragment found by its tag. After it appears, one more idle
            // lets its views fill before their texts are read.
            FromStart.waitFor(() -> ((FragmentActivity) kegel).getSupportFragmentManager().findFragmentByTag("TrainDetailDialog") != null);
            DialogFragment dialog = (DialogFragment) ((FragmentActivity) kegel).getSupportFragmentManager().findFragmentByTag("TrainDetailDialog");
            FromStart.idle(1);
            // The dialog's texts are also the assertion's message, so a failure shows what the
            // dialog did say.
            assertTrue(FromStart.texts(dialog.getDialog().getWindow().getDecorView()),
                    FromStart.texts(dialog.getDialog().getWindow().getDecorView()).contains(String.valueOf(report.get("total_score"))));
        }
    }

    @Test
    public void g1_startingWithTheProbeSwitchedOffAsksToConnectIt() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main, probe);
            Activity kegel = openKegel(start, main);
            FromStart.idle(1);
            // The probe goes off only after the Kegel screen has opened with it connected. The
            // player's click must then raise the not-connected dialog and leave the course player
            // stopped. This test serves no course files.
            probe.powerOff();
            FromStart.idle(0);
            start.view(kegel, "device_player").performClick();
            FromStart.idle(0);
            assertTrue(((FragmentActivity) kegel).getSupportFragmentManager().findFragmentByTag("NotConnectedDialog") instanceof ConfirmDialogFragment);
            assertFalse(CoursePlayer.getInstance(null).isPlaying());
        }
    }

    @Test
    public void g2_chooseACourseFromTheListAndItsIntro() throws Exception {
        try (FromStart start = new FromStart()) {
            serveCourses(start);
            MainActivity2 main = start.main();
            start.connectToy(main, probe);
            Activity kegel = openKegel(start, main);
            FromStart.waitFor(() -> FromStart.texts(kegel.getWindow().getDecorView()).contains("Basic-Lv1"));

            // The title bar's left text opens the course list screen.
            start.view(kegel, "titleLayout").findViewById(id(kegel, "leftText")).performClick();
            FromStart.idle(1);
            Intent listIntent = start.nextStarted();
            assertEquals("com.quanolin.drkegel.ui.activity.kegelCourseV2Activity", listIntent.getComponent().getClassName());
            Activity courses = start.open(listIntent);
            RecyclerView list = (RecyclerView) start.view(courses, "rv_course");
            FromStart.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            // A RecyclerView under Robolectric has no child views until it is measured and laid
            // out. 1000 by 2000 pixels leaves room for both rows, so child 1 is the Deep course.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            assertTrue(FromStart.texts(list), FromStart.texts(list).contains("Deep"));
            list.getChildAt(1).performClick();
            FromStart.idle(1);
            String intro = FromStart.texts(courses.getWindow().getDecorView());
            // 3 is Deep's maxLevel in COURSES.
            assertTrue(intro, intro.contains("Longer holds") && intro.contains("0/3"));
            start.view(courses, "tv_sure").performClick();
            FromStart.idle(1);
            assertTrue(courses.isFinishing());

            // Robolectric does not deliver a finished activity's result by itself. receiveResult
            // hands the list's result code and intent to the Kegel screen as the answer to
            // listIntent.
            shadowOf(kegel).receiveResult(listIntent, shadowOf(courses).getResultCode(), shadowOf(courses).getResultIntent());
            FromStart.idle(1);
            assertTrue(FromStart.texts(kegel.getWindow().getDecorView()), FromStart.texts(kegel.getWindow().getDecorView()).contains("Deep-Lv1"));
        }
    }

    @Test
    public void g3_historyListsTheMonthsReportOpensItSavesItAsAnImageAndDeletesIt() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            String uuid = AccountManager.getInstance().getCurrentAccount().getUuuId();
            // Two reports for course 1 at level 1; ids 5 and 6 only keep them apart on the server.
            Map<String, Object> trained = report(5, 1, 1);
            Map<String, Object> older = report(6, 1, 1);
            // 40 × 24 × 3600 = 3,456,000 seconds, in the same seconds unit as created. Forty days
            // back always lies in an earlier calendar month, since no month is longer than 31
            // days.
            older.put("created", System.currentTimeMillis() / 1000 - 40L * 24 * 3600); // a month before
            // A fresh ArrayList, because the steps below remove and re-add reports; the fixed-size
            // list from Arrays.asList would throw on remove.
            KegelRoutes.of(start.server).reports.put(uuid, new ArrayList<>(java.util.Arrays.asList(trained, older)));
            start.connectToy(main, probe);
            Activity kegel = openKegel(start, main);

            start.view(kegel, "tab_statistical").performClick();
            FromStart.idle(1);
            // the day's reports under the calendar: the server refuses a deletion, the loading ends and the row stays
            KegelTrainReportViewModel reports = new ViewModelProvider((FragmentActivity) kegel).get(KegelTrainReportViewModel.class);
            RecyclerView day = (RecyclerView) start.view(kegel, "recycler_view");
            // One row, because only trained was created today.
            FromStart.waitFor(() -> day.getAdapter() != null && day.getAdapter().getItemCount() == 1);
            lay(day);
            // Taken off the server for this deletion, then put back at index 0 so the later steps
            // find it in the same place.
            KegelRoutes.of(start.server).reports.get(uuid).remove(trained);
            day.getChildAt(0).findViewById(id(kegel, "delete")).performClick();
            FromStart.idle(0);
            // The latest dialog is the delete confirmation; ok_tv confirms it.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id(kegel, "ok_tv")).performClick();
            FromStart.waitFor(() -> Boolean.FALSE.equals(reports.getLoadingLiveData().getValue()));
            assertEquals(1, day.getAdapter().getItemCount());
            KegelRoutes.of(start.server).reports.get(uuid).add(0, trained);
            Thread.sleep(350);
            start.view(kegel, "listBox").performClick();
            FromStart.idle(1);
            ExpandableListView history = (ExpandableListView) start.view(kegel, "expandedList");
            // Two groups: this month and the month that holds older.
            FromStart.waitFor(() -> history.getExpandableListAdapter() != null && history.getExpandableListAdapter().getGroupCount() == 2);
            lay(history);
            // In an ExpandableListView, flat positions count group headers and visible children.
            // While group 0's children have not loaded, group 1's header still sits at flat
            // position 1.
            history.performItemClick(history.getChildAt(0), 0, 0);
            history.performItemClick(history.getChildAt(1), 1, 1); // the older month, before the first one's reports came
            FromStart.waitFor(() -> history.getExpandableListAdapter().getChildrenCount(0) == 1
                    && history.getExpandableListAdapter().getChildrenCount(1) == 1);
            lay(history);
            // 72 appears only as total_score in the seeded reports.
            assertTrue(FromStart.texts(history), FromStart.texts(history).contains("72"));

            // With both groups open and one child each, the flat positions are: 0 is group 0's
            // header, 1 is trained, 2 is group 1's header, 3 is older. Position 1 therefore opens
            // trained's details.
            history.performItemClick(history.getChildAt(1), 1, 0);
            Intent details = start.nextStarted();
            assertEquals("com.quanolin.drkegel.ui.activity.KegelTrainDetailsActivity", details.getComponent().getClassName());
            Activity report = start.open(details);
            assertTrue(FromStart.texts(report.getWindow().getDecorView()).contains("72"));
            start.view(report, "savePictureBox").performClick(); // the report saved as an image
            FromStart.idle(0);
            // Compared with the app's own kegelSavePictureSuccess string, looked up by resource
            // name.
            assertEquals(report.getString(report.getResources().getIdentifier("kegelSavePictureSuccess", "string", report.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
            // The image query's first row is the saved report. An IS_PENDING of 0 shows the save
            // completed and published the image.
            try (Cursor gallery = report.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.IS_PENDING}, null, null, null)) {
                assertTrue(gallery.moveToFirst());
                assertTrue(gallery.getString(0), gallery.getString(0).endsWith("_100.JPG"));
                assertEquals(0, gallery.getInt(1));
            }

            // the server refuses (the report went on another phone): the report stays and the loading ends
            KegelRoutes.of(start.server).reports.get(uuid).remove(trained);
            // Child 1 is still trained's row, as in the flat layout above.
            history.getChildAt(1).findViewById(id(kegel, "delete")).performClick();
            FromStart.idle(0);
            // getShownDialogs keeps earlier dialogs too, so the filter and reduce pick the most
            // recently shown ExitDialog.
            Dialog refused = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ExitDialog).reduce((a, b) -> b).get();
            refused.getWindow().getDecorView().findViewById(id(kegel, "ok_tv")).performClick();
            // Loading turns true at once on confirmation, before the server's answer.
            assertEquals(Boolean.TRUE, reports.getLoadingLiveData().getValue());
            FromStart.waitFor(() -> Boolean.FALSE.equals(reports.getLoadingLiveData().getValue()));
            // The refused deletion leaves group 0 with its one child.
            assertEquals(1, history.getExpandableListAdapter().getChildrenCount(0));
            KegelRoutes.of(start.server).reports.get(uuid).add(0, trained);

            Thread.sleep(350);
            history.getChildAt(1).findViewById(id(kegel, "delete")).performClick();
            FromStart.idle(0);
            Dialog confirm = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ExitDialog).reduce((a, b) -> b).get();
            confirm.getWindow().getDecorView().findViewById(id(kegel, "ok_tv")).performClick();
            // This time the server holds trained, so the deletion succeeds on the server first and
            // then empties group 0 in the list.
            FromStart.waitFor(() -> !KegelRoutes.of(start.server).reports.get(uuid).contains(trained));
            FromStart.waitFor(() -> history.getExpandableListAdapter().getChildrenCount(0) == 0);
        }
    }

    /** A report as the sync host keeps it (v2/report/add): scores with their levels and ranges, 72 in all. */
    private static Map<String, Object> report(int id, int course, int level) {
        Map<String, Object> r = new HashMap<>();
        r.put("r_id", id);
        r.put("c_id", course);
        r.put("current_level", level);
        r.put("created", System.currentTimeMillis() / 1000);
        r.put("total_time", 120);
        for (String metric : new String[]{"total_score", "relax_degree", "grip_max_power", "control_power", "dura_max"}) {
            // Each metric is 60, except dura_max at 5.0 and total_score at 72.
            r.put(metric, metric.equals("dura_max") ? 5.0 : metric.equals("total_score") ? 72 : 60);
            // Every metric also gets a level of 2 and the same range string.
            r.put(metric + "_level", 2);
            r.put(metric + "_range", "[0,60,80,100]");
        }
        return r;
    }

    private static void lay(View view) {
        // An exact 1000 by 3000 layout creates child views for every row the day and history lists
        // hold in these tests.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 3000);
    }

    @Test
    public void g4_connectingSyncsTheReportVersionAndCourseProgress() throws Exception {
        try (FromStart start = new FromStart()) {
            KegelRoutes kegel = KegelRoutes.of(start.server);
            // The server will report course data version 7, which the app must store after
            // connecting.
            kegel.courseVersion = 7;
            MainActivity2 main = start.main();
            // Trained before on another phone: course 2 at level 3 of 5.
            Map<String, Object> earlier = report(9, 2, 3);
            earlier.put("max_level", 5);
            kegel.reports.put(AccountManager.getInstance().getCurrentAccount().getUuuId(), new ArrayList<>(Collections.singletonList(earlier)));

            start.connectToy(main, probe);
            // Level 3 comes from the earlier report's current_level for course 2.
            FromStart.waitFor(() -> AppFlowUtils.getCourseLevel(2) == 3);
            assertEquals(7, AppFlowUtils.getCourseDataVersion());
            // The stored progress holds max_level 3, the report's current_level, not the report's
            // max_level of 5.
            assertTrue(AppFlowUtils.getCourseProgressJson(), AppFlowUtils.getCourseProgressJson().contains("\"max_level\":3"));
        }
    }

    private static int id(Activity screen, String name) {
        // getIdentifier returns 0 when the screen's package has no id of that name.
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    /**
     * Opens the drawer from its start edge and clicks kegelBox. Each idle lets the drawer and the
     * activity start run. It checks that KegelMainActivity was requested, then opens and returns
     * it.
     */
    private Activity openKegel(FromStart start, MainActivity2 main) throws Exception {
        ((DrawerLayout) start.view(main, "slidingMenu")).openDrawer(GravityCompat.START);
        FromStart.idle(1);
        start.view(main, "kegelBox").performClick();
        FromStart.idle(1);
        Intent next = start.nextStarted();
        assertEquals("com.quanolin.drkegel.ui.activity.KegelMainActivity", next.getComponent().getClassName());
        return start.open(next);
    }

}
