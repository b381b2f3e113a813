/*
 * Draws a round sound-level indicator: a filled circle, clipped to itself, behind a stepped line
 * that traces the levels array bar by bar and scrolls left while playing. onSizeChanged records
 * the size, centre and vertical inset, and resetPattern works out how many copies of the pattern
 * cover the width. draw maps each level to a y coordinate and shifts every segment by offset.
 * startAnimation runs an endless linear animator over offset and switches both paints to the play
 * colours, while stopAnimation switches them to the stop colours. setSpeed snaps the speed to five
 * steps and restarts the animation.
 */
package com.quanolin.widget.view;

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
 * 声音柱形图控件
 */
public class NNNView extends View {
    private final float defaultSize = dpToPx(50);    //自定义View控件默认大小
    /**
     * Holds one level per bar on the 0 to 100 scale that levelToY reads; setLevel replaces the
     * array.
     */
    byte[] levels = new byte[]{50, 0, 50, 0, 50, 0, 50, 0, 50, 0, 50, 100, 100, 100, 100, 50, 0};
    private Paint linePaint;                         //线画笔
    private int lineWidth = dpToPx(3);               //线宽
    private Path linePath;
    /**
     * Scroll distance in px, written by the animator. draw uses it modulo patternLength, so it may
     * grow past one pattern.
     */
    private float offset = 0;
    /**
     * Width in px of one pass over levels, equal to levels.length * barWidth.
     */
    private int patternLength;                       //绘制范围宽度

    /**
     * Vertical margin kept free at the top and bottom by levelToY.
     */
    private float edgeInset;                         //边缘内缩
    /**
     * Scratch index written by draw's first loop.
     */
    private int levelIndex;                          //分段索引
    private float speedScale = 1.0f;                 //速度因子
    private float lastSpeedScale = 1.0f;
    private Paint bgPaint;                           //背景画笔
    private Path bgPath;                             //背景裁剪区域
    private ValueAnimator animator;                  //渐变
    private int height;
    private int width;
    private int centerX;                             //中心点X坐标
    private int centerY;                             //中心点Y坐标
    private int repeatCount;                         //绘制范围重复次数
    private int playBgColor;                         //播放时背景颜色
    private int playLineColor;                       //播放时线颜色
    private int stopBgColor;                         //停止时背景颜色
    private int stopLineColor;                       //停止时线颜色
    private int barWidth;                            //每个柱形宽度


    public NNNView(Context context) {
        this(context, null);
    }

    public NNNView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NNNView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * 根据透明度获取颜色
     *
     * @param color 颜色
     * @param alpha 透明度
     * @return 透明度为alpha的颜色[color]
     */
    private int withAlpha(@ColorInt int color, @FloatRange(from = 0f, to = 1f) float alpha) {
        // Scales the colour's own alpha rather than replacing it: an opaque 255 at 0.05 becomes
        // 12.75, which rounds to 13.
        int a = Math.round(Color.alpha(color) * alpha);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }

    /**
     * 重置范围
     */
    private void resetPattern() {
        offset = 0;
        // For example, 10 levels of 24 px give 240 px. A 500 px width needs ceil(500 / 240) = 3
        // copies, and any pattern at least as wide as the view uses 1.
        patternLength = levels.length * barWidth;
        if (patternLength > width) {
            repeatCount = 1;
        } else {
            repeatCount = (int) Math.ceil(width / (patternLength * 1f));
        }
    }

