package listener;

/**
 * Changes of the music service's state, as MusicAct receives them from the service's broadcasts
 * and passes them on to its listeners.
 */
public interface MusicStateListener {

    default void onServiceConnected() {
    }

    default void onServiceDisconnected() {
    }

    default void onQueueChanged() {
    }

    default void onPlayingMetaChanged() {
    }

    default void onPlayStateChanged() {
    }

    default void onRepeatModeChanged() {
    }

    default void onShuffleModeChanged() {
    }

    default void onMediaStoreChanged() {
    }
}
