package music;

import android.os.Handler;
import android.os.Looper;

import com.quanolin.manager.DeviceController;
import com.quanolin.music2.soundfile.SoundFile;

/**
 * Music mode: while the song plays, sends the song's loudness at the playback position to the
 * toy every TICK_MS.
 */
public class MediaHelper {

    private static final int TICK_MS = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SoundFile soundFile;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            SoundFile file = soundFile;
            if (file != null) {
                DeviceController.getInstance().updatePwm(file.levelAt(DeviceStateHelper.getPosition()), "music level");
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    /** Called from the parser thread once a song is read; the levels follow it from then on. */
    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        handler.post(() -> {
            if (DeviceStateHelper.isPlaying()) {
                resume();
            }
        });
    }

    public void resume() {
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
        DeviceController.getInstance().stopVibe();
    }
}
