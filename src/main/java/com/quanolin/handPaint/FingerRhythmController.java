/*
 * Replays three recorded channels of finger points as a looping animation on the thread that
 * builds it. A Handler re-posts the same message every intervalMs milliseconds to drive the loop.
 * setChannel or setChannels load the channels and start it; each tick reads one point per channel
 * at frameIndex and counts live fingers. It then reports to each registered FingerProgressListener
 * the finger count, a strength from 20 to 100, touch down or up, and moving or still. Ticks share
 * state through fields: the previous frame's points and finger count, the touch start point, the
 * perpendicular line and the still-frame counter.
 */
package com.quanolin.handPaint;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.quanolin.database.table.FingerChannel;
import com.quanolin.database.table.FingerPoint;
import com.quanolin.handPaint.finger.FingerProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 按帧回放手指节奏点并通知监听
 */
public class FingerRhythmController {
    /**
     * Shared instance created on the first getInstance call; the constructor is public too, so
     * other instances can also exist.
     */
    private static FingerRhythmController instance;
    // 绘制标识
    private static final int DRAW_FINGER = 3;
    /**
     * Number of channel lists created and cleared; the tick itself always reads three, the length
     * of currentPoints.
     */
    private int channelCount = 3;

    // 当前画点
    private FingerPoint[] currentPoints = new FingerPoint[3];
    // 上一个画点
    private FingerPoint[] lastPoints = new FingerPoint[3];
    // 前一次手指个数
    private int prevFingerCount = 0;
    // 垂线系数
    private float[] lineParams = new float[2];

    /**
     * Null until the first addListener; while null, ticks keep re-posting but frameIndex does not
     * advance.
     */
    private ArrayList<FingerProgressListener> listeners;
    /**
     * Channel 0 point of the frame where fingers first appeared; the perpendicular line passes
     * through it.
     */
    private FingerPoint touchStartPoint;
    /**
     * Set when a touch begins and cleared once the line has been computed, so the line is fixed
     * once per touch.
     */
    private boolean touchActive;
    /**
     * Only its nullness is read: while null, calcDistance records -10000 in values instead of the
     * distance.
     */
    private MotionEvent lastMotionEvent;
    /**
     * Strength added per live finger, so three fingers alone give 60 of the 100 maximum.
     */
    private float baseLevel = 20.0F;
    // 前一次节奏点点稳定次数
    private int stableFrames = 0;
    // 定时器执行间隔
    private int intervalMs = 2 * 8;

    /**
     * Bound to the constructing thread's Looper, so every tick and listener callback runs on that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler;

    // 节奏强度，决定每帧前进的点数
    private float rhythmStrength = 0;
    /**
     * Sample read on the next tick; it steps by 1 to 3 depending on rhythmStrength and wraps to 0
     * past the end of channel 0.
     */
    private int frameIndex = 0;
    private String TAG = FingerRhythmController.class.getSimpleName();
    /**
     * Signed raw distances as strings, one per strength computed; getValues hands out this same
     * list.
     */
    private List<String> values = new ArrayList<>();
    /**
     * Each channel must hold at least as many points as channel 0, since all three are indexed
     * with the same frameIndex.
     */
    private List<List<FingerPoint>> channels = new ArrayList<>();

