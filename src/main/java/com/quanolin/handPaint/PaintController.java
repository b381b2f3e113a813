package com.quanolin.handPaint;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.quanolin.database.table.FingerChannel;
import com.quanolin.database.table.FingerPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a painting on the toy: every PaintUtils.FRAME_MS it takes the next frame of the points
 * (up to three fingers, positions 0..1 of the view, -1 where no finger is) and reports its level,
 * looping at the end. A finger higher on the view gives a stronger level; with several fingers
 * their levels are averaged.
 */
public class PaintController {

    public static final int MODE_IDLE = 0;
    public static final int MODE_RECORD = 1;
    public static final int MODE_DATA = 2;

    private static PaintController instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PaintListener listener;
    private List<List<FingerPoint>> points;
    private int frame;
    private int mode = MODE_IDLE;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            playFrame();
            handler.postDelayed(this, PaintUtils.FRAME_MS);
        }
    };

    public static PaintController getInstance() {
        if (instance == null) {
            instance = new PaintController();
        }
        return instance;
    }

    public void setListener(PaintListener listener) {
        this.listener = listener;
    }

    /** Plays the user's own painting as it is recorded. */
    public void setRecordPoints(List<? extends List<FingerPoint>> recorded) {
        start(new ArrayList<>(recorded), MODE_RECORD);
    }

    /** Plays a stored or remote posture from the current frame. */
    public void setData(FingerChannel data) {
        List<List<FingerPoint>> channels = new ArrayList<>();
        for (List<FingerPoint> channel : new List[]{data.getChannel0(), data.getChannel1(), data.getChannel2()}) {
            if (channel != null) {
                channels.add(channel);
            }
        }
        start(channels, MODE_DATA);
    }

    public void clearRecord() {
        if (mode == MODE_RECORD) {
            stop();
            points = null;
        }
    }

    /** The finger's touch; null once it lifts. */
    public void onTouch(MotionEvent event) {
        if (listener != null) {
            listener.onStateChanged(event == null ? 1 : 0);
        }
    }

    public int getCurrentFrame() {
        return frame;
    }

    public void stop() {
        handler.removeCallbacks(tick);
        setMode(MODE_IDLE);
    }

    public void reset() {
        frame = 0;
    }

    /** The level of one frame: 100 at the top of the view, 0 at the bottom or with no finger. */
    public static float levelOf(List<List<FingerPoint>> channels, int frame) {
        float sum = 0;
        int fingers = 0;
        for (List<FingerPoint> channel : channels) {
            if (frame < channel.size()) {
                FingerPoint p = channel.get(frame);
                if (p.getCx() >= 0 && p.getCy() >= 0) {
                    sum += Math.max(0f, Math.min(1f, 1f - p.getCy())) * 100f;
                    fingers++;
                }
            }
        }
        return fingers == 0 ? 0 : sum / fingers;
    }

    private void start(List<List<FingerPoint>> channels, int newMode) {
        points = channels;
        setMode(newMode);
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void setMode(int newMode) {
        if (mode != newMode) {
            mode = newMode;
            if (listener != null) {
                listener.onModeChanged(newMode);
            }
        }
    }

    private void playFrame() {
        int length = points == null || points.isEmpty() ? 0 : points.get(0).size();
        if (length == 0) {
            return;
        }
        if (frame >= length) {
            frame = 0;
        }
        if (listener != null) {
            listener.onFrameChanged(frame);
            listener.onIntensityChanged(levelOf(points, frame));
        }
        frame++;
    }
}