    /**
     * dp转px
     *
     * @param dp dp值
     * @return px
     */
    private int dpToPx(float dp) {
        // Rounds half up to a whole pixel.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 等级数转Y坐标
     *
     * @param level 等级
     * @return Y坐标
     */
    private float levelToY(byte level) {
        // Levels clamp at both ends: 0 or less sits on the bottom inset, and 100 or more on the
        // top inset. In between, y is linear; with a height of 50 the inset is 10, and level 50
        // gives 10 + 0.5 * 30 = 25.
        float y = level <= 0 ? height - edgeInset : 0;
        if (level >= 100) {
            y = edgeInset;
        }
        if (level > 0 && level < 100) {
            y = edgeInset + (100 - level) / 100.0f * (height - edgeInset * 2);
        }
        return y;
    }

    /**
     * 初始化其他属性
     *
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 风格
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        //加载自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.NNNView, defStyle, 0);

        // Styleable indices 1 to 4 hold the play background, play line, stop background and stop
        // line colours, and index 0 goes into lineWidth.
        playLineColor = typedArray.getColor(2, Color.WHITE);
        stopLineColor = typedArray.getColor(4, getResources().getColor(R.color.color_333));
        lineWidth = typedArray.getColor(0, lineWidth);

        playBgColor = typedArray.getColor(1, getResources().getColor(R.color.color_64DC7B));
        stopBgColor = typedArray.getColor(3, getResources().getColor(R.color.color_F7F7));
        typedArray.recycle();
        barWidth = dpToPx(8);

        //初始化画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Both paints start in the stop colours, and startAnimation switches them to the play
        // colours.
        linePaint.setColor(stopLineColor);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(stopBgColor);
        bgPaint.setStyle(Paint.Style.FILL);

        bgPath = new Path();
        linePath = new Path();
    }

    /**
     * 偏移量更新
     *
     * @param animation 渐变对象
     */
    private void onOffsetUpdate(ValueAnimator animation) {
        offset = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * 测量View的宽和高
     *
     * @param measureSpec  测量模式
     * @param defaultValue 默认值
     * @return 宽和或者高
     */
    private int measureSize(int measureSpec, int defaultValue) {
        // Only EXACTLY takes the offered size; any other mode returns the 50 dp default.
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            //精确,一般就是填写具体的值或者match_parent
            result = size;
        } else {
            //模糊,一般是wrap_content
            result = defaultValue;
        }
        return result;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        //背景
        bgPath.reset();
        // The radius is centerX, half the width. Clipping to the same circle before drawing the
        // line keeps the stepped line inside the disc.
        bgPath.addCircle(centerX, centerY, centerX, Path.Direction.CW);
        canvas.clipPath(bgPath);
        canvas.drawCircle(centerX, centerY, centerX, bgPaint);

        //内容
        int size = levels.length * repeatCount;
        // Draws enough segments for repeatCount passes over levels, with levelIndex wrapping every
        // levels.length segments.
        for (int i = 0; i < size; i++) {
            levelIndex = i % levels.length;
            // The last level steps back to level 0, so one pass joins the next without a gap.
            int nextLevelIndex = levelIndex + 1 == levels.length
                    ? 0
                    : levelIndex + 1;

            linePath.reset();
            // Segment i runs horizontally across bar i at its level, then vertically at the bar's
            // right edge to the next level. Every x is shifted left by offset % patternLength,
            // which lies between 0 and patternLength.
            linePath.moveTo(i * (float) barWidth - (offset % patternLength), levelToY(levels[levelIndex]));
            linePath.lineTo((i + 1) * (float) barWidth - (offset % patternLength), levelToY(levels[levelIndex]));
            linePath.lineTo((i + 1) * (float) barWidth - (offset % patternLength), levelToY(levels[nextLevelIndex]));
            canvas.drawPath(linePath, linePaint);
        }
        // Draws one extra pass after the first loop, so that for any shift up to one pattern
        // length the line still reaches as far right as it did unshifted.
        for (int i = size; i < size + levels.length; i++) {
            int index = i % levels.length;
            int nextLevelIndex = index + 1 == levels.length
                    ? 0
                    : index + 1;
            linePath.reset();
            linePath.moveTo(i * (float) barWidth - (offset % patternLength), levelToY(levels[index]));
            linePath.lineTo((i + 1) * (float) barWidth - (offset % patternLength), levelToY(levels[index]));
            linePath.lineTo((i + 1) * (float) barWidth - (offset % patternLength), levelToY(levels[nextLevelIndex]));
            canvas.drawPath(linePath, linePaint);
        }
    }

    /**
     * 重置线的颜色
     */
    public void resetLineColor() {
        // Applies the play line colour, then cancels the animator; offset keeps its value.
        linePaint.setColor(playLineColor);
        invalidate();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * 重置背景的颜色
     */
    public void resetBgColor() {
        bgPaint.setColor(playBgColor);
        invalidate();

        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * 开启动画
     */
    public void startAnimation() {
        if (animator == null) {
            // Each run covers exactly one pattern length from the current offset. Because draw
            // wraps offset modulo patternLength, the start and end of a repeat look the same.
            animator = ValueAnimator.ofFloat(offset, offset + patternLength);
        } else {
            animator.setFloatValues(offset, offset + patternLength);
        }

        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Allows 220 ms per level at scale 1: 10 levels take 2200 ms per pass, or 880 ms at speed
        // step 0.4.
        animator.setDuration((long) (220 * levels.length * speedScale));
        // Without this, the reused animator would gather one more listener on every start.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(animation -> onOffsetUpdate(animation));
        animator.start();

        // These setters only touch the paints while the animator reports running, so they are
        // called after start().
        setPlayBgColor(playBgColor);
        setPlayLineColor(playLineColor);
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Stop colours are applied at once. Cancelling leaves offset where it was, so the next
        // start resumes from that position.
        setStopBgColor(stopBgColor);
        setStopLineColor(stopLineColor);
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新设置宽高的值
        int width = measureSize(widthMeasureSpec, (int) defaultSize);
        int height = measureSize(heightMeasureSpec, (int) defaultSize);
        //设置宽高
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.width = width;
        this.height = height;
        this.centerX = width / 2;
        this.centerY = height / 2;
        // Keeps 20% of the height free above the highest level and below the lowest; a 50 px
        // height gives 10 px.
        this.edgeInset = height * 0.2f;

        // The tiling depends on the width, so it is recomputed on every size change.
        resetPattern();
    }

    /**
     * 设置等级数组
     *
     * @param levels 等级数组
     */
    public void setLevel(byte[] levels) {
        this.levels = levels;
        // Resets offset to 0 and recomputes patternLength and repeatCount for the new length.
        resetPattern();
    }

    /**
     * 设置线宽
     *
     * @param lineWidth 线宽
     */
    public void setLineWidth(int lineWidth) {
        // Takes the argument in dp and stores it converted to px.
        this.lineWidth = dpToPx(lineWidth);
        linePaint.setStrokeWidth(this.lineWidth);
    }

    /**
     * 播放时的背景颜色
     *
     * @param bgColor 颜色
     */
    public void setPlayBgColor(@ColorInt int bgColor) {
        playBgColor = bgColor;
        // The colour is always stored, but the paint only changes while playing; otherwise
        // startAnimation applies it later.
        if (animator != null && animator.isRunning()) {
            bgPaint.setColor(bgColor);
        }
        invalidate();
    }

    /**
     * 播放时的线颜色
     *
     * @param lineColor 颜色
     */
    public void setPlayLineColor(@ColorInt int lineColor) {
        playLineColor = lineColor;
        if (animator != null && animator.isRunning()) {
            linePaint.setColor(lineColor);
        }
        invalidate();
    }

    /**
     * 设置场景控件颜色
     *
     * @param color 颜色
     */
    public void setSceneViewColor(@ColorInt int color) {
        setPlayLineColor(color);
        // The line takes the colour as given, and the background keeps the same hue at 5% of its
        // alpha.
        setPlayBgColor(withAlpha(color, 0.05f));
    }

    /**
     * 设置播放速度
     *
     * @param speed 速度
     */
    public void setSpeed(@FloatRange(from = 0.1, to = 1.0) float speed) {
        // Speeds snap to five steps by strict comparison: 0.8 gives 0.6, 0.81 gives 1.0, and 0.2
        // or less gives 0.1.
        if (speed > 0.8f) {
            speedScale = 1.0f;
        } else if (speed > 0.6f) {
            speedScale = 0.6f;
        } else if (speed > 0.4f) {
            speedScale = 0.4f;
        } else if (speed > 0.2f) {
            speedScale = 0.2f;
        } else {
            speedScale = 0.1f;
        }
        // Only a changed step restarts the animator with its new duration. Because this calls
        // stopAnimation and then startAnimation, a changed step also starts playback on a stopped
        // view.
        if (speedScale != lastSpeedScale) {
            lastSpeedScale = speedScale;
            stopAnimation();
            startAnimation();
        }
    }

    /**
     * 停止时背景的颜色
     *
     * @param bgColor 颜色
     */
    public void setStopBgColor(@ColorInt int bgColor) {
        stopBgColor = bgColor;
        // Unlike the play setters, this writes the paint immediately, even while playing.
        bgPaint.setColor(bgColor);
        invalidate();
    }

    /**
     * 停止时线的颜色
     *
     * @param lineColor 颜色
     */
    public void setStopLineColor(@ColorInt int lineColor) {
        stopLineColor = lineColor;
        linePaint.setColor(lineColor);
        invalidate();
    }
}
