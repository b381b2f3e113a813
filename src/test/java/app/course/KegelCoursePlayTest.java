package app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.voice.VoiceStorage;
import core.PlayState;
import com.vt.net_lib.base.UrlConfig;
import listener.ConnectionCallback;
import playback.PlayListener;
import standin.KegelRoutes;
import standin.StandInServer;

/**
 * A course fetched from the api host stand-in (KegelRoutes: version, course file, voice zip), then played step
 * by step through the course player.
 */
@RunWith(RobolectricTestRunner.class)
public class KegelCoursePlayTest {
    private static final String COURSE = "{\"version\":2,\"voiceUrls\":{\"en\":\"%svoice/en/\"},"
            + "\"info\":{\"courses\":[{\"id\":1,\"names\":{\"en\":\"Basic\"},\"descriptions\":{\"en\":\"Start here\"},"
            + "\"maxLevel\":1,\"stages\":[{\"steps\":["
            + "{\"type\":1001,\"duration\":1},{\"type\":1100,\"duration\":1},{\"type\":1003,\"duration\":2},"
            + "{\"type\":1004,\"duration\":2},{\"type\":1101,\"duration\":1},{\"type\":1007,\"duration\":1}]}]}]}}";

    private StandInServer server;
    /**
     * The manager callback and the play listener both write here; the list is cleared before
     * playback, so the playback assertions see player events only.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The server starts on port 0, and baseUrl() reports the address it actually listens on.
        server = StandInServer.start(0);
        UrlConfig.getInstance().setLocalServerUrl(server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        // Resetting the local URL keeps later tests from aiming at the stopped server.
        UrlConfig.getInstance().setLocalServerUrl("");
        KegelCourseManager.getInstance().release();
        CoursePlayer.getInstance(null).release();
    }

    private void serve() throws Exception {
        serve(COURSE);
    }

    private void serve(String course) throws Exception {
        KegelRoutes.of(server).putFile("course/version", "{\"version\":2}".getBytes(StandardCharsets.UTF_8));
        // The course text gets the live base URL before it is served.
        KegelRoutes.of(server).putFile("course/media", String.format(course, server.baseUrl()).getBytes(StandardCharsets.UTF_8));
        // The voice zip holds a single text entry; it only needs to be a readable zip at the path
        // under the course's English voice URL.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write("voice".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        KegelRoutes.of(server).putFile("voice/en/voice.zip", zip.toByteArray());
    }

    /**
     * Records the manager's course check and its load status; the other connection callbacks do
     * nothing.
     */
    private ConnectionCallback recorder() {
        return new ConnectionCallback() {
            @Override public void onCourseLoadChecked(boolean isLoading) { events.add("checking"); }
            @Override public void onCourseLoaded(int status) { events.add("loaded:" + status); }
            @Override public void onConnectionLost() { }
            @Override public void onDeviceReady() { }
            @Override public void onIdleReset() { }
        };
    }

    /** Runs the main looper until the condition holds (the downloads run on background threads). */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each round so
        // posted callbacks run; the test fails if the condition still does not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void courseIsDownloadedAndPlayedStepByStep() throws Exception {
        serve();
        KegelCourseManager manager = KegelCourseManager.getInstance();
        manager.setListener(recorder());
        // Status 0 is the outcome with the server up; the missing-server test sees -1 instead.
        await(() -> events.contains("loaded:0"));
        await(() -> !manager.isMediaEmpty());

        // Set 1 is the steps between its markers after the two following the start: the relax.
        JSONObject stats = new JSONObject(manager.getStatsJson(1, 1));
        // 8 is the six step durations added up: 1 + 1 + 2 + 2 + 1 + 1.
        assertEquals(8, stats.getInt("c_time"));
        assertEquals(1, stats.getInt("c_step_count"));
        assertEquals("[{\"time\":2,\"list\":[1,1]}]", stats.getJSONArray("c_set_array").toString());

        // Preparing set 1 of course 1 fills the player singleton with one item per step, six here.
        manager.prepareCourse(1, 1);
        CoursePlayer player = CoursePlayer.getInstance(null);
        assertEquals(6, player.items.size());
        player.setListener(new PlayListener() {
            @Override public void updateTimerText(int seconds) { }
            @Override public void onCountdownChanged(int value) { }
            @Override public void onCourseCompleted() { events.add("completed"); }
            @Override public void onHoldStart() { events.add("hold"); }
            @Override public void onRelaxStart() { events.add("relax"); }
            @Override public void onSegmentCountChanged(int segmentCount) { events.add("set:" + segmentCount); }
            @Override public void onStateChanged(PlayState status) { events.add(status.name()); }
            @Override public void uploadReport(String report) { }
        });
        // The download events are dropped, so only playback events are compared.
        events.clear();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        player.start();
        // 2.5 s covers the 1 s B and SB1 steps and lands 0.5 s into the 2 s hold, where a reading
        // of 700 is recorded.
        looper.idleFor(Duration.ofMillis(2500));
        player.recordSensor(700f);
        // Paused within the first second of the 2 s hold: nothing moves until it starts again,
        // and the hold then runs its 2 s again.
        player.pause();
        // The whole course takes 8 s, so 10 idle seconds would finish it if time kept running; the
        // unchanged event list shows the pause holds.
        looper.idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("STATUS_PLAY", "set:1", "hold", "STATUS_PAUSED"), events);
        // Starting again replays the hold; two readings go in 0.5 s into it, and 0.5 + 1.6 s
        // passes its 2 s, so relax is the latest event.
        player.start();
        looper.idleFor(Duration.ofMillis(500));
        player.recordSensor(500f);
        player.recordSensor(0f);
        looper.idleFor(Duration.ofMillis(1600));
        assertEquals("relax", events.get(events.size() - 1));
        // Five more seconds cover the 2 s relax and the 1 s SE1 and E steps, so the course
        // completes and the player goes idle.
        looper.idleFor(Duration.ofSeconds(5));

        assertEquals(Arrays.asList("STATUS_PLAY", "set:1", "hold", "STATUS_PAUSED", "hold", "STATUS_PLAY",
                "relax", "completed", "STATUS_IDLE"), events);
        // The session keeps each step's code, and the hold its samples from before and after the
        // pause (a zero reading as 1.0).
        JSONArray data = player.sessionJson.getJSONArray("data");
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            codes.add(data.getJSONObject(i).optString("type"));
        }
        assertEquals(Arrays.asList("B", "SB1", "H", "R", "SE1", "E"), codes);
        // Index 2 is the H step; its list keeps the 700 from before the pause and both readings
        // after it, in order.
        JSONArray hold = data.getJSONObject(2).getJSONArray("list");
        assertEquals(3, hold.length());
        assertEquals(700.0, hold.getJSONObject(0).getDouble("sensor"), 0);
        assertEquals(500.0, hold.getJSONObject(1).getDouble("sensor"), 0);
        assertEquals(1.0, hold.getJSONObject(2).getDouble("sensor"), 0);
    }

    /** Without the api host the saved course is used; with none saved the state stays unknown. */
    @Test
    public void missingServerFallsBackToTheSavedCourse() throws Exception {
        KegelCourseManager manager = KegelCourseManager.getInstance();
        manager.setListener(recorder());
        await(() -> events.contains("loaded:-1"));
        assertEquals(Arrays.asList("checking", "loaded:-1"), events);
        // No course was ever saved, so the course list is an empty JSON array.
        assertEquals("[]", manager.getCourseListJson());
    }
}
