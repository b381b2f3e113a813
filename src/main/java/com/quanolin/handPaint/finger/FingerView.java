/*
 * Records up to three touch pointers as per-frame coordinates normalized to the view size, and
 * replays them as glowing circles that shrink and vanish. A Handler on the constructing thread's
 * looper runs three self-reposting loops every frameIntervalMs. MSG_TOUCH_CHECK samples the
 * current touch into recordedPoints, and MSG_PLAY copies recorded frames, with interpolated fill
 * points, into drawPoints. MSG_FADE shrinks radii, drops tiny points and redraws. ACTION_DOWN
 * starts sampling, and the first sampled frame starts playback. Remote data can replace the
 * recorded channels and play without touch, and reset stops every loop and clears both point sets.
 */
package com.quanolin.handPaint.finger;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.quanolin.database.table.FingerChannel;
import com.quanolin.database.table.FingerPoint;
import com.quanolin.handPaint.FingerRhythmController;
import com.quanolin.manager.DeviceController;
import com.quanolin.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FingerView extends View {

    private final static String TAG = "PaintView";


    /**
     * Each handler case below re-posts its own code after frameIntervalMs, so a loop runs until
     * its messages are removed; touch sampling also ends once released is set.
     */
    private static final int MSG_FADE = 0x11;
    private static final int MSG_TOUCH_CHECK = 0x21;
    private static final int MSG_PLAY = 0x41;


    private Paint paint;
    /**
     * Copy of the latest down or move event, or null after up or cancel; while it is null,
     * recordFrame records an absent frame on every channel.
     */
    private MotionEvent touchEvent;
    private FingerStatusListener statusListener;

    // 幅度手指数量初始化为3个
    private int channelCount = 3;

    /**
     * Points currently on screen, one list per channel; an empty channel 0 makes both the fade
     * step and onDraw skip every channel.
     */
    private ArrayList<List<FingerPoint>> drawPoints;
    /**
     * One list per channel; recordFrame appends one point to every channel per tick, so locally
     * recorded channels stay equal in length, and (-1,-1) marks a tick where that finger was
     * absent.
     */
    private ArrayList<List<FingerPoint>> recordedPoints;
    private boolean playing = false;
    /**
     * Ticks recorded since the last resetCounters; markStart and markEnd copy it as boundaries.
     */
    private int frameCount = 0;
    /**
     * Next recorded frame that MSG_PLAY copies; it advances by 1 to 3 per tick depending on speed.
     */
    private int playIndex = 0;
    private int startIndex, endIndex;
    private int baseRadius = 36;
    private boolean released = false;
    private boolean remoteMode = false;
    private float speed = 0;
    /**
     * Delay between ticks of every loop, about 62 ticks per second.
     */
    private int frameIntervalMs = 16;
    /**
     * Set in onSizeChanged and 0 before the first layout; used to normalize touch positions when
     * recording and to scale them back to pixels when drawing.
     */
    public float viewWidth;
    public float viewHeight;
    /**
     * 18 px (36 / 2 in integer math); consecutive played points at least this far apart get evenly
     * spaced fill points.
     */
    private float stepDistance = baseRadius / 2;

    public FingerView(Context context) {
        this(context, null);
    }

    public FingerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Software layer so the shadow layer set on paint is rendered around the circles.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        drawPoints = new ArrayList<>();
        for (int i = 0; i < channelCount; i++) {
            drawPoints.add(new ArrayList<>());
        }

        recordedPoints = new ArrayList<>();
        for (int i = 0; i < channelCount; i++) {
            recordedPoints.add(new ArrayList<>());
        }

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        // An 8 dp glow around every circle drawn with this paint.
        paint.setShadowLayer(ScreenUtils.dp2px(context, 8.0F), 0, 0, Color.parseColor("#66FFD949"));
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // fade
                case MSG_FADE:
                    // While channel 0 is empty nothing shrinks, even on other channels, but the
                    // loop still redraws and re-posts.
                    if (!drawPoints.get(0).isEmpty()) {
                        for (int i = 0; i < drawPoints.size(); i++) {
                            for (int j = 0; j < drawPoints.get(i).size(); j++) {
                                FingerPoint p = drawPoints.get(i).get(j);
                                // The radius drops by 5 per tick; e.g. radius 20 goes 15, 10, 5, 0
                                // and is removed after four ticks (64 ms). A point already below 5
                                // is removed without shrinking.
                                if (p.getR() >= 5) p.setR(p.getR() - 5);

                                if (p.getR() <= 4) {
                                    drawPoints.get(i).remove(p);
                                    // Removal shifts later points left, so the same index is
                                    // visited again.
                                    j--;
                                }
                            }
                        }
                    }

                    invalidate();
                    handler.sendEmptyMessageDelayed(MSG_FADE, frameIntervalMs);

                    break;

                case MSG_TOUCH_CHECK:
                    if (released) {
                        handler.removeMessages(MSG_TOUCH_CHECK, frameIntervalMs);
                        break;
                    }
                    recordFrame();

                    handler.sendEmptyMessageDelayed(MSG_TOUCH_CHECK, frameIntervalMs);

                    break;

                case MSG_PLAY:
                    // Channel 0's length bounds playback; past the end nothing is added, but the
                    // loop keeps re-posting, so frames recorded later are still picked up.
                    if (playIndex < recordedPoints.get(0).size()) {

                        // Every channel must be at least as long as channel 0 at playIndex.
                        for (int i = 0; i < channelCount; i++) {
                            // Fill starts at the third frame, and it joins only frame playIndex-1
                            // to playIndex, so frames skipped at higher speed are neither drawn
                            // nor used for fill.
                            if (playIndex >= 2) {
                                FingerPoint p1 = recordedPoints.get(i).get(playIndex - 1);
                                FingerPoint p2 = recordedPoints.get(i).get(playIndex);
                                // A -1 coordinate marks a lifted finger, so no line is drawn
                                // across a lift.
                                if (p1.getCx() != -1 && p1.getCy() != -1
                                        && p2.getCx() != -1 && p2.getCy() != -1) {

                                    //interpolate line
                                    float dx = (p2.getCx() - p1.getCx()) * viewWidth;
                                    float dy = (p2.getCy() - p1.getCy()) * viewHeight;

                                    float df = (float) Math.sqrt(dx * dx + dy * dy);
                                    if (df >= stepDistance) {
                                        // E.g. a 60 px gap gives step 3 (60 / 18 = 3.3), adding
                                        // points 1/3 and 2/3 of the way along; the endpoint itself
                                        // is added below. Fill points are normalized again by
                                        // dividing by the view size.
                                        int step = (int) (df / stepDistance);
                                        for (int k = 1; k < step; k++) {
                                            FingerPoint pi = new FingerPoint(p1.getCx() + dx / step * k / viewWidth, p1.getCy() + dy / step * k / viewHeight);
                                            drawPoints.get(i).add(pi);
                                        }
                                    }
                                }
                            }

                            FingerPoint point = recordedPoints.get(i).get(playIndex);
                            // Adds the recorded object itself, so the fade loop's setR also
                            // changes the radius kept in recordedPoints.
                            drawPoints.get(i).add(point);
                        }
                        // E.g. speed 0.5 advances 2 frames per tick, and speed 0.9 advances 3.
                        if (speed >= 0.8) {
                            playIndex += 3;
                        } else if (speed >= 0.4) {
                            playIndex += 2;
                        } else {
                            playIndex++;
                        }
                    }

                    // Re-posts unconditionally; only removeCallbacksAndMessages, in
                    // releaseResources or reset, ends playback.
                    handler.sendEmptyMessageDelayed(MSG_PLAY, frameIntervalMs);

                    break;
            }
        }
    };

    /**
     * Pointer i fills channel i for the first min(pointerCount, 3) pointers and the rest get
     * (-1,-1); e.g. with two fingers down, channels 0 and 1 get positions and channel 2 is marked
     * absent.
     */
    private void recordFrame() {
        if (touchEvent == null) {
            for (int i = 0; i < channelCount; i++) {
                recordedPoints.get(i).add(new FingerPoint(-1F, -1F));
            }
        } else {
            int pCount = touchEvent.getPointerCount();

            for (int i = 0; i < channelCount; i++) {
                recordedPoints.get(i).add(new FingerPoint((i + 1) <= pCount ? touchEvent.getX(i) / viewWidth : -1, (i + 1) <= pCount ? touchEvent.getY(i) / viewHeight : -1));
            }
        }
        frameCount++;

        // Only the first frame after playback stopped starts the play and fade loops and passes
        // recordedPoints to the rhythm controller.
        if (!playing) {
            startPlayback();

            FingerRhythmController.getInstance().setChannels(recordedPoints);
        }
    }

    /**
     * Cancels every pending message, which stops all three loops, and stops vibration through
     * DeviceController.
     */
    private void releaseResources() {
        handler.removeCallbacksAndMessages(null);
        DeviceController.getInstance().stopVibeFrom("release");
    }

    /**
     * The start and end markers are left unchanged.
     */
    private void resetCounters() {
        frameCount = 0;
        playIndex = 0;
    }

    public int getEndIndex() {
        return endIndex;
    }


    /**
     * Copies each channel from startIndex to its end; endIndex does not bound the copy. A
     * startIndex past a channel's length is clamped to that length, which gives an empty list and
     * also lowers startIndex for the later channels. Both markers are then cleared.
     */
    public List<List<FingerPoint>> getRecordData() {
        if (recordedPoints == null) {
            return null;
        }

        List<List<FingerPoint>> result = new ArrayList<>();

        for (int i = 0; i < channelCount; i++) {
            if (startIndex > recordedPoints.get(i).size()) {
                startIndex = recordedPoints.get(i).size();
            }
            // The new list no longer follows the live subList, so further recording leaves the
            // result unchanged; the FingerPoint objects are still shared.
            List<FingerPoint> data = new ArrayList<>(recordedPoints.get(i).subList(startIndex, recordedPoints.get(i).size()));
            result.add(data);
        }

        startIndex = 0;
        endIndex = 0;

        return result;
    }

    public void clearDrawPoints() {
        for (int i = 0; i < channelCount; i++) {
            drawPoints.get(i).clear();
        }
        invalidate();
    }

    /**
     * Lists are cleared in place, so after setDataFromRemote this empties the FingerChannel's own
     * lists too.
     */
    public void clearRecordPoints() {
        for (int i = 0; i < channelCount; i++) {
            recordedPoints.get(i).clear();
        }

        FingerRhythmController.getInstance().reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (drawPoints.get(0).isEmpty()) {
            return;
        }

        for (int i = 0; i < drawPoints.size(); i++) {

            paint.setColor(Color.parseColor("#FFFCDC22"));
            for (int j = 0; j < drawPoints.get(i).size(); j++) {
                FingerPoint point = drawPoints.get(i).get(j);
                // Coordinates are scaled from the 0..1 range to pixels, while the radius is
                // already in pixels.
                if (point.getCx() != -1 && point.getCy() != -1) {

                    canvas.drawCircle(point.getCx() * viewWidth, point.getCy() * viewHeight, point.getR(), paint);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // In remote mode touches are ignored, yet true is still returned, so the view keeps
        // receiving the gesture.
        if (!remoteMode) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // obtain copies the event because the framework reuses the passed instance
                    // after this call returns.
                    touchEvent = MotionEvent.obtain(event);
                    released = false;

                    // The sampling loop is started only if none is pending, so repeated downs do
                    // not stack loops.
                    if (!handler.hasMessages(MSG_TOUCH_CHECK)) {
                        handler.sendEmptyMessage(MSG_TOUCH_CHECK);
                    }

                    if (statusListener != null) statusListener.onFingerPressed();

                    break;

                case MotionEvent.ACTION_MOVE:
                    touchEvent = MotionEvent.obtain(event);

                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:

                    // Sampling keeps running and records absent frames until markReleased or reset
                    // sets released.
                    touchEvent = null;

                    if (statusListener != null) statusListener.onFingerReleased();

                    break;

            }

            FingerRhythmController.getInstance().setMotionEvent(touchEvent);
        }

        return true;
    }

    /**
     * Returns to idle: released ends sampling, all loops are cancelled, the counters are zeroed,
     * both point sets are cleared and the rhythm controller is stopped.
     */
    public void reset(boolean needSave) {
        playing = false;
        remoteMode = false;
        released = true;

        releaseResources();
        resetCounters();
        clearDrawPoints();
        clearRecordPoints();
        handler.removeCallbacksAndMessages(null);
        FingerRhythmController.getInstance().stop();
    }

    public void startColorAnimation() {
        ValueAnimator animator = ValueAnimator.ofInt(0xFFFCDC22, 0xFFFCDC22);
        animator.setDuration(5000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            int color = (int) animation.getAnimatedValue();
            paint.setColor(color);
        });

        animator.start();
    }


    public void startPlayback() {
        // Runs first, so with nothing on screen the old fade loop is cancelled and then started
        // again below.
        stopIfEmpty();

        playing = true;

        if (!handler.hasMessages(MSG_PLAY)) {
            handler.sendEmptyMessage(MSG_PLAY);
        }

        if (!handler.hasMessages(MSG_FADE)) {
            handler.sendEmptyMessage(MSG_FADE);
        }
    }

    /**
     * Replaces the three channels with the received lists and plays them from frame 0; touch input
     * stays ignored until reset.
     */
    public void setDataFromRemote(FingerChannel points) {
        remoteMode = true;

        releaseResources();
        resetCounters();

        recordedPoints.set(0, points.getChannel0());
        recordedPoints.set(1, points.getChannel1());
        recordedPoints.set(2, points.getChannel2());

        startPlayback();
    }

    public void setOnFingerStatusChangerListener(FingerStatusListener l) {
        this.statusListener = l;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }


    /**
     * Markers are frame counts: getRecordData reads startIndex and getEndIndex returns endIndex.
     */
    public void markEnd() {
        endIndex = frameCount;
    }

    public void markStart() {
        startIndex = frameCount;
    }


    /**
     * Sampling stops at the next MSG_TOUCH_CHECK tick, while the recorded data and markers stay.
     */
    public void markReleased() {
        released = true;
    }

    public void setRemoteData(int playTag, FingerChannel fingerChannels) {
        setDataFromRemote(fingerChannels);

        // Called on the handler's thread, this lands before the first play tick, because
        // setDataFromRemote only posts MSG_PLAY.
        playIndex = playTag;

    }

    /**
     * Only the fade loop and the playing flag are stopped; MSG_PLAY keeps running.
     */
    public void stopIfEmpty() {
        if (drawPoints.get(0) == null || drawPoints.get(0).isEmpty()) {
            handler.removeMessages(MSG_FADE);
            playing = false;
        }
    }
}
