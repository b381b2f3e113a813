/*
 * Draws two rings of 36 grey dots around the view centre that swell outward and fade in and out,
 * all turning slowly, as a looping scan animation. createAnimators, called once from the
 * constructor through initPaints, builds one rotation animator and two ring animators; their
 * update listeners write the radius, alpha and dot-size fields. onDraw reads those fields on each
 * frame. Nothing moves until startScan plays the set, and stopScan, also run on detach from the
 * window, ends it.
 */
package com.quanolin.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.quanolin.utils.ScreenUtils;

public class ScanLoadingView extends View {

    /**
     * Number of dots per ring; with the 10-degree step in onDraw, 36 dots go once round the full
     * circle.
     */
    private final int circleCount = 36;
    private final int dotRadiusMin = 10;
    private final int dotRadiusDivisor = 15;
    /**
     * Ring radius window in dp. rangeMin + rangeSpan equals rangeMax, so every radius an animator
     * writes lies inside the window that onDraw checks.
     */
    private final int rangeMin = 88;
    private final int rangeSpan = 50;
    private final int rangeMax = 138;

    private float ringRadius = rangeMin;
    /**
     * Starts at 73, below rangeMin, so onDraw skips the second ring until its delayed animator
     * first writes a radius; its alpha also starts at 0.
     */
    private float secondRingRadius = 73;
    private float rotationDegrees;
    private float secondRotationDegrees;
    private int alpha = 255;
    private int secondAlpha = 0;
    private float dotSize = dotRadiusMin;
    private float secondDotSize = dotRadiusMin;
    private AnimatorSet animatorSet;

    private Context context;

    private Paint firstPaint;
    private Paint secondPaint;


    /**
     * Java 简洁：在外部类声明一个私有的内部类 Point
     */
    private final class Point {
        public float x;
        public float y;
        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }


    /**
     * 设圆点为(x1,y1),指定半径r,想绘制圆上点指定degree角度(单位:弧度)的点(x2,y2);
     * 则x2=x1+r*cos(degree);
     * y2=y1+r*sin(degree);
     */
    private Point pointOnCircle(int width, int height, float radius, double value) {
        float pointX = (float) ((width / 2) + radius * Math.cos(value));
        float pointY = (float) ((height / 2) + radius * Math.sin(value));

        return new Point(pointX, pointY);
    }

    private void createAnimators() {
        // Runs 0 to 360 degrees every 10 seconds at a constant speed, repeating without end.
        ValueAnimator firstRotationAnimator = ValueAnimator.ofFloat(0, 180, 360);
        firstRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        firstRotationAnimator.setDuration(10000);
        firstRotationAnimator.setInterpolator(new LinearInterpolator());

        firstRotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Both rings share one rotation angle, so they turn together.
                rotationDegrees = secondRotationDegrees = value;
                invalidate();
            }
        });

        // The animated value goes 1 to 0 to 1 while the fraction goes 0 to 1. At mid-cycle the
        // fraction is 0.5 and the value is 0, giving radius 88 + 25 = 113 dp, alpha 255 and dot
        // size 12.5. At both ends alpha is 0, so each ring fades in as it grows and fades out at
        // full size.
        ValueAnimator firstRoundAnimator = ValueAnimator.ofFloat(1.0f, 0.0f, 1.0f);
        firstRoundAnimator.setDuration(3000);
        firstRoundAnimator.setRepeatCount(ValueAnimator.INFINITE);
        firstRoundAnimator.setInterpolator(new LinearInterpolator());

        firstRoundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                float value = (float) animation.getAnimatedValue();
                ringRadius = rangeMin + rangeSpan * fraction;
                alpha = (int) (255 - 255 * value);
                dotSize = dotRadiusMin + (dotRadiusDivisor - dotRadiusMin) * fraction;
                postInvalidate();
            }
        });

        ValueAnimator secondRoundAnimator = ValueAnimator.ofFloat(1.0f, 0.0f, 1.0f);
        secondRoundAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondRoundAnimator.setInterpolator(new LinearInterpolator());
        secondRoundAnimator.setDuration(3000);
        // Delayed by half of the 3-second period, so the second ring is at its brightest while the
        // first is invisible.
        secondRoundAnimator.setStartDelay(1500);
        secondRoundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float fraction = animation.getAnimatedFraction();
                secondRingRadius = rangeMin + rangeSpan * fraction;
                secondAlpha = (int) (255 - 255 * value);
                secondDotSize = dotRadiusMin + (dotRadiusDivisor - dotRadiusMin) * fraction;
                postInvalidate();
            }
        });

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(firstRotationAnimator, firstRoundAnimator, secondRoundAnimator);
    }

    private void initPaints() {
        firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPaint.setAntiAlias(true);
        firstPaint.setColor(Color.parseColor("#979797"));

        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setAntiAlias(true);
        secondPaint.setColor(Color.parseColor("#979797"));

        createAnimators();
    }

    public void startScan() {
        // The running check keeps a second call from restarting the set while it plays.
        if (animatorSet != null && !animatorSet.isRunning()) {
            animatorSet.start();
        }
    }

    public void stopScan() {
        if(animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
            animatorSet.cancel();
        }
    }


    public ScanLoadingView(Context context) {
        this(context, null);
    }

    public ScanLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors lead here. Paints and animators are built here, but no animation
     * starts.
     */
    public ScanLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        stopScan();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(Color.TRANSPARENT);

        // 10 degrees in radians
        double rate = 0.17453292519943295;

        int dotRange = ScreenUtils.dpToPx(context, dotSize / 2);
        int radius = ScreenUtils.dpToPx(context, ringRadius);

        int secondDotRange = ScreenUtils.dpToPx(context, secondDotSize / 2);
        int secondRadius = ScreenUtils.dpToPx(context, secondRingRadius);

        int center = getWidth() / 2;
        int middle = getHeight() / 2;

        // Both rings are drawn in the same pass, one dot of each for every step i.
        for (int i = 0; i < circleCount; i++) {
            if (ringRadius >= rangeMin && ringRadius <= rangeMax) {
                // save and restore around each dot keep the rotation and translation from adding
                // up across dots.
                canvas.save();
                firstPaint.setAlpha(alpha);

                // The canvas is turned about the view centre, then moved to the dot position, so
                // the dot at angle i times 10 degrees is drawn at the origin already rotated.
                canvas.rotate(rotationDegrees, getWidth()/2,getHeight()/2);

                Point point = pointOnCircle(getWidth(), getHeight(),
                        ScreenUtils.dpToPx(context, ringRadius), i * rate);

                canvas.translate(point.x,point.y);
                // The drawn radius is one third of the pixel size of dotSize, so a 15 dp dot size
                // gives a dot 5 dp wide in radius.
                canvas.drawCircle(0,0, ScreenUtils.dpToPx(context,dotSize)/3, firstPaint);

                canvas.restore();
            }

            if (secondRingRadius >= rangeMin && secondRingRadius <= rangeMax) {
                canvas.save();
                secondPaint.setAlpha(secondAlpha);

                canvas.rotate(secondRotationDegrees, getWidth()/2,getHeight()/2);

                Point point = pointOnCircle(getWidth(), getHeight(),
                        ScreenUtils.dpToPx(context, secondRingRadius), i * rate );

                canvas.translate(point.x,point.y);
                canvas.drawCircle(0,0, ScreenUtils.dpToPx(context, secondDotSize)/3, secondPaint);

                canvas.restore();
            }
        }

    }
}
