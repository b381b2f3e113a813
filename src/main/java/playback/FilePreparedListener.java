package playback;

import android.media.MediaPlayer;

import app.shared.Logger;

/** Starts a prepared sound of a course step: a file, or (ResourcePreparedListener) a raw resource. */
public class FilePreparedListener implements MediaPlayer.OnPreparedListener {
    private final Object owner;
    private final String filePath;

    /** owner: the course player the sound belongs to. */
    public FilePreparedListener(Object owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.info("KegelPlayer", owner.getClass().getSimpleName() + " plays " + filePath);
        mp.start();
    }
}
