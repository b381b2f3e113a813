/*
 * Keeps a queue of songs and a current index, and drives one MediaPlayer that is created in
 * onCreate and released in onDestroy. The prepared flag records whether the current song is
 * loaded. Every move to another song clears it, and the next play() loads the song through
 * prepareCurrent before starting it. Each change of queue, song, play state or play mode goes out
 * as a broadcast limited to the app's own package. The player's completion and error callbacks
 * feed back into the same methods, so the repeat modes advance the queue with no caller involved.
 */
package com.quanolin.music2;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.quanolin.music2.model.Song;
import com.quanolin.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a queue of songs with one MediaPlayer and broadcasts every change of its state under the
 * com.quanolin.magicmotion.* actions MusicAct listens to. Bound through DeviceStateHelper.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final String PLAY_STATE_CHANGED = "com.quanolin.magicmotion.playstatechanged";
    public static final String META_CHANGED = "com.quanolin.magicmotion.metachanged";
    public static final String QUEUE_CHANGED = "com.quanolin.magicmotion.queuechanged";
    public static final String REPEAT_MODE_CHANGED = "com.quanolin.magicmotion.repeatmodechanged";
    public static final String MEDIA_STORE_CHANGED = "com.quanolin.magicmotion.mediastorechanged";

    /** Play modes: stop after the last song, repeat the current song, repeat the whole queue. */
    public static final int MODE_NONE = 0;
    public static final int MODE_REPEAT_ONE = 1;
    public static final int MODE_REPEAT_ALL = 2;

    private static final String TAG = "MusicService";

    private final IBinder binder = new MusicBinder();
    private final ArrayList<Song> queue = new ArrayList<>();
    private MediaPlayer player;
    /**
     * -1 means there is no current song. It returns to -1 only when the queue ends up empty, in
     * openQueue or removeSongs.
     */
    private int position = -1;
    private int playMode = MODE_REPEAT_ALL;
    private float speed = 1.0f;
    /** True once the current song is loaded into the player. */
    private boolean prepared;

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    /** Replaces the queue; the current song becomes startPosition (0 when out of range). */
    public void openQueue(List<Song> songs, int startPosition, boolean startPlaying) {
        Song current = getCurrentSong();
        boolean wasPlaying = isPlaying();
        queue.clear();
        queue.addAll(songs);
        // Example: a list of 5 songs with startPosition 7 starts at 0. An empty list gives -1, so
        // play() then does nothing.
        position = queue.isEmpty() ? -1 : (startPosition >= 0 && startPosition < queue.size() ? startPosition : 0);
        // The loaded song stays loaded (and playing) when the new queue keeps it current.
        boolean sameSong = prepared && current.equals(getCurrentSong());
        if (!sameSong) {
            prepared = false;
            player.reset();
        }
        notifyChange(QUEUE_CHANGED);
        notifyChange(META_CHANGED);
        // PLAY_STATE_CHANGED is sent only when a playing song was actually stopped by the reset
        // above.
        if (wasPlaying && !sameSong) {
            notifyChange(PLAY_STATE_CHANGED);
        }
        if (startPlaying && position >= 0) {
            play();
        }
    }

    public ArrayList<Song> getQueue() {
        // Returns a copy, so callers cannot change the queue behind the service's index.
        return new ArrayList<>(queue);
    }

    public int getQueuePosition() {
        return position;
    }

    /** Moves to a song without starting it; a playing player stops. */
    public void setQueuePosition(int newPosition) {
        // Out-of-range and unchanged positions are ignored. Moving to the current index would
        // otherwise stop the current song.
        if (newPosition < 0 || newPosition >= queue.size() || newPosition == position) {
            return;
        }
        boolean wasPlaying = isPlaying();
        position = newPosition;
        prepared = false;
        player.reset();
        notifyChange(META_CHANGED);
        if (wasPlaying) {
            notifyChange(PLAY_STATE_CHANGED);
        }
    }

    public Song getCurrentSong() {
        // Returns Song.EMPTY rather than null, so callers such as openQueue can call equals on the
        // result.
        return position >= 0 && position < queue.size() ? queue.get(position) : Song.EMPTY;
    }

    public void playAt(int newPosition) {
        if (newPosition < 0 || newPosition >= queue.size()) {
            return;
        }
        position = newPosition;
        // Only the flag is cleared here; prepareCurrent resets the player before loading. Because
        // of this, playAt on the current index restarts the song from the beginning, which
        // repeat-one relies on.
        prepared = false;
        notifyChange(META_CHANGED);
        play();
    }

    /** Starts or resumes the current song. A song that cannot be read is skipped. */
    public void play() {
        if (position < 0) {
            return;
        }
        // Loads only when nothing is loaded yet, so play() after pause() resumes at the paused
        // point instead of reloading the song.
        if (!prepared && !prepareCurrent()) {
            return;
        }
        player.start();
        // The stored speed is set again on every start, so a speed chosen while paused takes
        // effect on resume.
        applySpeed();
        notifyChange(PLAY_STATE_CHANGED);
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            notifyChange(PLAY_STATE_CHANGED);
        }
    }

    public void next() {
        if (!queue.isEmpty()) {
            // Wraps around. From the last of 4 songs, (3 + 1) % 4 = 0 starts the first song. With
            // no current song (-1), playback starts at 0.
            playAt((position + 1) % queue.size());
        }
    }

    public int getNextIndex() {
        return queue.isEmpty() ? -1 : (position + 1) % queue.size();
    }

    public boolean isPlaying() {
        // prepared is checked first, so a player that has been reset is not asked for its state.
        return prepared && player.isPlaying();
    }

    /** The playback position in the current song, in ms. */
    public int getPosition() {
        // Reports 0 ms while no song is loaded.
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int mode) {
        // Any int is stored. onCompletion treats values other than 1 and 2 like MODE_NONE.
        playMode = mode;
        notifyChange(REPEAT_MODE_CHANGED);
    }

    public float getPlaybackSpeed() {
        return speed;
    }

    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        // While not playing, the value is only stored; play() applies it on the next start.
        if (isPlaying()) {
            applySpeed();
        }
    }

    /** Drops deleted songs from the queue; the current song stays current when it is kept. */
    public void removeSongs(List<Song> songs) {
        Song current = getCurrentSong();
        // removeAll matches by Song.equals, which means by media store id. If nothing was removed,
        // nothing is broadcast.
        if (!queue.removeAll(songs)) {
            return;
        }
        if (songs.contains(current)) {
            player.reset();
            prepared = false;
            // The current song was removed, so the player stops and the index is clamped to the
            // new end. Example: index 4 in a queue that shrank to 3 songs becomes 2.
            position = queue.isEmpty() ? -1 : Math.min(position, queue.size() - 1);
            notifyChange(PLAY_STATE_CHANGED);
        } else {
            // The kept current song may have moved down the list; indexOf finds its new index.
            position = queue.indexOf(current);
        }
        notifyChange(QUEUE_CHANGED);
        notifyChange(META_CHANGED);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Repeat-one replays the same index through playAt, which reloads it from the start.
        // Otherwise playback advances while songs remain, or wraps in repeat-all. At the end of
        // the queue in MODE_NONE, only the stopped state is broadcast.
        if (playMode == MODE_REPEAT_ONE) {
            playAt(position);
        } else if (position + 1 < queue.size() || playMode == MODE_REPEAT_ALL) {
            next();
        } else {
            notifyChange(PLAY_STATE_CHANGED);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.e(TAG, "player error " + what + "/" + extra);
        player.reset();
        prepared = false;
        notifyChange(PLAY_STATE_CHANGED);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private boolean prepareCurrent() {
        Song song = queue.get(position);
        try {
            player.reset();
            // Uses the media store file path when one is present, and otherwise the content uri
            // built from the song id.
            if (song.data != null && !song.data.isEmpty()) {
                player.setDataSource(song.data);
            } else {
                player.setDataSource(this, song.getUri());
            }
            // prepare is synchronous, so the song is fully loaded on the calling thread before
            // play() starts it.
            player.prepare();
            prepared = true;
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "cannot play " + song.title + ": " + e);
            // Resets again so a half-configured player returns to idle. prepared stays false.
            player.reset();
            notifyChange(PLAY_STATE_CHANGED);
            return false;
        }
    }

    private void applySpeed() {
        // Speed is set through PlaybackParams, which exists from Android M on. Older versions play
        // at normal speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (IllegalStateException | IllegalArgumentException e) {
                LogUtils.e(TAG, "speed " + speed + " not applied: " + e);
            }
        }
    }

    private void notifyChange(String action) {
        // setPackage keeps the broadcast inside this app.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }
}
