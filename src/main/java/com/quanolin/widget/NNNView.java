/*
 * Circular animated view that draws a stepped line from a byte array of levels and scrolls it
 * sideways. onSizeChanged stores the size and amplitude, then updateLayout derives the period
 * (step width times array length) and how many periods fill the width. draw clips to a circle,
 * fills it, and draws one horizontal-then-vertical segment per level, shifted left by offset
 * modulo period. start() runs an endless linear ValueAnimator that feeds offset; pause and stop
 * cancel it and switch the paints to other colours, and a later start resumes from the kept
 * offset.
 */
package com.quanolin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

/**
 * NNNView is an android custom view，一个由线条构成的动画控件。
 * 可以通过设置一个由0～100整数构成的数组来指定动画的形状，通过不同的颜色来实现播放和暂停的切换。
 */
public class NNNView extends View {

    /**
     * Default measured size of 50dp; getResources is usable here because the View constructor has
     * already run.
     */
    private final float defaultSize = dpToPx(50);
    // 动画参数, byte[] level
    byte[] level = new byte[]{50, 0, 50, 0, 50, 0, 50, 0, 50, 0, 50, 100, 100, 100, 100, 50, 0};

    private int playBgColor;
    private int playLineColor;//播放时线条颜色

    private int stopBgColor;
    private int stopLineColor;//停止时线条颜色

    private int viewWidth, viewHeight;   // 控件宽高
    private int centerX, centerY;   // 控件中心
    private int lineWidth = dpToPx(3); //线条宽度
    private int stepWidth;      // 步长
    private int period;         // 周期

    private float amplitude;    // 振幅

    private int repeatCount;    // 重复次数
    private int levelIndex;     // byte[]下标索引
    private float offset = .0f; // 偏移量

    private float speed = 1f;  //  动画速度参数, 为其他速度的倍数
    private float lastSpeed = 1f;

    // Java代码创建实例
    public NNNView(Context context) {
        this(context, null);
    }

    // XML中使用
    public NNNView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 拓展样式
    public NNNView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private ValueAnimator animator;
    private Paint linePaint;
    private Paint fillPaint;

    // 剪切画布的路径
    private Path clipPath;
    private Path wavePath;

    /**
     * Scales the colour's existing alpha and keeps RGB; for example, alpha 255 times 0.05 gives
     * round(12.75) = 13.
     */
    private int withAlpha(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }


