/*
 * Runs MusicService and MusicAct together under Robolectric. setUp starts the service and
 * registers its binder, so MusicAct's bind connects to the same instance the tests hold. Every
 * listener callback is appended to events in arrival order. Tests drive playback only through
 * DeviceStateHelper's static calls, then check its state along with the order of events. Media
 * info is registered for the first two songs only, and MediaRows answers deletes in the deletion
 * test.
 */
package com.quanolin.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.quanolin.music2.MusicService;
import com.quanolin.music2.model.Song;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.MusicStateListener;
import music.DeviceStateHelper;

/**
 * The music service plays a queue for MusicAct and its broadcasts reach MusicAct's listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private final Song first = new Song(1, "One", "A", "X", 1, 2000, "/music/one.wav");
    private final Song second = new Song(2, "Two", "B", "Y", 2, 3000, "/music/two.wav");
    /**
     * The only song with no media info registered in setUp, so the shadow player has nothing to
     * load for it.
     */
    private final Song broken = new Song(3, "Broken", "C", "Z", 3, 1000, "/music/missing.wav");
    /**
     * The callback names in the order MusicAct's listener received them.
     */
    private final List<String> events = new ArrayList<>();
    private ActivityController<MusicAct> controller;
    private MusicService service;

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.data), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second.data), new ShadowMediaPlayer.MediaInfo(3000, 0));
        service = Robolectric.setupService(MusicService.class);
        // Mapping the component to the service's binder makes MusicAct's bindService connect to
        // this very instance.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(new ComponentName(service, MusicService.class), service.onBind(null));
        controller = Robolectric.buildActivity(MusicAct.class).setup();
        MusicAct act = controller.get();
        act.addListener(new MusicStateListener() {
            @Override
            public void onServiceConnected() {
                events.add("connected");
            }

            @Override
            public void onQueueChanged() {
                events.add("queue");
            }

            @Override
            public void onPlayingMetaChanged() {
                events.add("meta");
            }

            @Override
            public void onPlayStateChanged() {
                events.add("state");
            }
        });
        act.bindMusicService();
        // Connection callbacks are posted to the main looper; idling delivers them, so "connected"
        // is recorded before any test body runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void playsTheQueueAndBroadcastsEachChange() {
        assertTrue(DeviceStateHelper.isConnected());
        DeviceStateHelper.openQueue(new ArrayList<>(Arrays.asList(first, second)), 0, false);
        DeviceStateHelper.playAt(1);
        shadowOf(Looper.getMainLooper()).idle();

        // The sequence: connected, then queue when the queue opens, meta for position 0 and again
        // for playAt(1), and state once playback starts.
        assertEquals(Arrays.asList("connected", "queue", "meta", "meta", "state"), events);
        assertTrue(DeviceStateHelper.isPlaying());
        assertEquals(second, DeviceStateHelper.getCurrentSong());

        // Repeat-all (the mode the music page sets) wraps from the last song to the first.
        DeviceStateHelper.setPlayMode(MusicService.MODE_REPEAT_ALL);
        // Called directly, as if the second song had ended; in repeat-all the position wraps from
        // 1 to 0 and playback continues.
        service.onCompletion(null);
        assertEquals(0, DeviceStateHelper.getQueuePosition());
        assertTrue(DeviceStateHelper.isPlaying());

        DeviceStateHelper.togglePlayback();
        assertFalse(DeviceStateHelper.isPlaying());
    }

    @Test
    public void aSongThatCannotBeReadIsNotPlayed() {
        // The final true starts the song at position 0 at once, as the next assertion shows.
        DeviceStateHelper.openQueue(new ArrayList<>(Arrays.asList(first, broken)), 0, true);
        assertTrue(DeviceStateHelper.isPlaying());
        DeviceStateHelper.playAt(1);
        shadowOf(Looper.getMainLooper()).idle();

        // Playing the unreadable song leaves playback stopped, yet it still becomes the current
        // song, and the last event is a state change.
        assertFalse(DeviceStateHelper.isPlaying());
        assertEquals(broken, DeviceStateHelper.getCurrentSong());
        assertEquals("state", events.get(events.size() - 1));
    }

    /** The music page reopens the queue on each list reload: the song playing stays playing; another one stops it. */
    @Test
    public void reopeningTheQueueKeepsTheSongPlayingUnlessAnotherBecomesCurrent() {
        DeviceStateHelper.openQueue(new ArrayList<>(Arrays.asList(first, second)), 1, true);
        // Same queue, same position: reopening with play false does not stop the song already
        // playing.
        DeviceStateHelper.openQueue(new ArrayList<>(Arrays.asList(first, second)), 1, false);
        assertTrue(DeviceStateHelper.isPlaying());
        DeviceStateHelper.togglePlayback();
        assertFalse(DeviceStateHelper.isPlaying());

        DeviceStateHelper.togglePlayback();
        // Playback is resumed first, so the stop observed next comes from the current song
        // changing from index 1 to 0.
        DeviceStateHelper.openQueue(new ArrayList<>(Arrays.asList(first, second)), 0, false);
        assertFalse(DeviceStateHelper.isPlaying());
        assertEquals(first, DeviceStateHelper.getCurrentSong());
    }

    @Test
    public void deletedSongsLeaveTheQueueAndOthersStay() {
        // MediaRows is registered under the "media" authority, so the app's deletes reach it.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        DeviceStateHelper.openQueue(new ArrayList<>(Arrays.asList(first, second, broken)), 1, false);
        musicfiles.MusicDeleter.deleteSongs(controller.get(), Arrays.asList(first, broken));
        shadowOf(Looper.getMainLooper()).idle();

        // The media store refuses song 3 (not the app's own), so only song 1 leaves the queue.
        assertEquals(Arrays.asList(second, broken), DeviceStateHelper.getQueue());
        // The current song stays second, which now sits at index 0.
        assertEquals(second, DeviceStateHelper.getCurrentSong());
        assertTrue(events.contains("queue"));
    }

    /** The media store: lets the app delete row 1 only. */
    public static class MediaRows extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            // Any row other than 1 throws SecurityException, which is how this provider refuses a
            // delete.
            if (!uri.getLastPathSegment().equals("1")) {
                throw new SecurityException("not owned: " + uri);
            }
            return 1;
        }
    }
}
