package playback;

import android.media.MediaPlayer;

import app.shared.Logger;

/** Starts a prepared raw-resource sound of a course step. */
public class ResourcePreparedListener implements MediaPlayer.OnPreparedListener {
    private final Object owner;
    private final int resId;

    /** owner: the course player the sound belongs to. */
    public ResourcePreparedListener(Object owner, int resId) {
        this.owner = owner;
        this.resId = resId;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.info("KegelPlayer", owner.getClass().getSimpleName() + " plays resource " + resId);
        mp.start();
    }
}
