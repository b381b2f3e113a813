/*
 * Draws a circle with a tinted background and two overlapping translucent wave bands, whose
 * surface height is set by setWaveHeight. onFinishInflate starts an endless linear animator that
 * moves phaseOffset from 0 to one wavelength every two seconds, redrawing on each step, and
 * onDetachedFromWindow cancels it. onMeasure forces the view square and records its side in size,
 * which setWaveHeight and drawWaves use to place the water surface. Every draw clips to the circle
 * first, then fills the waves below the surface.
 */
package com.quanolin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.FloatRange;

import com.v.magicmotion.R;

/**
 * 功能：圆形水波控件
 *
 */
public class RoundWaveView extends View {

    /**
     * 日志标签
     **/
    private static final String TAG = RoundWaveView.class.getSimpleName();
    /**
     * 控件内边距
     */
    private float padding = 10;
    /**
     * 当前水波高度
     */
    private float waveHeight;
    /**
     * 控件的实际尺寸，用于初始化{@link #waveBounds}
     */
    private float size;
    /**
     * 去除内边距后的区域
     */
    private RectF waveBounds;
    /**
     * 水波的颜色
     */
    private int waveColor = Color.GRAY;
    /**
     * 水波的长度，我们在画前面的线条的时候用到
     */
    private int waveLength = 200;
    /**
     * 水波的振幅
     */
    private int waveAmplitude = 20;
    /**
     * 水波的水平偏移量
     */
    private float phaseOffset;

    /**
     * 前方水波的路径
     */
    private Path frontWavePath;
    /**
     * 后方水波的路径
     */
    private Path backWavePath;
    /**
     * 波浪画笔
     */
    private Paint wavePaint;
    /**
     * 背景画笔
     */
    private Paint backgroundPaint;
    /**
     * 圆形裁剪路径
     */
    private Path clipPath;
    /**
     * 用于动画效果的动画
     */
    private ValueAnimator animator;
    /**
     * The time taken for the waves to shift by one full wavelength.
     */
    private final long animationDuration = 2000L;

    public RoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void drawBackground(Canvas canvas) {
        backgroundPaint.setColor(withAlpha(waveColor, 0.2F));
        clipPath.reset();
        // Clipping to the circle first keeps the waves drawn afterwards inside it. The background
        // is the wave colour at 20% of its alpha.
        clipPath.addCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, backgroundPaint);
    }

    private void init(Context contexts, AttributeSet attrs) {
        waveBounds = new RectF();
        TypedArray array = contexts.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundWaveView, 0, 0);

        try {
            // Reads index 0 of the RoundWaveView styleable and keeps GRAY when it is absent;
            // recycle runs in finally even if the read throws.
            waveColor = array.getInt(0, waveColor);
        } finally {
            array.recycle();
        }

        frontWavePath = new Path();
        backWavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePaint.setAntiAlias(true);
        clipPath = new Path();
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setAntiAlias(true);
    }

    private void startAnimation() {
        // Animating from 0 to waveLength shifts the waves by exactly one period per cycle, so the
        // restart shows no jump.
        animator = ValueAnimator.ofInt(0, waveLength);
        animator.setDuration(animationDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(RoundWaveView.this::updatePhase);
        animator.start();
    }

    private void updatePhase(ValueAnimator animation) {
        // The animated value is an Integer, so the phase moves in whole pixels.
        phaseOffset = (int) animation.getAnimatedValue();
        invalidate();
    }

    private void drawWaves(Canvas canvas) {
        wavePaint.setColor(withAlpha(waveColor, 0.6F));
        frontWavePath.reset();
        // 起点向左移出一个波长，随偏移量平移形成流动效果
        int halfHeight = waveLength / 2;
        // The path starts one wavelength left of 0 and moves right with phaseOffset, so the left
        // edge stays covered as the phase grows. The surface lies at y = size - waveHeight.
        frontWavePath.moveTo(-waveLength + phaseOffset, size - waveHeight);
        for (int i = -waveLength; i <= getWidth() + waveLength; i += waveLength) {
            frontWavePath.rQuadTo(halfHeight / 2F, -waveAmplitude, halfHeight, 0F);
            frontWavePath.rQuadTo(halfHeight / 2F, waveAmplitude, halfHeight, 0F);
        }

        // The path drops to the bottom corners and closes, so everything below the surface is
        // filled.
        frontWavePath.lineTo(getWidth(), getHeight());
        frontWavePath.lineTo(0, getHeight());
        frontWavePath.close();
        canvas.drawPath(frontWavePath, wavePaint);
        backWavePath.reset();
        // The back wave starts half a wavelength further left, so its crests fall between the
        // front ones. Both waves use the same paint at 60% alpha, so the overlap looks darker.
        backWavePath.moveTo(-waveLength * 1.5F + phaseOffset, size - waveHeight);

        for (int i = -waveLength; i <= getWidth() + waveLength / 2; i += waveLength) {
            backWavePath.rQuadTo(halfHeight / 2F, -waveAmplitude, halfHeight, 0F);
            backWavePath.rQuadTo(halfHeight / 2F, waveAmplitude, halfHeight, 0F);
        }

        backWavePath.lineTo(getWidth(), getHeight());
        backWavePath.lineTo(0, getHeight());
        backWavePath.close();
        canvas.drawPath(backWavePath, wavePaint);
    }

    private void stopAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Only the alpha channel is scaled: 255 at 0.6 gives 153, and RGB is unchanged.
     */
    public int withAlpha(int color, float progress) {
        int alpha = Color.alpha(color);
        int newAlpha = Math.round(alpha * progress);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(newAlpha, red, green, blue);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator from redrawing a detached view. Nothing restarts it on
        // reattach, because startAnimation is only called from onFinishInflate.
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawWaves(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Uses the smaller side so the view is square, and keeps it in size for the surface
        // position.
        int expect = Math.min(width, height);
        size = expect;
        setMeasuredDimension(expect, expect);
        waveBounds.set(padding / 2F, padding / 2F, size - padding / 2F, size - padding / 2F);
    }

    /**
     * 动态设置波浪颜色
     *
     * @param color
     */
    public void setWaveColor(int color) {
        waveColor = color;
        // The new colour takes effect on the next draw, because both paints are recoloured from
        // waveColor on every frame.
        invalidate();
    }

    public void setWaveHeight(@FloatRange(from = 0.0D, to = 100D) float percent) {
        // Takes the percentage of size minus half the amplitude: with size 400 and 50%, (400 - 10)
        // * 0.5 = 195 px. size is only set in onMeasure, so a call before the first measure
        // computes from 0 and is not updated afterwards.
        waveHeight = Math.round((size - waveAmplitude / 2F) * percent / 100F);
        invalidate();
    }

}
