/*
 * One static MusicService reference is shared by all callers. It is set when any binding connects,
 * and cleared on disconnect or when the last tracked binding is released. Each bindToService
 * stores its connection under the context and returns a token, which unbindFromService uses to
 * find and unbind that connection. Every forwarding method checks the reference first, so calls
 * while unbound do nothing and getters return fallback values. Several methods are plain aliases
 * of others.
 */
package music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quanolin.music2.MusicService;
import com.quanolin.music2.model.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Static remote of the music service: binds it for an activity and forwards calls to it. Before
 * the service is bound the getters answer "nothing playing" (an empty queue, Song.EMPTY).
 */
public class DeviceStateHelper {

    /**
     * This reference reflects only the latest connect or disconnect event from any binding.
     */
    private static MusicService service;
    /**
     * Weak keys let a context that is collected without unbinding drop out of the map. Binding
     * again from the same context replaces the entry held for it.
     */
    private static final WeakHashMap<Context, ServiceConnection> connections = new WeakHashMap<>();

    /** Proof of one binding, handed back to unbindFromService. */
    public static final class ServiceToken {
        final Context context;

        ServiceToken(Context context) {
            this.context = context;
        }
    }

    /** Starts and binds the music service; the callback hears of the connection. Null if binding fails. */
    public static ServiceToken bindToService(Context context, final ServiceConnection callback) {
        Intent intent = new Intent(context, MusicService.class);
        // Starting the service as well as binding it keeps it running after its last client
        // unbinds. A service that is only bound with BIND_AUTO_CREATE would end at that point.
        context.startService(intent);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The reference is set before the caller's callback runs, so the callback can
                // already use the forwarding methods.
                service = ((MusicService.MusicBinder) binder).getService();
                if (callback != null) {
                    callback.onServiceConnected(name, binder);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the reference makes every forwarding method fall back to its unbound
                // behaviour until a connection fires again.
                service = null;
                if (callback != null) {
                    callback.onServiceDisconnected(name);
                }
            }
        };
        // On failure the connection is not stored, so the null return leaves nothing to unbind.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        connections.put(context, connection);
        return new ServiceToken(context);
    }

    public static void unbindFromService(ServiceToken token) {
        if (token == null) {
            return;
        }
        ServiceConnection connection = connections.remove(token.context);
        if (connection != null) {
            token.context.unbindService(connection);
        }
        // unbindService does not trigger onServiceDisconnected, so the reference is dropped here,
        // but only once no tracked binding remains.
        if (connections.isEmpty()) {
            service = null;
        }
    }

    public static boolean isConnected() {
        return service != null;
    }

    public static Song getCurrentSong() {
        return service != null ? service.getCurrentSong() : Song.EMPTY;
    }

    public static ArrayList<Song> getQueue() {
        // While unbound, this returns a fresh empty list on each call, so changes to that list
        // reach no queue.
        return service != null ? service.getQueue() : new ArrayList<>();
    }

    public static ArrayList<Song> getPlayingQueue() {
        return getQueue();
    }

    public static ArrayList<Song> getSongs() {
        return getQueue();
    }

    public static int getQueuePosition() {
        // -1 stands for no position while unbound.
        return service != null ? service.getQueuePosition() : -1;
    }

    public static void setQueuePosition(int position) {
        if (service != null) {
            service.setQueuePosition(position);
        }
    }

    public static int getNextIndex() {
        return service != null ? service.getNextIndex() : -1;
    }

    public static void openQueue(List<Song> songs, int position, boolean startPlaying) {
        if (service != null) {
            service.openQueue(songs, position, startPlaying);
        }
    }

    public static void playList(List<Song> songs, int position, boolean startPlaying) {
        openQueue(songs, position, startPlaying);
    }

    public static void playAt(int position) {
        if (service != null) {
            service.playAt(position);
        }
    }

    public static void play() {
        if (service != null) {
            service.play();
        }
    }

    public static void resume() {
        play();
    }

    public static void pause() {
        if (service != null) {
            service.pause();
        }
    }

    public static void stop() {
        // stop only pauses; it neither ends the service nor touches the queue.
        pause();
    }

    public static void stopPlayback() {
        pause();
    }

    public static void playOrPause() {
        // isPlaying is false while unbound, so an unbound call takes the play branch, which then
        // does nothing.
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public static void togglePlayback() {
        playOrPause();
    }

    public static void next() {
        if (service != null) {
            service.next();
        }
    }

    public static boolean isPlaying() {
        return service != null && service.isPlaying();
    }

    public static boolean isActive() {
        return isPlaying();
    }

    /** The playback position in the current song, in ms. */
    public static int getPosition() {
        return service != null ? service.getPosition() : 0;
    }

    public static int getDuration() {
        return service != null ? service.getDuration() : 0;
    }

    public static int getPlayMode() {
        // While unbound, MODE_REPEAT_ALL is reported as the mode.
        return service != null ? service.getPlayMode() : MusicService.MODE_REPEAT_ALL;
    }

    public static void setPlayMode(int mode) {
        if (service != null) {
            service.setPlayMode(mode);
        }
    }

    public static float getPlaybackSpeed() {
        return service != null ? service.getPlaybackSpeed() : 1.0f;
    }

    public static void setPlaybackSpeed(float speed) {
        if (service != null) {
            service.setPlaybackSpeed(speed);
        }
    }

    public static void setSpeed(float speed) {
        setPlaybackSpeed(speed);
    }

    public static int getSessionId() {
        return service != null ? service.getAudioSessionId() : 0;
    }

    /** Drops deleted songs from the playing queue. */
    public static void removeSongs(List<Song> songs) {
        if (service != null) {
            service.removeSongs(songs);
        }
    }
}
