package playback;

import android.media.MediaPlayer;

/** A finished sound rewinds, so the course player can start the same sound again on it. */
public class ResourceCompletionListener implements MediaPlayer.OnCompletionListener {
    /** owner: the course player the sound belongs to. */
    public ResourceCompletionListener(Object owner) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
