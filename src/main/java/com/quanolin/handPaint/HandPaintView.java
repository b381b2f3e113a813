/*
 * Draws up to three finger trails as fading dots and records them as per-tick samples. Touch
 * events store a copy of the latest MotionEvent. A handler loop runs every frameDelay ms and
 * samples that event into recordedPoints as coordinates divided by the view size. A second loop
 * replays those samples into drawnPoints and fills gaps with extra dots, while a third shrinks and
 * drops drawn dots and redraws. setDataFromRemote swaps in channels received from elsewhere and
 * replays them with touch input ignored; reset and stopTimers clear all pending messages.
 */
package com.quanolin.handPaint;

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
import com.quanolin.manager.DeviceController;
import com.quanolin.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HandPaintView extends View {

    private static final String TAG = "PaintView";
    /**
     * Per-channel dots currently on screen; playback fills them and the fade loop shrinks and
     * prunes them.
     */
    private ArrayList<List<FingerPoint>> drawnPoints;
    /**
     * Per-channel samples, one entry per tick in every channel, where (-1, -1) marks no finger;
     * the channels stay index-aligned, which playback relies on.
     */
    private ArrayList<List<FingerPoint>> recordedPoints;
    private Paint paint;
    int[] colors;
    /**
     * View width and height in pixels, set in onSizeChanged. Samples are stored divided by these,
     * so x 540 on a 1080-wide view is kept as 0.5.
     */
    public float scaleX, scaleY;
    /**
     * Copy of the latest touch event, or null while no finger is down.
     */
    private MotionEvent lastEvent;
    /**
     * sampleIndex counts recorded ticks; playIndex is the next recorded sample to draw.
     */
    private int sampleIndex = 0, playIndex = 0;
    private int dotSize = 36;
    /**
     * Sample index where getRecordData starts its copy; set by markRecordStart.
     */
    private int recordStart;
    private int endIndex;
    private static final int MSG_CLEAR_FADE = 1, MSG_SAMPLE = 2, MSG_PLAYBACK = 4;
    private boolean paused = false, remoteMode = false;
    /**
     * Milliseconds between ticks of every handler loop.
     */
    private int frameDelay = 16;
    /**
     * Integer division gives 18, the pixel gap above which playback inserts extra dots.
     */
    private float dotSpacing = dotSize / 2;
    private FingerStatusChangerListener listener;
    /**
     * Number of fingers tracked; every per-channel loop runs up to this.
     */
    private int channelCount = 3;
    private ValueAnimator colorAnimator;

    public HandPaintView(Context context) {
        this(context, null);
    }

    public HandPaintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandPaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colors = new int[]{Color.parseColor("#FFFCDC22"), Color.parseColor("#FFFCDC22"), Color.parseColor("#FFFCDC22"),
                Color.parseColor("#FFFCDC22"), Color.parseColor("#FFFCDC22")};
        // Software rendering so the shadow layer set below is drawn around the circles.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        drawnPoints = new ArrayList<>();
        for (int i = 0; i < channelCount; i++) {
            drawnPoints.add(new ArrayList<>());
        }
        recordedPoints = new ArrayList<>();
        for (int i = 0; i < channelCount; i++) {
            recordedPoints.add(new ArrayList<>());
        }
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);// 去除锯齿
        paint.setShadowLayer(ScreenUtils.dp2px(context, 8), 0, 0, Color.parseColor("#66FFD949"));//阴影
    }

    /**
     * Adds one sample to every channel per tick. Pointer i fills channel i, and channels beyond
     * getPointerCount get (-1, -1), so with two fingers down channel 2 records a gap.
     */
    private void sample() {
        if (lastEvent == null) {
            for (int i = 0; i < channelCount; i++) {
                recordedPoints.get(i).add(new FingerPoint(-1f, -1f));
            }
        } else {
            int pointerCount = lastEvent.getPointerCount();
            for (int i = 0; i < channelCount; i++) {
                recordedPoints.get(i).add(new FingerPoint((i + 1 <= pointerCount ? lastEvent.getX(i) / scaleX : -1f), (i + 1 <= pointerCount ? lastEvent.getY(i) / scaleY : -1f)));
            }
        }
        // Counts ticks, including ticks with no finger, so markRecordStart and markEndIndex refer
        // to positions in these lists.
        sampleIndex++;
        // The first sample while not drawing starts playback and fading and hands the lists to
        // PaintController.
        if (!drawing) {
            startRecording();
            PaintController.getInstance().setRecordPoints(recordedPoints);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CLEAR_FADE:
                    // Only channel 0's size gates the pass. Each tick shrinks a radius by 5 and
                    // drops the dot at 4 or below, so a dot of radius 12 becomes 7, then 2, and is
                    // removed on the second tick. Walking backwards means a removal only shifts
                    // entries already visited.
                    if (drawnPoints.get(0).size() > 0) {
                        for (int i = 0; i < drawnPoints.size(); i++) {
                            for (int j = drawnPoints.get(i).size() - 1; j >= 0; j--) {
                                FingerPoint point = drawnPoints.get(i).get(j);
                                if (point.getR() >= 5) {
                                    point.setR(point.getR() - 5);
                                }
                                if (point.getR() <= 4) {
                                    drawnPoints.get(i).remove(point);
                                }
                            }
                        }
                    }
                    invalidate();
                    handler.sendEmptyMessageDelayed(MSG_CLEAR_FADE, frameDelay);
                    break;
                case MSG_SAMPLE:
                    // Pausing ends the sampling loop by not rescheduling it; the next ACTION_DOWN
                    // restarts it.
                    if (paused) {
                        handler.removeMessages(MSG_SAMPLE, frameDelay);
                    } else {
                        sample();
                        handler.sendEmptyMessageDelayed(MSG_SAMPLE, frameDelay);
                    }
                    break;
                case MSG_PLAYBACK:
                    // Draws one sample per tick; once playIndex reaches the recorded size it keeps
                    // polling until new samples arrive.
                    if (playIndex < recordedPoints.get(0).size()) {
                        for (int i = 0; i < channelCount; i++) {
                            // Gap filling starts at index 2, so the step from sample 0 to sample 1
                            // gets no extra dots.
                            if (playIndex >= 2) {//至少相连的两个
                                FingerPoint p0 = recordedPoints.get(i).get(playIndex - 1);
                                FingerPoint p1 = recordedPoints.get(i).get(playIndex);
                                // If either end is a (-1, -1) gap marker, the finger was up and
                                // nothing is filled in.
                                if (p0.getCx() != -1f && p0.getCy() != -1f && p1.getCx() != -1f && p1.getCy() != -1f) {
                                    float dx = (p1.getCx() - p0.getCx()) * scaleX;
                                    float dy = (p1.getCy() - p0.getCy()) * scaleY;
                                    float len = (float) Math.sqrt(dx * dx + dy * dy);
                                    // The distance is in pixels, and count-1 evenly spaced dots
                                    // are inserted; for a 60 px step, count is 3 and dots go at
                                    // one third and two thirds of the way.
                                    if (len >= dotSpacing) {//按间隔插一些点去填伟点与点之间的距离
                                        int count = (int) (len / dotSpacing);
                                        for (int j = 1; j < count; j++) {
                                            FingerPoint point = new FingerPoint(p0.getCx() + (dx / count * j / scaleX), p0.getCy() + (dy / count * j / scaleY));
                                            drawnPoints.get(i).add(point);
                                        }
                                    }
                                }
                            }
                            // The recorded sample itself is added after the fill, including (-1,
                            // -1) entries, which onDraw skips.
                            drawnPoints.get(i).add(recordedPoints.get(i).get(playIndex));
                        }
                        playIndex++;
                    }
                    // Reposted even when nothing new was drawn, so playback keeps following the
                    // sampling loop.
                    handler.sendEmptyMessageDelayed(MSG_PLAYBACK, frameDelay);
                    break;
            }
        }
    };
    private boolean drawing = false;

    private void resetIndexes() {
        sampleIndex = 0;
        playIndex = 0;
    }

    public int getEndIndex() {
        return endIndex;
    }

    /**
     * Returns copies of each channel from recordStart to the end, then zeroes recordStart and
     * endIndex. With recordStart 10 and 50 samples a channel yields 40, and a recordStart beyond
     * the size is clamped, giving an empty list.
     */
    public List<List<FingerPoint>> getRecordData() {
        if (recordedPoints == null) {
            return null;
        }
        List<List<FingerPoint>> result = new ArrayList<>();
        for (int i = 0; i < channelCount; i++) {
            if (recordStart > recordedPoints.get(i).size()) {
                recordStart = recordedPoints.get(i).size();
            }
            result.add(new ArrayList<>(recordedPoints.get(i).subList(recordStart, recordedPoints.get(i).size())));
        }
        recordStart = 0;
        endIndex = 0;
        return result;
    }

    public void clearDrawn() {
        for (int i = 0; i < channelCount; i++) {
            drawnPoints.get(i).clear();
        }
        invalidate();
    }

    public void clearRecorded() {
        for (int i = 0; i < channelCount; i++) {
            recordedPoints.get(i).clear();
        }
        PaintController.getInstance().clearRecord();
    }

    /**
     * Stops every loop and empties both point sets and PaintController. paused is set so a queued
     * sample would not reschedule, and touch input is enabled again.
     */
    public void reset(boolean recordChat) {
        drawing = false;
        remoteMode = false;
        paused = true;
        stopTimers();
        resetIndexes();
        clearDrawn();
        clearRecorded();
        handler.removeCallbacksAndMessages(null);
        PaintController.getInstance().reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while channel 0 is empty.
        if (drawnPoints.get(0).size() == 0) {
            return;
        }
        for (int i = 0; i < drawnPoints.size(); i++) {
            paint.setColor(Color.parseColor("#FFFCDC22"));
            for (int j = 0; j < drawnPoints.get(i).size(); j++) {
                FingerPoint point = drawnPoints.get(i).get(j);
                // (-1, -1) gap markers are skipped; stored fractions are scaled back to pixels.
                if (point.getCx() == -1f || point.getCy() == -1f) {
                } else {
                    canvas.drawCircle(point.getCx() * scaleX, point.getCy() * scaleY, point.getR(), paint);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stores the pixel size as the scale for converting between stored fractions and screen
        // coordinates.
        scaleX = w;
        scaleY = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In remote mode touches are consumed without recording.
        if (!remoteMode) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // obtain makes a copy because the framework reuses the event object it passes
                    // in.
                    lastEvent = MotionEvent.obtain(event);
                    paused = false;
                    // Starts the sampling loop unless one is already queued.
                    if (!handler.hasMessages(MSG_SAMPLE))
                        handler.sendEmptyMessage(MSG_SAMPLE);
                    if (listener != null) listener.onFingerDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    lastEvent = MotionEvent.obtain(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Null makes later samples record gaps.
                    lastEvent = null;
                    if (listener != null) listener.onFingerUp();
                    break;
            }
            // PaintController sees every event handled here, and null after a lift.
            PaintController.getInstance().onTouch(lastEvent);
        }
        return true;
    }

    public void startColorAnimation() {
        if (colorAnimator != null) colorAnimator.cancel();
        ValueAnimator ofInt = ValueAnimator.ofInt(0xFFFCDC22, 0xFFFCDC22);
        colorAnimator = ofInt;
        ofInt.setDuration(5000);
        ofInt.setRepeatMode(ValueAnimator.REVERSE);
        ofInt.setRepeatCount(ValueAnimator.INFINITE);
        ofInt.setEvaluator(new ArgbEvaluator());
        ofInt.setInterpolator(new LinearInterpolator());
        ofInt.addUpdateListener(animator -> {
            updateColor(animator);
        });
        ofInt.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts an animator that a detach cancelled once the view is attached again.
        if (colorAnimator != null && !colorAnimator.isStarted()) colorAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (colorAnimator != null) colorAnimator.cancel();
        super.onDetachedFromWindow();
    }

    private void updateColor(ValueAnimator animator) {
        int c = (int) animator.getAnimatedValue();
        paint.setColor(c);
    }

    public void startRecording() {
        // When nothing is on screen, stopIfEmpty first drops the fade message and clears drawing.
        // The two loops are then posted only if not already queued, so repeated calls do not
        // double their rate.
        stopIfEmpty();
        drawing = true;
        if (!handler.hasMessages(MSG_PLAYBACK)) handler.sendEmptyMessage(MSG_PLAYBACK);
        if (!handler.hasMessages(MSG_CLEAR_FADE)) handler.sendEmptyMessage(MSG_CLEAR_FADE);
    }

    public void markEndIndex() {
        // Records the current tick count, which getEndIndex exposes and getRecordData clears.
        this.endIndex = sampleIndex;
    }

    public void setDataFromRemote(FingerChannel data) {
        // Remote mode ignores touches until reset. The incoming lists replace channels 0 to 2, and
        // playback restarts from index 0.
        remoteMode = true;
        stopTimers();
        resetIndexes();
        recordedPoints.set(0, data.getChannel0());
        recordedPoints.set(1, data.getChannel1());
        recordedPoints.set(2, data.getChannel2());
        startRecording();
    }

    public void setOnFingerStatusChangerListener(FingerStatusChangerListener listener) {
        this.listener = listener;
    }

    public interface FingerStatusChangerListener {

        public void onFingerDown();

        public void onFingerUp();

    }

    public void markRecordStart() {
        this.recordStart = sampleIndex;
    }

    private void stopTimers() {
        handler.removeCallbacksAndMessages(null);
        // Also asks DeviceController to stop vibration for the "hand paint" source.
        DeviceController.getInstance().stopVibeFrom("hand paint");
    }

    public void pause() {
        // Stops only sampling, at its next tick; playback and fade keep running.
        paused = true;
    }

    public void playRemoteData(int sampleIndex, FingerChannel data) {
        setDataFromRemote(data);
        // Set after setDataFromRemote has zeroed it and queued playback, so the first playback
        // tick starts from this sample.
        this.playIndex = sampleIndex;
    }

    public void stopIfEmpty() {
        // Removing the fade message without posting another ends that loop.
        if (drawnPoints.get(0) == null || drawnPoints.get(0).size() == 0) {
            handler.removeMessages(MSG_CLEAR_FADE);
            drawing = false;
        }
    }
}
