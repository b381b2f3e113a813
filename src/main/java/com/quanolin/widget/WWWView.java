/*
 * Draws a pulse effect: a filled circle centred on the bottom edge at full opacity, with
 * circleCount larger circles around it that grow and fade out in turn. onSizeChanged derives the
 * base radius from the width, rebuilds the Circle list and starts one endlessly repeating animator
 * per circle with staggered start delays. Each animator writes a scale and alpha into its Circle
 * and requests a redraw, and onDraw paints from those values. Animators are ended on detach and
 * rebuilt on reattach once circles exist.
 */
package com.quanolin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

import java.util.ArrayList;

public class WWWView extends View {
    private Paint paint;
    // 圆的集合
    private ArrayList<Circle> circles;
    // 底部的固定半径
    private float baseRadius;
    // 默认宽度
    private final float defaultWidth = dpToPx(100);
    // 默认高度
    private final float defaultHeight = dpToPx(300);
    // 圆的个数
    private int circleCount = 4;
    // 周期|持续时间
    private int duration = 1000;
    // 动画组
    private ArrayList<ValueAnimator> animators = new ArrayList<>();

    public WWWView(Context context) {
        this(context, null);
    }

    public WWWView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        circles = new ArrayList<>();
        initPaint();
    }

    /**
     * Holds one ring's scale, 0 to 1, and alpha, 0 to 255, as last set by its animator.
     */
    private class Circle {
        private float circleScale;
        private float circleAlpha;
        private int delays;

        public Circle(float basePx, float circleScale, float circleAlpha, int delay) {
            this.circleAlpha = circleAlpha;
            this.circleScale = circleScale;
            this.delays = delay;
        }

        public float getAlpha() {
            return circleAlpha;
        }

        public float getScale() {
            return circleScale;
        }

        public int getDelay() {
            return delays;
        }

        public void setAlpha(float alpha) {
            circleAlpha = alpha;
        }

        public void setScale(float scale) {
            this.circleScale = scale;
        }

        public void setDelay(int delays) {
            this.delays = delays;
        }

        @Override
        public String toString() {
            return "Circle{" +
                    "circleScale=" + circleScale +
                    ", circleAlpha=" + circleAlpha +
                    ", delays=" + delays +
                    '}';
        }
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(
                measureDimension(widthMeasureSpec, (int) defaultWidth),
                measureDimension(heightMeasureSpec, (int) defaultHeight));
    }

    private int measureDimension(int measureSpec, int size) {
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Only EXACTLY uses the given size; wrap_content and unspecified specs get the dp defaults
        // of 100 by 300.
        return mode == MeasureSpec.EXACTLY ? specSize : size;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // E.g. a 300-px-wide view gets a base radius of 90 px.
        baseRadius = w * 0.3f;
        // Old animators are ended before the list is cleared; otherwise they would keep running
        // and invalidating.
        cancelAnimators();
        animators.clear();
        circles.clear();
        for (int i = 0; i < circleCount; i++) {
            Circle circle = new Circle(baseRadius, 1.0f, 1.0f, i * duration);
            circles.add(circle);
        }
        createAnimators();
        startAnimators();
    }

    /**
     * 开始动画
     */
    private void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            animators.get(i).start();
        }
    }

    /**
     * 结束所有动画
     */
    private void cancelAnimators() {
        // Listeners are removed before end() so that the jump to the final value does not push an
        // update into a Circle.
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null) {
                    if (animator.isStarted()) {
                        animator.removeAllUpdateListeners();
                        animator.end();
                    }
                }
            }
        }
    }

    public void createAnimators() {
        for (int i = 0; i < circleCount; i++) {
            Circle circle = circles.get(i);
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            // Each cycle lasts circleCount times duration: with 4 and 1000 that is 4000 ms, and
            // delays of 0, 1000, 2000 and 3000 start a new ring every second.
            animator.setDuration(circleCount * duration);
            // A count of -1 repeats forever, and RESTART jumps back to 0 each cycle.
            animator.setRepeatCount(-1);
            animator.setRepeatMode(ValueAnimator.RESTART);
            // The start delay applies only before the first run, so the rings keep their offsets
            // across repeats.
            animator.setStartDelay(circle.delays);
            animator.setInterpolator(new DecelerateInterpolator());
            int index = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    circle.setScale(value);
                    // Alpha falls from 255 to 0 as the ring grows; at value 0.25 it is 191.25,
                    // drawn as 191.
                    circle.setAlpha((1 - value) * 255);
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
        cancelAnimators();
        // Empty before the first size change; in that case onSizeChanged creates the animators.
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
        paint.setAlpha(255);
        // Base circle at full opacity; with its centre on the bottom edge, only the upper half is
        // visible.
        canvas.drawCircle(getWidth() / 2.0f, getHeight(), baseRadius, paint);
        // Each ring is drawn over the base with its own alpha; for height 600, scale 0.5 and base
        // radius 90, the radius is 0.8 × 600 × 0.5 + 90 = 330.
        for (int i = 0; i < circleCount; i++) {
            Circle circle = circles.get(i);
            paint.setAlpha((int) circle.getAlpha());
            // 半径为 0.8 倍高度 * 缩放比例 + 基础半径
            canvas.drawCircle(getWidth() / 2.0f, getHeight(), 0.8f * getHeight() * circle.getScale() + baseRadius, paint);
        }
    }

    public void setColor(@ColorInt int color) {
        // Only the colour's RGB shows, since onDraw overrides the alpha on every draw.
        paint.setColor(color);
        postInvalidate();
    }
}