    // 必要的动画参数需要更新,  控制动画逻辑.
    private void updateLayout() {
        offset = 0;
        // With an 8dp step at density 2 (16 px) and 17 levels, the period is 272 px.
        period = (stepWidth * level.length);
        // A 100 px width gives repeatCount 1; a 600 px width gives ceil(600 / 272) = 3 periods.
        if ((period) > viewWidth) {
            repeatCount = 1;
        } else {
            repeatCount = (int) Math.ceil(viewWidth / (1.0f * (period)));
        }
    }

    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (int) (dp * density + 0.5f);
    }

    // 根据模拟百分比值转Y值
    private float levelToY(byte per) {
        // Levels at or below 0 sit amplitude above the bottom, and levels at or above 100 sit
        // amplitude below the top. Byte values above 127 wrap to negative and land at the bottom.
        float y = (per <= 0) ? viewHeight - amplitude : 0;
        y = (per >= 100) ? amplitude : y;
        if (per > 0 && per < 100) {
            // With height 100 and amplitude 20, level 50 maps to 20 + 0.5 * 60 = 50, the vertical
            // middle.
            y = amplitude + ((100 - per) / 100f) * (viewHeight - 2 * amplitude);
        }
        return y;
    }

    // 属性设置
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // Attributes are read by index into the styleable; missing ones fall back to white or to
        // the resource colours.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NNNView, defStyleAttr, 0);

        playLineColor = a.getColor(2, Color.WHITE); // 播放激活是线条颜色
        stopLineColor = a.getColor(4, getResources().getColor(R.color.color_333));
        lineWidth = a.getColor(0, lineWidth);

        playBgColor = a.getColor(1, getResources().getColor(R.color.color_64DC7B));
        stopBgColor = a.getColor(3, getResources().getColor(R.color.color_F7F7));
        a.recycle();

        // The step width is fixed at 8dp and has no attribute or setter.
        stepWidth = dpToPx(8);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Paints start in the stopped colours until start() switches them.
        linePaint.setColor(stopLineColor);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(stopBgColor);
        fillPaint.setStyle(Paint.Style.FILL);

        clipPath = new Path();
        wavePath = new Path();
    }


    // 动画更新回调
    private void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is the raw scroll distance; draw reduces it modulo period.
        offset = (float) animation.getAnimatedValue();
        invalidate();
    }

    // 仅在EXACTLY模式下使用指定尺寸, 否则使用默认值
    private int measureSize(int measureSpec, int def) {
        int result = def;
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = val;
        } else if (mode == MeasureSpec.AT_MOST) {
            // AT_MOST and UNSPECIFIED both yield def, so wrap_content measures to 50dp whatever
            // room the parent offers.
            result = def;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec, (int) defaultSize);
        int height = measureSize(heightMeasureSpec, (int) defaultSize);
        setMeasuredDimension(width, height);
    }

    // 大小变化更新动画
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        centerX = w / 2;
        centerY = h / 2;
        // Amplitude is 20% of the height, so with height 100 the line stays between y = 20 and y =
        // 80.
        amplitude = 0.2f * h;
        updateLayout();
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs before the clip, so the view's own background is painted unclipped.
        super.draw(canvas);
        // 正圆剪切画布, 并在剪切区域内绘制背景
        clipPath.reset();
        // The radius is half the width, so the circle spans the full width.
        clipPath.addCircle(centerX, centerY, centerX, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawCircle(centerX, centerY, centerX, fillPaint);

        int index = 0;
        int nextLevelIndex = 0;
        // 第一个屏幕
        int endPoint = level.length * repeatCount;
        for (int i = 0; i < endPoint; i++) {
            index = i;
            levelIndex = index % level.length;
            nextLevelIndex = (levelIndex + 1) % level.length;
            wavePath.reset();
            // Each step draws a horizontal run at this level's height, then a vertical edge to the
            // next level's height. wavePath is reset and reused for every segment.
            wavePath.moveTo(index * stepWidth - offset % period, levelToY(level[levelIndex]));
            wavePath.lineTo((index + 1) * stepWidth - offset % period, levelToY(level[levelIndex]));
            wavePath.lineTo((index + 1) * stepWidth - offset % period, levelToY(level[nextLevelIndex]));
            canvas.drawPath(wavePath, linePaint);
        }

        // 第二个屏幕
        for (int i = endPoint; i < level.length + endPoint; i++) {
            index = i % level.length;
            nextLevelIndex = (index + 1) % level.length;
            wavePath.reset();
            wavePath.moveTo(i * stepWidth - offset % period, levelToY(level[index]));
            wavePath.lineTo((i + 1) * stepWidth - offset % period, levelToY(level[index]));
            wavePath.lineTo((i + 1) * stepWidth - offset % period, levelToY(level[nextLevelIndex]));
            canvas.drawPath(wavePath, linePaint);
        }
    }

    // 暂停动画, 线条使用播放时颜色
    public void pause() {
        // Only the line colour changes; the background keeps its current colour.
        linePaint.setColor(playLineColor);
        invalidate();
        if (animator != null && animator.isRunning()) {
            // cancel leaves offset at its last animated value, which start() uses as its new
            // starting point.
            animator.cancel();
        }
    }

    // 开始动画
    public void start() {
        if (animator == null) {
            // The animation runs from the current offset over exactly one period, so resuming does
            // not jump. Before the first size change, period is still 0.
            animator = ValueAnimator.ofFloat(offset, offset + period);
        } else {
            animator.setFloatValues(offset, offset + period);
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        // Duration is 17 * 220 ms = 3740 ms at speed 1 and 374 ms at speed 0.1, so a smaller speed
        // value scrolls faster.
        animator.setDuration((long) (level.length * 220L * speed));
        // Listeners are cleared first so repeated start() calls do not stack update callbacks.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(animation -> onAnimationUpdate(animation));
        animator.start();

        // These setters recolour the paints only while the animator reports running, so they come
        // after animator.start().
        setPlayBgColor(playBgColor);
        setPlayLineColor(playLineColor);
    }

    // 停止动画
    public void stop() {
        setStopBgColor(stopBgColor);
        setStopLineColor(stopLineColor);
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the endless animator so it stops invalidating a view that is no longer attached.
        stop();
    }

    // 根据数组自定义一个新动画
    public void setLevel(byte[] level) {
        this.level = level;
        // Resets offset to 0 and recomputes period and repeatCount for the new array length.
        updateLayout();
    }

    public void setLineWidth(int lineWidth) {
        // The argument is in dp and is converted to pixels before it reaches the paint.
        this.lineWidth = dpToPx(lineWidth);
        linePaint.setStrokeWidth(this.lineWidth);
    }

    public void setPlayBgColor(@ColorInt int playBgColor) {
        this.playBgColor = playBgColor;
        if (animator != null && animator.isRunning()) {
            // While idle the colour is only stored and is applied by the next start().
            fillPaint.setColor(this.playBgColor);
        }
        invalidate();
    }

    public void setPlayLineColor(@ColorInt int playLineColor) {
        this.playLineColor = playLineColor;
        if (animator != null && animator.isRunning()) {
            linePaint.setColor(playLineColor);
        }
        invalidate();
    }

    /**
     * 设置FanScene场景控件的展示颜色
     *
     * @param color 展示颜色
     */
    public void setSceneViewColor(int color) {
        setPlayLineColor(color);//线条颜色
        // The background is the same colour at 5% of its alpha.
        setPlayBgColor(withAlpha(color, 0.05f));
    }

    // 设置倍速, 0.1 -1f
    public void setSpeed(@FloatRange(from = 0.1, to = 1) float speed) {
        // Input is snapped to five steps; for example, 0.7 becomes 0.6 and 0.15 becomes 0.1.
        if (speed > 0.8f) {
            this.speed = 1f;
        } else if (speed > 0.6f) {
            this.speed = 0.6f;
        } else if (speed > 0.4f) {
            this.speed = 0.4f;
        } else if (speed > 0.2f) {
            this.speed = 0.2f;
        } else {
            this.speed = 0.1f;
        }
        // 如果有速度更改才发生动画更新
        if (this.speed != lastSpeed) {
            lastSpeed = this.speed;
            stop();
            start();
        }
    }

    public void setStopBgColor(@ColorInt int stopBgColor) {
        this.stopBgColor = stopBgColor;
        // Stop colours are applied to the paints at once, even during animation.
        fillPaint.setColor(this.stopBgColor);
        invalidate();
    }

    public void setStopLineColor(@ColorInt int stopLineColor) {
        this.stopLineColor = stopLineColor;
        linePaint.setColor(this.stopLineColor);
        invalidate();
    }
}
