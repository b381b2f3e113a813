/*
 * Draws a scrolling step waveform. Each entry in levels becomes a horizontal segment stepWidth
 * wide at the height given by levelToY, joined by a vertical line to the next level. The pattern
 * is repeated enough times to span the width, plus one extra group. The animator moves phaseOffset
 * from 0 to one group's width, then restarts, so the waveform slides left and the jump back is not
 * visible. onSizeChanged sets up the geometry that startAnimation and draw depend on.
 */
package com.quanolin.secretTalk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

public class KKKView extends View {
    private Path wavePath;
    private Paint strokePaint;

    // ===== 动画参数 =====
    private ValueAnimator animator;
    /**
     * Horizontal shift in pixels subtracted from every x coordinate; it runs from 0 to totalWidth.
     */
    private float phaseOffset = 0f;
    /**
     * getResources works here because field initializers run after the superclass constructor.
     */
    private final float defaultWidth = dpToPx(246);   // 默认宽度 246dp
    private final float defaultHeight = dpToPx(28);   // 默认高度 28dp
    private int stepWidth;      // 单个阶梯宽度
    private int totalWidth;     // 一组阶梯总宽度
    private int repeatCount;    // 重复组数
    private int currentIndex;   // 当前绘制到哪个阶

    private int viewWidth;
    private int viewHeight;
    private float verticalPadding;
    private int strokeWidth;
    /**
     * Step heights as a percentage of the drawing band: 0 is the bottom and 100 is the top.
     */
    byte[] levels = {0, 0, 0, 50, 50, 50, 100, 100, 100};

    public KKKView(Context context) {
        this(context, null);
    }

    /**
     * Example: stepWidth 30 px and 9 levels give totalWidth 270; a view 492 px wide gives
     * ceil(1.82) = 2 groups. If called before layout, 0 / 0f is NaN, and the cast makes
     * repeatCount 0.
     */
    private void updateRepeat() {
        totalWidth = levels.length * stepWidth;
        if (totalWidth > viewWidth) {
            repeatCount = 1;
        } else {
            int count = (int) Math.ceil(viewWidth / (totalWidth * 1f));
            repeatCount = count;
        }
    }

    public KKKView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KKKView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(attrs);
    }

    /**
     * Rounds to the nearest pixel: 246 dp at density 2.75 is 676.5, which becomes 677.
     */
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Maps a level linearly between the band's bottom and top edges. With height 77 the padding is
     * 26.95, so level 50 lands at 26.95 + 0.5 × 23.1 ≈ 38.5. Bytes are signed, so values above 127
     * are negative and map to the bottom.
     */
    private float levelToY(byte level) {
        float y = 0f;
        if (level <= 0) {
            y = viewHeight - verticalPadding;
        }
        if (level >= 100) {
            y = verticalPadding;
        }
        if (level > 0 && level < 100) {
            y = verticalPadding + ((100 - level) / 100f) * (viewHeight - 2 * verticalPadding);
        }
        return y;
    }

    private void initPaint(AttributeSet attrs) {
        strokeWidth = dpToPx(3);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.parseColor("#64DC7B"));
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // A shadow with zero offset in the stroke's own color draws a halo around the line.
        strokePaint.setShadowLayer(4, 0, 0, Color.parseColor("#64DC7B"));

        wavePath = new Path();
    }

    private void onAnimationUpdate(ValueAnimator animator) {
        phaseOffset = (Float) animator.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the parent's size only for EXACTLY; any other mode falls back to the 246 × 28 dp
        // default.
        int width = measureSize(widthMeasureSpec, (int) defaultWidth);
        int height = measureSize(heightMeasureSpec, (int) defaultHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int totalSize = repeatCount * levels.length;
        int nextIndex;
        for (int i = 0; i < totalSize; i++) {
            currentIndex = i % levels.length;
            // Wraps to 0 after the last level, so each group's final step connects back to the
            // first level.
            nextIndex = currentIndex + 1 == levels.length ? 0 : currentIndex + 1;
            wavePath.reset();
            wavePath.moveTo(i * stepWidth - phaseOffset, levelToY(levels[currentIndex]));
            wavePath.lineTo((i + 1) * stepWidth - phaseOffset, levelToY(levels[currentIndex]));
            wavePath.lineTo((i + 1) * stepWidth - phaseOffset, levelToY(levels[nextIndex]));
            canvas.drawPath(wavePath, strokePaint);
        }

        // Draws one more group past the repeated ones, so the right edge stays covered while the
        // path moves left by up to totalWidth.
        for (int i = totalSize; i < totalSize + levels.length; i++) {
            int index = i % levels.length;
            nextIndex = index + 1 == levels.length ? 0 : index + 1;

            wavePath.reset();
            wavePath.moveTo(i * stepWidth - phaseOffset, levelToY(levels[index]));
            wavePath.lineTo((i + 1) * stepWidth - phaseOffset, levelToY(levels[index]));
            wavePath.lineTo((i + 1) * stepWidth - phaseOffset, levelToY(levels[nextIndex]));
            canvas.drawPath(wavePath, strokePaint);
        }
    }

    public boolean isAnimating() {
        if (animator != null) {
            return animator.isRunning();
        }
        return false;
    }

    public void startAnimation() {
        if (!isAnimating()) {
            // The range is fixed at creation from the current totalWidth, and a new animator is
            // built on each start.
            animator = ValueAnimator.ofFloat(0, totalWidth);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // One full group scrolls past every 5 seconds.
            animator.setDuration(5000);
            animator.addUpdateListener(this::onAnimationUpdate);
            animator.start();
        }
    }

    public void stopAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops update callbacks from invalidating a view that is no longer
        // attached.
        stopAnimation();
    }

    private int measureSize(int spec, int defaultSize) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        return mode == MeasureSpec.EXACTLY ? size : defaultSize;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // 35% padding on each side leaves the middle 30% of the height for the waveform.
        this.verticalPadding = h * 0.35f;
        this.stepWidth = (int) dpToPx(15);
        updateRepeat();
    }

    /**
     * Stops the running animator because its range used the old totalWidth; startAnimation must be
     * called again to scroll the new pattern.
     */
    public void setLevel(byte[] levels) {
        stopAnimation();
        this.levels = levels;
        updateRepeat();
    }
}
