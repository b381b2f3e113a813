/*
 * Draws a solid disc centered on the bottom edge, so only its upper half shows, with ripple
 * circles that repeatedly grow outward from it and fade out. onSizeChanged rebuilds the circle
 * list with staggered delays and then creates and starts one infinite ValueAnimator per circle.
 * Each animator writes scale and alpha into its Circle and posts a redraw, and onDraw only reads
 * those values. Attaching to a window rebuilds and restarts the animators when circles exist, and
 * detaching ends them.
 */
package com.quanolin.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

import java.util.ArrayList;

/**
 * 圆环无限波动
 */

public class WWWView extends View {
    private Paint circlePaint;
    private ArrayList<Circle> circles;
    /**
     * onDraw and createAnimators index circles from 0 to circleCount - 1, so the list must already
     * hold that many entries.
     */
    private int circleCount = 4;
    private float baseRadius;
    /**
     * Stagger between circles in ms. Each animator runs duration * circleCount = 4000 ms, so four
     * circles started 1000 ms apart stay evenly spaced.
     */
    private int duration = 1000;
    private ArrayList<ValueAnimator> animators;
    /**
     * Sizes used on any axis that the parent does not size exactly.
     */
    private final float defaultWidth = dpToPx(100);
    private final float defaultHeight = dpToPx(300);

    public WWWView(Context context) {
        this(context, null);
    }

    public WWWView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        circles = new ArrayList<>();
        animators = new ArrayList<>();
        initPaint();
    }

    /**
     * Multiplies by density without rounding.
     */
    private float dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    private void initPaint() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(getResources().getColor(R.color.colorPrimary));
        circlePaint.setStyle(Paint.Style.FILL);
    }

    // 根据测量规格 & 默认尺寸，计算实际尺寸
    private int measureSize(int measureSpec, int defaultSize) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        return specMode == MeasureSpec.EXACTLY ? specSize : defaultSize;
    }

    // 启动波纹动画
    private void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            animators.get(i).start();
        }
    }

    // 解绑动画
    private void cancelAnimators() {
        // Update listeners are removed before end(), so the final value that end() applies is not
        // written into the circles and no redraw is posted.
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    /**
     * Appends to animators without clearing them, which is why both callers clear the list first.
     * Each animator runs from 0 to 1 with a decelerating curve.
     */
    public void createAnimators() {
        for (int i = 0; i < circleCount; i++) {
            final Circle circle = circles.get(i);
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
            animator.setDuration(duration * circleCount);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            // A start delay applies only before the first run; repeats restart immediately, so the
            // offset between circles is kept.
            animator.setStartDelay(circle.getDelay());
            animator.setInterpolator(new DecelerateInterpolator());
            final int index = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    circle.setScale(value);
                    // Alpha falls as the circle grows: a value of 0.25 gives 191.25, cast to 191
                    // in onDraw.
                    circle.setAlpha(255 * (1 - value));
                    circles.set(index, circle);
                    postInvalidate();
                }
            });
            animators.add(animator);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ending old animators first avoids running two sets at once. Circles stay empty until the
        // first size change, so the first attach builds nothing.
        cancelAnimators();
        if (!circles.isEmpty()) {
            animators.clear();
            createAnimators();
            startAnimators();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimators();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint still holds the last ripple's alpha from the previous frame, so it is reset
        // for the opaque base disc.
        circlePaint.setAlpha(255);
        canvas.drawCircle(getWidth() / 2f, getHeight(), baseRadius, circlePaint);
        for (int i = 0; i < circleCount; i++) {
            Circle circle = circles.get(i);
            circlePaint.setAlpha((int) circle.getAlpha());
            // The radius grows from baseRadius to baseRadius plus 80% of the height: a height of
            // 300 at scale 0.5 adds 120.
            canvas.drawCircle(getWidth() / 2f, getHeight(), baseRadius + getHeight() * 0.8f * circle.getScale(), circlePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The super call's result is replaced; only the spec-or-default sizes are kept.
        setMeasuredDimension(measureSize(widthMeasureSpec, (int) defaultWidth), measureSize(heightMeasureSpec, (int) defaultHeight));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base disc's radius is 30% of the width: 90 for a width of 300.
        baseRadius = w * 0.3f;
        cancelAnimators();
        circles.clear();
        animators.clear();
        for (int i = 0; i < circleCount; i++) {
            // Delays are 0, 1000, 2000 and 3000 ms. Until its animator first fires, a circle has
            // alpha 1 and scale 1, so it is drawn at full size and almost transparent.
            circles.add(new Circle(baseRadius, 1f, 1f, duration * i));
        }
        createAnimators();
        startAnimators();
    }

    /**
     * onDraw overwrites the paint's alpha on every draw, so only the RGB of this color takes
     * effect.
     */
    public void setColor(@ColorInt int color) {
        circlePaint.setColor(color);
        postInvalidate();
    }

    /**
     * Mutable per-ripple state: scale from 0 to 1, alpha from 0 to 255, and the start delay in ms.
     */
    private class Circle {
        private float scale;
        private float alpha;
        private int delay;

        public Circle(float baseRadius, float alpha, float scale, int delay) {
            this.alpha = alpha;
            this.scale = scale;
            this.delay = delay;
        }

        public float getAlpha() {
            return alpha;
        }

        public float getScale() {
            return scale;
        }

        public int getDelay() {
            return delay;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        @Override
        public String toString() {
            return "Circle{" +
                    "circleScale=" + scale +
                    ", circleAlpha=" + alpha +
                    ", delays=" + delay +
                    '}';
        }
    }
}