    public FingerRhythmController() {
        // Looper.myLooper returns null on a thread without a Looper, so construction there fails
        // with a NullPointerException.
        Looper myLooper = Looper.myLooper();
        Objects.requireNonNull(myLooper);
        handler = new Handler(myLooper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == DRAW_FINGER) {
                    if (listeners != null) {
                        // Callbacks run over a copy, so a listener that adds or removes listeners
                        // during a callback does not disturb this tick.
                        ArrayList<FingerProgressListener> listenersCopy = new ArrayList<>(listeners);
                        int count = listenersCopy.size();
                        // Channel 0's length bounds playback; an empty channel 0 keeps frameIndex
                        // at 0 and nothing is reported.
                        if (frameIndex < channels.get(0).size()) {
                            for (int i = 0; i < currentPoints.length; i++) {
                                currentPoints[i] = channels.get(i).get(frameIndex);
                            }
                            int fingerCount = 0;
                            for (int i = 0; i < currentPoints.length; i++) {
                                FingerPoint point = currentPoints[i];
                                // A coordinate of -1 marks a channel with no finger in this frame.
                                if (point.getCx() == -1 || point.getCy() == -1) {

                                } else {
                                    fingerCount++;
                                }
                            }
                            for (int i = 0; i < count; i++) {
                                listenersCopy.get(i).onFingerCountChanged(fingerCount);
                            }
                            // 触点离开起点后计算垂线系数
                            if (touchActive && touchStartPoint.getCx() != currentPoints[0].getCx()
                                    && touchStartPoint.getCy() != currentPoints[0].getCy()) {
                                // Both coordinates must differ from the start point, which keeps
                                // the slope in computePerpendicularLine finite and nonzero.
                                float[] line = computePerpendicularLine(touchStartPoint, currentPoints[0]);
                                lineParams = line;
                                touchActive = false;
                            }
                            // Until a touch computes a line, lineParams is the initial {0, 0}, the
                            // line y = 0.
                            if (lineParams != null) {
                                // Example: 2 fingers and a point 0.3 from the line give 40 + 30 =
                                // 70; 3 fingers and 0.5 give 110, clamped to 100.
                                float distance = baseLevel * fingerCount + calcDistance(currentPoints[0], lineParams[0], lineParams[1]);
                                if (distance > 100) {
                                    distance = 100;
                                } else if (distance < 20) {
                                    distance = 20;
                                }
                                for (int i = 0; i < count; i++) {
                                    listenersCopy.get(i).onStrengthChanged(distance);
                                }
                            }
                            // Touch down also starts a new line measurement; it runs after the
                            // line check, so the line is computed on a later tick at the earliest.
                            if (prevFingerCount == 0 && fingerCount != 0) {
                                for (int i = 0; i < count; i++) {
                                    listenersCopy.get(i).onTouchStateChanged(0);
                                }
                                touchActive = true;
                                touchStartPoint = currentPoints[0];
                            } else if (prevFingerCount != 0 && fingerCount == 0) {
                                for (int i = 0; i < count; i++) {
                                    listenersCopy.get(i).onTouchStateChanged(1);
                                }
                            }
                            // Skipped on the first tick, when there is no previous frame.
                            if (lastPoints != null && lastPoints[0] != null) {
                                if (lastPoints[0].getCx() == currentPoints[0].getCx()
                                        && lastPoints[0].getCy() == currentPoints[0].getCy()) {
                                    stableFrames++;
                                } else {
                                    stableFrames = 0;
                                    for (int i = 0; i < count; i++) {
                                        listenersCopy.get(i).onMoveStateChanged(1);
                                    }

                                }

                                // From 60 consecutive unchanged channel 0 points on (about 0.96 s
                                // at 16 ms a tick) every tick reports still; any change reports
                                // moving and restarts the count.
                                if (stableFrames >= 60) {
                                    for (int i = 0; i < count; i++) {
                                        listenersCopy.get(i).onMoveStateChanged(0);
                                    }
                                }
                            }
                            prevFingerCount = fingerCount;
                            // Copied because currentPoints is overwritten in place on the next
                            // tick.
                            lastPoints = currentPoints.clone();
                            // 0.8 or more skips ahead 3 samples per tick, 0.4 up to 0.8 steps 2,
                            // anything lower steps 1.
                            if (rhythmStrength >= 0.8) {
                                frameIndex = frameIndex + 3;
                            } else if (rhythmStrength >= 0.4) {
                                frameIndex = frameIndex + 2;
                            } else {
                                frameIndex = frameIndex + 1;
                            }
                        } else {
                            // The wrap tick only resets the index; playback resumes at sample 0 on
                            // the next tick.
                            frameIndex = 0;
                        }
                    }
                    // Re-posted on every tick, with or without listeners, until stop or
                    // clearPoints removes it.
                    handler.sendEmptyMessageDelayed(DRAW_FINGER, intervalMs);
                }
            }
        };
        // 默认一直检测三个频道
        for (int i = 0; i < channelCount; i++) {
            // Starting with empty channels keeps channels.get(0) in the tick valid before any data
            // is loaded.
            List<FingerPoint> channel = new ArrayList<>();
            channels.add(channel);
        }
    }

    /**
     * Lazily creates the shared instance, so the first caller's thread decides which Looper drives
     * it.
     */
    public static FingerRhythmController getInstance() {
        if (instance == null) {
            instance = new FingerRhythmController();
        }
        return instance;
    }

    /**
     * 求过点 a 且垂直于 ab 连线的直线系数。
     */
    private float[] computePerpendicularLine(FingerPoint a, FingerPoint b) {
        float x1 = a.getCx();
        float y1 = a.getCy();
        float x2 = b.getCx();
        float y2 = b.getCy();

        // Negative reciprocal of the ab slope; e.g. a=(0,0), b=(2,1) gives ab slope 0.5, so k = -2
        // and b2 = 0.
        float k = -1 / ((y2 - y1) / (x2 - x1)); // 垂直斜率
        float b2 = y1 - k * x1; // 垂直线的截距

        return new float[]{k, b2}; // 垂直线方程：y = kx + b
    }

    /**
     * Returns 100 times the absolute perpendicular distance from point to y = kx + b, recording
     * the signed unscaled value in values first.
     */
    private float calcDistance(FingerPoint point, float k, float b) {
        float x0 = point.getCx();
        float y0 = point.getCy();
        float distance = 0;
        // With both coordinates -1 the distance stays 0; e.g. (1,0) against k = -2, b = 0 gives -2
        // / sqrt(5) ≈ -0.894.
        if (x0 != -1 || y0 != -1) {
            distance = (float) ((k * x0 - y0 + b) / Math.sqrt(k * k + 1));
        }
        if (lastMotionEvent == null) {
            values.add(String.valueOf(-10000));
        } else {
            values.add(String.valueOf(distance));
        }
        // Continuing the example, -0.894 becomes 89.4 once scaled and made positive.
        distance = 100 * distance;
        return Math.abs(distance);
    }

    // 删除画点
    public void clearPoints() {
        // Cancels the pending tick, so playback stays stopped until setChannel or setChannels
        // posts a new one.
        handler.removeCallbacksAndMessages(null);
        // Drops the lists held now without emptying them, as they may belong to a caller.
        channels = new ArrayList<>();
        for (int i = 0; i < channelCount; i++) {
            channels.add(new ArrayList<>());
        }
        frameIndex = 0;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    /**
     * Returns the live list, not a copy; reset empties it.
     */
    public List<String> getValues() {
        return values;
    }

    /**
     * 移除监听
     */
    public void removeListener(FingerProgressListener listener) {
        if (listeners != null) {
            // Removes only the first entry equal to listener, so a listener added twice stays
            // registered once.
            int index = listeners.indexOf(listener);
            if (index >= 0) {
                listeners.remove(index);
            }
        }
    }

    /**
     * Replaces the three channels with data's lists and restarts playback at frame 0.
     */
    public void setChannel(FingerChannel data) {
        clearPoints();
        channels.set(0, data.getChannel0());
        channels.set(1, data.getChannel1());
        channels.set(2, data.getChannel2());
        // 直接开始绘制
        if (!handler.hasMessages(3)) {
            // Message code 3 is DRAW_FINGER; the first tick runs at once rather than after
            // intervalMs.
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * 添加监听
     */
    public void addListener(FingerProgressListener listener) {
        // Duplicates are kept, and such a listener is called once per entry.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void setRhythmStrength(float rhythmStrength) {
        this.rhythmStrength = rhythmStrength;
    }

    public void setMotionEvent(MotionEvent motionEvent) {
        this.lastMotionEvent = motionEvent;
    }

    /**
     * channels needs at least three lists and is held by reference. clearPoints drops the
     * previous lists without emptying them.
     */
    public void setChannels(List<List<FingerPoint>> channels) {
        clearPoints();
        this.channels = channels;
        // 开始绘制
        if (!handler.hasMessages(3)) {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * 停止节奏
     */
    public void stop() {
        // Cancels the pending tick and reports strength 0; frameIndex and touch and movement state
        // are kept.
        handler.removeMessages(DRAW_FINGER);
        if (listeners != null) {
            ArrayList<FingerProgressListener> listenersCopy = new ArrayList<>(listeners);
            int count = listenersCopy.size();
            for (int i = 0; i < count; i++) {
                listenersCopy.get(i).onStrengthChanged(0);
            }
        }
    }

    public void reset() {
        for (int i = 0; i < channelCount; i++) {
            // Empties the current lists in place, including lists passed to setChannels, unlike
            // clearPoints, which swaps in new ones.
            if (channels != null && channels.get(i) != null) {
                channels.get(i).clear();
            }
        }
        values.clear();
    }
}
