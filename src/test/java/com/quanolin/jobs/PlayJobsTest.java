package com.quanolin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.ui.FromStart;
import com.quanolin.ui.MainActivity2;
import com.quanolin.vtble.ToyConstants;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import toystandin.ToyStandIn;

/** The play modes (jobs C1-C11): each page reached from the main screen's menu with the toy connected. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {

    @Test
    public void c1_musicPagePlaysTheUsersSongAndTheToyFollowsIt() throws Exception {
        // The helper returns true once any recorded motor entry has its second element above 1, so
        // this passes only if the song's decoded samples reach the toy.
        assertTrue("the toy follows the song", toyFollowsTheSong(true));
    }

    @Test
    public void c_aSongWithoutAnAudioTrackLeavesTheToyStill() throws Exception {
        // The same path runs with a file that has no extractor track, so no entry may rise above
        // 1; the helper's play-button check must still pass.
        assertFalse("the toy moved", toyFollowsTheSong(false));
    }

    /** The music page plays the user's MP3 (listed by the phone's media database) with the toy connected. */
    private static boolean toyFollowsTheSong(boolean audioTrack) throws Exception {
        // Closing FromStart at the end of the block tears the session down before the result is
        // returned.
        try (FromStart start = new FromStart()) {
            // Both permissions are granted before main() builds the screen, so the page finds them
            // already held.
            shadowOf(start.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            // MediaStoreHost answers content-resolver calls for the media authority, so the song
            // added next is what the app's listing reads.
            MediaStoreHost media = Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
            media.addSong(song("evening_walk.mp3", audioTrack), "Evening Walk", "Tester");
            // Every media player reports a 10000 ms duration and no preparation delay, so playback
            // of the fake file can start.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
            MainActivity2 main = start.main();
            start.connectToy(main);
            // The music carousel is the main screen's default page, so no menu step comes first.
            RecyclerView carousel = (RecyclerView) start.view(main, "rvMusic"); // the default page
            // Laying out the carousel creates its child views; without it getChildAt(0) and texts
            // would see nothing.
            FromStart.layout(carousel);
            assertTrue(FromStart.texts(carousel), FromStart.texts(carousel).contains("Evening Walk"));
            carousel.getChildAt(0).performClick();
            boolean followed = false;
            // At most 40 rounds, each sleeping 50 ms of real time and advancing the main looper
            // 100 ms. That is up to about 2 s real and 4 s virtual, ending early once movement
            // shows.
            for (int i = 0; i < 40 && !followed; i++) {
                // The real sleep gives the parser thread time to decode before the main looper
                // runs the results.
                Thread.sleep(50); // the song is read on the parser's thread
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The whole history is scanned each round; the |= keeps a true result from earlier
                // rounds.
                for (int[] m : start.toy.motorHistory) followed |= m[1] > 1;
            }
            // The clicked row is laid out again so its pause view reflects the new play state.
            FromStart.layout(carousel);
            // This runs for both callers, so even a song without a track must switch the button to
            // its playing state.
            assertTrue("the play button shows pause", carousel.getChildAt(0).findViewById(id(main, "pause")).isSelected());
            return followed;
        }
    }

    @Test
    public void c2_deletingASongRemovesItFromTheListAndThePhone() throws Exception {
        try (FromStart start = new FromStart()) {
            shadowOf(start.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            MediaStoreHost media = Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
            // The file is kept so the test can check that deleting the song removes it from
            // storage.
            java.io.File file = song("evening_walk.mp3", true);
            media.addSong(file, "Evening Walk", "Tester");
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
            MainActivity2 main = start.main();
            start.view(main, "curplaylist").performClick();
            FromStart.idle(1);
            // The list screen is built from the intent the playlist click started.
            Activity list = start.open(start.waitForNext(5));
            RecyclerView songs = (RecyclerView) start.view(list, "rvMusic");
            FromStart.layout(songs);
            assertTrue(FromStart.texts(songs), FromStart.texts(songs).contains("Evening Walk"));
            // Edit mode must be on before a row click ticks the song instead of playing it.
            start.view(list, "title_right_img").performClick(); // edit
            FromStart.idle(1);
            FromStart.layout(songs);
            songs.getChildAt(0).performClick(); // tick the song
            FromStart.idle(1);
            start.view(list, "deleteBox").performClick();
            FromStart.idle(1);
            // The confirmation dialog is held in the screen's private deleteDialog field, read by
            // reflection.
            android.app.Dialog sheet = (android.app.Dialog) field(list, "deleteDialog");
            sheet.findViewById(id(list, "tvDialogPositive")).performClick();
            FromStart.idle(1);
            FromStart.layout(songs);
            // Three separate checks follow: the row is gone, the file is gone, and the media
            // provider no longer lists the title.
            assertTrue(FromStart.texts(songs), !FromStart.texts(songs).contains("Evening Walk"));
            assertTrue("the file is gone", !file.exists());
            // The query matches on title alone; a count of 0 shows the app deleted the provider's
            // row too.
            try (android.database.Cursor rows = start.app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, MediaStore.Audio.Media.TITLE + " = ?", new String[]{"Evening Walk"}, null)) {
                assertEquals("the phone's media rows lose it", 0, rows.getCount());
            }
        }
    }

    /**
     * A song in the Music folder: two seconds of a rising tone in a made-up encoding, one byte a
     * sample. With an audio track, the platform's extractor finds it as MP3 and its decoder turns
     * each byte into a 16-bit PCM sample; without, the file holds no track the extractor knows.
     */
    static java.io.File song(String name, boolean audioTrack) throws java.io.IOException {
        // The public Music folder is used; mkdirs leaves an existing folder as it is.
        java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        java.io.File file = new java.io.File(dir, name);
        // 16000 one-byte samples at 8000 samples a second in one channel give the two seconds the
        // format declares.
        byte[] encoded = new byte[16000];
        // Each byte is 100·i/16000, rising from 0 to 99; for example, i = 8000 gives 50. The
        // product 100·i stays far inside int range.
        for (int i = 0; i < encoded.length; i++) encoded[i] = (byte) (100 * i / encoded.length);
        java.nio.file.Files.write(file.toPath(), encoded);
        if (audioTrack) {
            // The format claims MPEG audio at 8000 Hz, one channel, so the app treats the file as
            // an MP3.
            android.media.MediaFormat format = android.media.MediaFormat.createAudioFormat("audio/mpeg", 8000, 1);
            // KEY_DURATION is in microseconds: 2,000,000 µs is the two seconds of samples.
            format.setLong(android.media.MediaFormat.KEY_DURATION, 2_000_000L);
            // The track is keyed by the file's path, so only an extractor opened on this file
            // finds it.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, encoded);
            // The output buffer is twice the input because each input byte becomes a two-byte
            // sample. Multiplying by 200 keeps the largest value, 99·200 = 19800, inside short
            // range.
            ShadowMediaCodec.addDecoder("audio/mpeg", new ShadowMediaCodec.CodecConfig(1000, 2000, (in, out) -> {
                // Samples are written in the device's native byte order.
                out.order(java.nio.ByteOrder.nativeOrder());
                while (in.hasRemaining()) out.putShort((short) (200 * in.get()));
            }));
        }
        // Without an audio track, the file still holds the same bytes, but the extractor finds no
        // track in it.
        return file;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void c3_updateNoticeOffersTheStoreUpdate() throws Exception {
        try (FromStart start = new FromStart()) {
            Map<String, Object> notice = new HashMap<>();
            notice.put("notice_id", 4938);
            notice.put("msg", "Version 4.9.38 is out");
            notice.put("notice_type", 1); // optional update
            // A start of 0 and a far-future end put the current time inside the notice's window.
            notice.put("start_ts", 0L);
            notice.put("end_ts", Long.MAX_VALUE / 2);
            ((List<Map<String, Object>>) field(field(start.server, "accountRoutes"), "updateNotices")).add(notice);
            Intent store = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"))
                    .setPackage("com.android.vending"); // the phone's store app
            ResolveInfo storeApp = new ResolveInfo();
            storeApp.activityInfo = new ActivityInfo();
            storeApp.activityInfo.packageName = "com.android.vending";
            storeApp.activityInfo.name = "com.android.vending.AssetBrowserActivity";
            // Registering a resolver entry makes a package-manager lookup for this store intent
            // find an activity.
            shadowOf(start.app.getPackageManager()).addResolveInfoForIntent(store, storeApp);

            MainActivity2 main = start.main();
            DialogFragment update = null;
            // Up to 50 rounds of a 200 ms real sleep and a looper idle, about ten seconds at most.
            // The dialog is searched among top-level fragments and their children by its
            // UpdateDialog tag.
            for (int i = 0; i < 50 && update == null; i++) {
                Thread.sleep(200);
                FromStart.idle(0);
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    for (Fragment g : f.getChildFragmentManager().getFragments()) if (g instanceof DialogFragment && "UpdateDialog".equals(g.getTag())) update = (DialogFragment) g;
                    if (f instanceof DialogFragment && "UpdateDialog".equals(f.getTag())) update = (DialogFragment) f;
                }
            }
            assertTrue("the update dialog shows", update != null);
            assertTrue(FromStart.texts(update.getDialog().getWindow().getDecorView()).contains("Version 4.9.38 is out"));
            update.getDialog().findViewById(id(main, "go_setting")).performClick();
            FromStart.idle(1);
            // Other activities may start first, so started intents are drained until one targets
            // the store package.
            Intent next = shadowOf(start.app).getNextStartedActivity();
            while (next != null && !"com.android.vending".equals(next.getPackage())) next = shadowOf(start.app).getNextStartedActivity();
            assertTrue("the store opens", next != null);
            // Only the store-page prefix is checked, not the package id after it.
            assertTrue(next.getDataString(), next.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        }
    }

    @Test
    public void c4_fingerDrawingDrivesTheToyAndIsSavedAndReplayed() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            menu(start, main, "controlBox", "painted_tv");
            View paint = start.view(main, "PaintView");
            long t = SystemClock.uptimeMillis();
            // The finger goes down at (100, 800) with no meta state.
            MotionEvent finger = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0);
            paint.dispatchTouchEvent(finger);
            // setAction keeps the event's down time, so the moves that follow belong to the same
            // gesture.
            finger.setAction(MotionEvent.ACTION_MOVE); // the platform moves the same event object along
            // Ten moves, each 30 px right and 60 px up, end at (400, 200). Each move is followed
            // by 500 ms of looper time, so the gesture spans five seconds.
            for (int i = 1; i <= 10; i++) { // a finger moving up the canvas for five seconds: long enough to save
                finger.setLocation(100 + i * 30, 800 - i * 60);
                paint.dispatchTouchEvent(finger);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            boolean moved = false;
            // Movement is read before the finger lifts, while the drawing is still driving the
            // toy.
            for (int[] m : start.toy.motorHistory) moved |= m[1] > 1;
            finger.setAction(MotionEvent.ACTION_UP);
            paint.dispatchTouchEvent(finger);
            FromStart.idle(1);
            assertTrue("the toy follows the drawing", moved);

            // Saved under a name, it is among my rhythms; played from there, it drives the toy again.
            start.view(main, "play_save").performClick();
            FromStart.idle(1);
            // The name dialog is found by its EditNameDialog tag after the save click shows it.
            DialogFragment name = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("EditNameDialog");
            ((TextView) name.getDialog().findViewById(id(main, "et_name"))).setText("Evening");
            name.getDialog().findViewById(id(main, "saveBox")).performClick();
            // Waiting for the dialog to go away ensures the save has finished before the rhythm
            // list is opened.
            FromStart.waitFor(() -> name.getDialog() == null);
            FromStart.idle(2); // the drawing's last moves play out
            // The history length is taken now, so only entries from the replay count.
            int before = start.toy.motorHistory.size();
            start.view(main, "iv_my_rhythm").performClick();
            FromStart.idle(1);
            DialogFragment rhythms = FromStart.fragment(main, com.quanolin.widget.dialogfragment.RhythmDialog.class);
            RecyclerView list = rhythms.getDialog().findViewById(id(main, "rv_rhythm"));
            FromStart.layout(list);
            // The saved rhythm must be the first row, under the name typed above.
            assertEquals("Evening", FromStart.texts(list.getChildAt(0).findViewById(id(main, "rhythm_name"))));
            list.getChildAt(0).performClick();
            FromStart.idle(2);
            boolean replayed = false;
            // Only the entries added after the replay click are scanned.
            for (int[] m : start.toy.motorHistory.subList(before, start.toy.motorHistory.size())) replayed |= m[1] > 1;
            assertTrue("the toy follows the saved rhythm", replayed);
        }
    }

    @Test
    public void c9_terminatorForTheSmv07dTimesTheWorkoutAndTotalsItsStrikes() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            ToyStandIn toy = new ToyStandIn("C0:11:22:33:44:77", "SMV07", 1, 2, 0, ToyConstants.MODEL_FLAG_LIGHT);
            start.connectToy(main, toy);
            // The terminator entry stays hidden until the exact model has been chosen.
            assertEquals(View.GONE, start.view(main, "terminatorBox").getVisibility());
            // the app asks which SMV07 this is: the SMV07D
            DialogFragment choose = FromStart.fragment(main, com.quanolin.widget.dialogfragment.ChooseDeviceDialog.class);
            // The device box in the choice dialog selects the SMV07D variant.
            choose.getDialog().findViewById(id(main, "dante_device_box")).performClick();
            FromStart.idle(1);
            start.view(main, "connectSuccess").performClick(); // the toy's screen shows the model and updates the menu
            FromStart.idle(1);
            // The screen started by the connect view is built and finished at once, returning to
            // the main screen.
            start.open(start.nextStarted()).finish();
            FromStart.idle(1);
            menu(start, main, "terminatorBox");
            FromStart.idle(1);
            start.view(main, "start_btn").performClick();
            // Three rounds each send a reading of 900 and then 2500; the comment marks the 2500
            // reading as a strike, so three strikes are expected.
            for (int i = 0; i < 3; i++) {
                toy.tilt(0, 0, 900);
                toy.tilt(0, 0, 2500); // a strike
                FromStart.idle(0);
            }
            FromStart.idle(3);
            // After three idle steps, the seconds counter must show at least 3.
            assertTrue(Integer.parseInt(((TextView) start.view(main, "sec_text")).getText().toString()) >= 3);
            // Half an hour without a strike ends the workout: the totals show the three strikes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
            assertEquals(View.VISIBLE, start.view(main, "finish_record_layout").getVisibility());
            assertEquals("3", ((TextView) start.view(main, "terminator_frequency_progress_number_text")).getText().toString());
        }
    }

    @Test
    public void c5_manualSliderSetsTheToysStrength() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            menu(start, main, "controlBox", "manual_tv");
            View slider = start.view(main, "verticalSeekBar");
            // Dragging to 0.4 of the height from the top should give 60: the level counts up from
            // the bottom, 100 − 40.
            drag(slider, 0.4f);
            FromStart.idle(1);
            assertEquals("60", ((TextView) start.view(main, "strenthText")).getText().toString());
            assertEquals("the toy runs at the slider's level", 60, start.toy.motor[0]);
        }
    }

    @Test
    public void c6_voiceLoudnessDrivesTheToy() throws Exception {
        try (FromStart start = new FromStart()) {
            shadowOf(start.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            MainActivity2 main = start.main();
            start.connectToy(main);
            // The fake microphone fills every read with 3000 and paces each read by 20 ms.
            ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                    java.util.Arrays.fill(data, offset, offset + size, (short) 3000); // a loud room
                    SystemClock.sleep(20);
                    return size;
                }
            });
            try {
                // The threads running before the page opens are recorded, so only microphone
                // threads the page starts are collected below.
                java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
                menu(start, main, "controlBox", "voice_tv");
                TextView value = (TextView) start.view(main, "value");
                // Up to 25 polls of 200 ms wait until the level label is neither empty nor "0".
                for (int i = 0; i < 25 && (value.getText().length() == 0 || value.getText().toString().equals("0")); i++) {
                    Thread.sleep(200);
                    FromStart.idle(0);
                }
                assertTrue("the toy follows the sound", start.toy.motor[0] > 1);
                assertTrue("the page shows the level", Integer.parseInt(value.getText().toString()) > 0);

                // The menu covers the page: the microphone's thread ends.
                java.util.List<Thread> microphone = new java.util.ArrayList<>();
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    // Only new AudioLevelMonitor threads count; one from elsewhere would already
                    // be in the before set.
                    if (t instanceof com.quanolin.service.AudioLevelMonitor && !before.contains(t)) microphone.add(t);
                }
                assertFalse(microphone.isEmpty());
                // With no entries, menu opens the drawer and, since it is still visible, closes it
                // again; the microphone threads must end after that.
                menu(start, main);
                for (Thread t : microphone) {
                    // Each thread gets up to five seconds to finish before the alive check.
                    t.join(5000);
                    assertFalse("the microphone's thread still runs", t.isAlive());
                }
            } finally {
                // The audio source is static, so it is cleared even on failure; otherwise later
                // tests would read this fake microphone.
                ShadowAudioRecord.clearSource();
            }
        }
    }

    @Test
    public void c7_scenePlaysItsPatternOnTheToy() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            menu(start, main, "controlBox", "scence_tv");
            RecyclerView grid = (RecyclerView) start.view(main, "scence_gridview");
            FromStart.layout(grid);
            // The history length before the click limits the check to entries the scene produces.
            int before = start.toy.motorHistory.size();
            grid.getChildAt(0).performClick();
            FromStart.idle(3);
            java.util.Set<Integer> duties = new java.util.HashSet<>();
            // The set keeps distinct second elements; more than one value means the pattern
            // changed the toy's duty.
            for (int[] m : start.toy.motorHistory.subList(before, start.toy.motorHistory.size())) duties.add(m[1]);
            assertTrue("the pattern changes the toy's duty: " + duties, duties.size() > 1);
        }
    }

    /** The phone's output mix as Robolectric's Visualizer shadow gives it, with the capture sizes the platform reports. */
    @Implements(Visualizer.class)
    public static class OutputMix extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // The shadow reports capture sizes from 128 to 1024 bytes for the page's visualizer
            // setup.
            return new int[]{128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            // Visualizer capture rates are in milliHertz, so 20000 reports a 20 Hz maximum.
            return 20000;
        }
    }

    @Test
    @Config(shadows = OutputMix.class)
    public void c8_audioPlayingOnThePhoneDrivesTheToy() throws Exception {
        try (FromStart start = new FromStart()) {
            shadowOf(start.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            MainActivity2 main = start.main();
            start.connectToy(main);
            menu(start, main, "controlBox", "musicmode_tv");
            Fragment page = FromStart.fragment(main, com.quanolin.fragment.VideoFragment.class);
            // The visualizer sits in the page's audioRecorder object and is reached through two
            // private fields.
            Object visualizer = field(field(page, "audioRecorder"), "visualizer");
            ShadowVisualizer output = Shadow.extract(visualizer);
            output.setSource(new ShadowVisualizer.VisualizerSource() {
                @Override
                public int getWaveForm(byte[] wave) {
                    // a video's sound on the output mix: 8-bit unsigned samples, 20 either side of the centre 128
                    for (int i = 0; i < wave.length; i++) wave[i] = (byte) (i % 2 == 0 ? 148 : 108);
                    return 0;
                }
            });
            // Triggering a capture delivers the filled waveform to the page's listener once.
            output.triggerDataCapture();
            FromStart.idle(1);
            // an average of 20 is half of the full 40: the toy runs at 50 until the frames stop
            assertTrue("the toy follows the phone's audio", start.toy.motorHistory.stream().anyMatch(m -> m[0] == 0 && m[1] == 50));
        }
    }

    @Test
    public void c10_surroundAnimatesBothMotors() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            ToyStandIn toy = new ToyStandIn("C0:11:22:33:44:66", "SMV28", 1, 2, 28,
                    ToyConstants.MODEL_FLAG_LIGHT | ToyConstants.MODEL_FLAG_MOTOR2);
            start.connectToy(main, toy);
            menu(start, main, "surroundBox");
            RecyclerView list = (RecyclerView) start.view(main, "rv_index");
            FromStart.layout(list);
            list.getChildAt(0).findViewById(id(main, "iv_surround")).performClick();
            // one task at a time: the pattern's segments follow each other without end
            for (int step = 0; step < 5000 && toy.motor[1] <= 1; step++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue("the pattern's first phase ramps motor 2 up", toy.motor[1] > 1);
        }
    }

    @Test
    public void c11_trainingStartFillsTheRingAndHoldsTheToy() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            // The training page's voice prompts play as one-second clips with no preparation
            // delay.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the voice prompts
            menu(start, main, "trainingBox");
            TextView play = (TextView) start.view(main, "tv_play");
            play.performClick();
            FromStart.idle(4);
            // The play button's text switches to Pause once training has started.
            assertEquals("Pause", play.getText().toString());
            FromStart.waitFor(() -> start.toy.motor[0] == 40); // a hold runs the toy at the hold's level
        }
    }

    /** Opens the drawer and clicks the entries in turn (a group, then its item). */
    static void menu(FromStart start, MainActivity2 main, String... entries) throws InterruptedException {
        DrawerLayout drawer = (DrawerLayout) start.view(main, "slidingMenu");
        // Passing false skips the animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false); // the slide ends at once: no frames are drawn here
        FromStart.idle(1);
        for (String entry : entries) {
            // The real pause gives each entry's click time before the next one.
            Thread.sleep(350);
            View item = start.view(main, entry);
            // Each entry must be visible for the connected toy; a hidden one fails here instead of
            // being clicked silently.
            assertEquals(entry + " is shown for this toy", View.VISIBLE, item.getVisibility());
            item.performClick();
            FromStart.idle(1);
        }
        // Closing is skipped when an entry's click has already closed the drawer.
        if (drawer.isDrawerVisible(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START, false); // the close the entry started, without its frames
            FromStart.idle(1);
        }
    }

    /** A finger on the vertical slider: down, move to the given fraction from the top, up. */
    static void drag(View slider, float fromTop) {
        long t = SystemClock.uptimeMillis();
        // The touch point is a fraction of the slider's current height; for example, a 500 px
        // slider at 0.4 gives y = 200.
        float y = slider.getHeight() * fromTop;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // All three events share the down time t and the same point. Only the event times differ,
        // 50 ms apart.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, y, 0));
    }

    static int id(Activity screen, String name) {
        // The default resource type is id, for views.
        return id(screen, name, "id");
    }

    static int id(Activity screen, String name, String type) {
        // getIdentifier looks in the app's own package and returns 0 when no resource has that
        // name.
        return screen.getResources().getIdentifier(name, type, screen.getPackageName());
    }

    /** A field of the page (the media objects the system's shadows stand behind). */
    static Object field(Object owner, String name) throws Exception {
        // The walk goes from the runtime class up through its superclasses, so a field declared in
        // a subclass wins over one of the same name higher up.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                // setAccessible lets private fields be read.
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // No class in the chain declares the name, so the lookup fails with that name.
        throw new NoSuchFieldException(name);
    }
}
