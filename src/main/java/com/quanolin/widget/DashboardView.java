/*
 * Draws a circular gauge made of a faint track arc, a progress arc over it, and the current value
 * as centered text. setValue clamps the value to minValue..maxValue and turns it into a sweep
 * angle with valueToAngle. It then either stores both at once or passes them to animateTo, whose
 * two ValueAnimators update animatedSweep and value while onDraw repaints from those fields.
 * onMeasure works out the padding and a square size. onSizeChanged then derives radius and
 * arcBounds from them, so drawing relies on a layout pass having run first.
 */
package com.quanolin.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;

import com.v.magicmotion.R;
import com.quanolin.skin.SkinHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 仪表动画view
 */
public class DashboardView extends View {

    // 起始角度
    private float startAngle = 135;

    // 划过的角度
    private float sweepAngle = 270;

    // 绘制控件的正方形
    private RectF arcBounds;

    // 动画时长
    private long animDuration = 300;

    // 动画进度
    private double animatedSweep = 0;

    // 正在运行的动画
    private ValueAnimator runningSweepAnim;
    /**
     * Kept next to runningSweepAnim so that animateTo can cancel both animations before starting
     * new ones.
     */
    private ValueAnimator runningValueAnim;

    // 半径
    private int radius;

    // 控件宽高
    private int width;
    /**
     * Set by onSizeChanged. arcBounds uses width for its bottom edge too, which matches because
     * onMeasure always makes the view square.
     */
    private int height;

    // 进度文字边距
    private static final int TEXT_MARGIN_DP = 5;
    // 进度圆线粗细
    private static final int STROKE_WIDTH_DP = 15;
    // 进度文字大小：sp
    private static final int VALUE_TEXT_SIZE_DP = 48;
    private static final int LABEL_TEXT_SIZE_DP = 14;

    // 默认大小
    private static final int DEFAULT_SIZE_DP = 200;

    /**
     * Lower bound on the inset used for arcBounds, applied even when the view's own padding is
     * smaller.
     */
    private static final int MIN_PADDING_DP = 10;

    // 文字画笔
    private TextPaint valuePaint;
    private TextPaint labelPaint;

    // 中圈画笔
    private Paint trackPaint;
    private Paint progressPaint;


    // 标签文字颜色
    private static final int LABEL_COLOR = Color.parseColor("#FF333333");

    /**
     * Read in the constructor from the first attribute of the DashboardView styleable, falling
     * back to the second_theme_color resource. initPaints reads it.
     */
    private int themeColor;

    private static final String TAG = "DashboardView";

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Field initializers run after super() and before this body, so rangeBounds is already {0,
     * 100} here, giving minValue 0 and maxValue 100.
     */
    public DashboardView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashboardView);
        themeColor = a.getColor(0, getResources().getColor(R.color.second_theme_color));
        textMargin = dpToPx(TEXT_MARGIN_DP);
        minValue = rangeBounds[0];
        maxValue = rangeBounds[1];
        a.recycle();
        // Must come after themeColor is assigned, because the track, progress and value paints
        // take their colors from it.
        initPaints();
    }

    /**
     * Margin in pixels, added to the measured text width when drawValueText decides whether the
     * number fits.
     */
    private int textMargin;

    // 当前值，最小值，最大值，刻度值，比例值
    private double value;
    private double minValue;
    private double maxValue;
    private double rangeMax = 100;
    private double rangeStart = 0;
    /**
     * Ordered breakpoints. findRangeIndex returns the first one that is strictly above a value,
     * and valueToAngle interpolates between that entry and the one before it.
     */
    private double[] rangeBounds = new double[]{0, 100};

    /**
     * 根据当前值，计算该值所在的角度
     *
     * @param value 当前值
     * @return 角度
     */
    private double valueToAngle(double value) {
        // Below the range the arc is empty, and at or above maxValue it is the full sweepAngle, so
        // only values strictly inside the range reach the interpolation.
        if (value < minValue) {
            return 0;
        }
        if (value >= maxValue) {
            return sweepAngle;
        }
        // Worked example with the default bounds {0, 100}: value 40 gives i = 1 and index 0, so
        // the angle is 0 * 270 + (40 - 0) / (100 - 0) * 270 = 108 degrees. When no bound lies
        // above the value, it falls back to a single linear mapping across minValue..maxValue.
        int i = findRangeIndex(value);
        if (i == -1) {
            return (this.value - minValue) / (maxValue - minValue) * sweepAngle;
        } else {
            int index = i - 1;
            return sweepAngle * index + (value - rangeBounds[index]) / (rangeBounds[index + 1] - rangeBounds[index]) * sweepAngle;
        }
    }

    private int dpToPx(float dp) {
        // Adds 0.5 before truncating, so the result rounds to the nearest pixel: 15dp at density
        // 2.75 is 41.25, plus 0.5, truncated to 41.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 绘制表盘
     *
     * @param canvas 画布
     */
    private void drawTrack(Canvas canvas, float startAngle, float sweepAngle) {
        // useCenter is false, so only the stroked arc is drawn. Angles run clockwise from three
        // o'clock, so a start of 135 with a sweep of 270 leaves a 90-degree gap at the bottom.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, trackPaint);
    }

    /**
     * 绘制进度
     *
     * @param canvas     画布
     * @param startAngle 起始角度
     */
    private void drawProgress(Canvas canvas, float startAngle, double animatedSweep) {
        // animatedSweep is narrowed to float because Canvas takes float angles. It shares the
        // track's start angle, so progress grows from the same end.
        canvas.drawArc(arcBounds, startAngle, (float) animatedSweep, false, progressPaint);
    }


    /**
     * 绘制进度文字
     *
     * @param canvas    画布
     * @param showValue 展示的值
     */
    private void drawValueText(Canvas canvas, double showValue) {
        // Formats the value to one decimal place and starts at 48sp, then shrinks the size until
        // the text plus textMargin fits inside the diameter minus 20dp.
        int textSize = VALUE_TEXT_SIZE_DP;
        int i = 1;
        String showValueStr = formatValue(showValue, i);
        valuePaint.setTextSize(spToPx(textSize));
        float textWidth = valuePaint.measureText(showValueStr);

        // 文字过宽时逐步缩小字号
        while (textWidth + textMargin > radius * 2 - dpToPx(20)) {
            valuePaint.setTextSize(spToPx(textSize));
            textWidth = valuePaint.measureText(showValueStr);
            textSize--;
        }
        float regionOfYCoordinates = measureTextHeight(valuePaint, showValueStr);
        float textLength = regionOfYCoordinates / 3;
        // The value paint aligns to CENTER, so x = radius centers the text horizontally. The
        // baseline sits a third of the glyph-bounds height below the center.
        canvas.drawText(showValueStr, radius, radius + textLength, valuePaint);

    }

    /**
     * Uses scaledDensity, so the user's font scale setting also affects the value text.
     */
    private int spToPx(float sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Set in onMeasure to the largest of the four paddings, but at least 10dp. onSizeChanged then
     * insets arcBounds by it on every side.
     */
    private float padding;

    /**
     * 设置value
     *
     * @param value     当前值
     * @param animation 是否动画
     * @param fromZero  是否从0开始
     */
    public void setValue(double value, boolean animation, boolean fromZero) {
        // Clamping keeps the animation targets inside the range. With 0..100, setValue(150, ...)
        // becomes 100 and a full 270-degree sweep.
        if (value < minValue) {
            value = minValue;
        } else if (value > maxValue) {
            value = maxValue;
        }
        double toValue = value;
        double toSweep = valueToAngle(value);
        if (animation) {
            animateTo(toValue, toSweep, fromZero);
        } else {
            // Without animation both fields jump to the target. postInvalidate allows this call
            // from a non-UI thread.
            this.value = toValue;
            animatedSweep = toSweep;
            postInvalidate();
        }
    }

    public void setProgressColor(int progressColor) {
        // The track gets SkinHelper.applyAlpha(progressColor, 0.05f), the same way initPaints
        // treats themeColor, so the two arcs stay tied to one color.
        trackPaint.setColor(SkinHelper.applyAlpha(progressColor, 0.05f));
        progressPaint.setColor(progressColor);
        valuePaint.setColor(progressColor);
        invalidate();
    }

    /**
     * 动画至某处
     *
     * @param toValue  动画移动到的值
     * @param toAngle  动画移动到的角度
     * @param fromZero 是否从0位开始
     */
    private void animateTo(double toValue, double toAngle, boolean fromZero) {
        // A new target interrupts any running animation, so only one pair of animators ever writes
        // to animatedSweep and value.
        if (runningSweepAnim != null) {
            runningSweepAnim.cancel();
        }
        if (runningValueAnim != null) {
            // Listeners are removed before cancel because cancel() still fires onAnimationEnd,
            // which would otherwise reset value to the old target.
            runningValueAnim.removeAllListeners();
            runningValueAnim.cancel();
        }
        // Unless fromZero is set, the sweep starts from the arc currently drawn, so an interrupted
        // animation continues without a jump.
        ValueAnimator sweepAnim = ValueAnimator.ofFloat(Double.valueOf(fromZero ? 0 : this.animatedSweep).floatValue(), Double.valueOf(toAngle).floatValue());
        sweepAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        sweepAnim.setDuration(animDuration);
        // This listener does not invalidate. The repaint comes from valueAnim's listener, which
        // has the same duration and interpolator, so the two stay in step.
        sweepAnim.addUpdateListener(this::updateAnimatedSweep);
        sweepAnim.start();
        runningSweepAnim = sweepAnim;

        ValueAnimator valueAnim = ValueAnimator.ofFloat(Double.valueOf(fromZero ? minValue : value).floatValue(), Double.valueOf(toValue).floatValue());
        valueAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnim.setDuration(animDuration);
        valueAnim.addUpdateListener(this::updateAnimatedValue);
        // Snaps value to the exact target at the end, because the per-frame values went through
        // float and were truncated to two decimals.
        valueAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                value = toValue;
                postInvalidate();
            }
        });
        valueAnim.start();
        runningValueAnim = valueAnim;
    }


    private void updateAnimatedSweep(ValueAnimator valueAnimator) {
        // getAnimatedValue returns a boxed Float, because ofFloat was used.
        animatedSweep = (float) valueAnimator.getAnimatedValue();
    }

    private void updateAnimatedValue(ValueAnimator valueAnimator) {
        // The float's printed form is truncated toward zero at two decimals: 42.678f becomes
        // "42.678" and then 42.67.
        value = new BigDecimal("" + (float) valueAnimator.getAnimatedValue()).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        postInvalidate();
    }

    /**
     * 获取最大值
     */
    public double getMax() {
        return maxValue;
    }

    /**
     * 获取最小值
     */
    public double getMin() {
        return minValue;
    }

    /**
     * 获取当前值
     */
    public double getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: the track first, the progress arc over it, then the text on top.
        drawTrack(canvas, startAngle, sweepAngle);
        drawProgress(canvas, startAngle, animatedSweep);
        drawValueText(canvas, value);
    }

    private int measureDimension(int measureSpec, int defaultSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the given size. AT_MOST takes defaultSize, which is 200dp here, capped at
        // the given size. UNSPECIFIED falls back to defaultSize.
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(defaultSize, size);
        }
        return defaultSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 200dp default converted to pixels, used for AT_MOST and UNSPECIFIED specs.
        int defSizeDp = dpToPx(DEFAULT_SIZE_DP);

        padding = Math.max(
                Math.max(getPaddingLeft(), getPaddingTop()),
                Math.max(getPaddingRight(), getPaddingBottom())
        );
        padding = Math.max(dpToPx(MIN_PADDING_DP), padding);

        int viewWidth = measureDimension(widthMeasureSpec, defSizeDp);
        int viewHeight = measureDimension(heightMeasureSpec, defSizeDp);

        // The smaller side wins. At density 2, EXACTLY 300 by AT_MOST 1000 gives 300 and min(400,
        // 1000) = 400, so the view measures 300x300.
        int min = Math.min(viewWidth, viewHeight);
        setMeasuredDimension(min, min);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.width = w;
        height = h;

        // Half the smaller side. drawValueText uses it both as the center coordinate and to find
        // the diameter for fitting the text.
        radius = Math.min(w, h) / 2;

        setArcBounds(padding, padding, width - padding, width - padding);
    }

    /**
     * 获取文字高度
     */
    private float measureTextHeight(Paint mTextPaint, String text) {
        Rect rect = new Rect();
        // getTextBounds gives the tight box around this string's glyphs, so the height changes
        // with the characters shown.
        mTextPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    private void setArcBounds(float left, float top, float right, float bottom) {
        arcBounds = new RectF(left, top, right, bottom);
    }

    /**
     * Stroke widths are in pixels and use round caps, so the ends of both arcs are rounded beyond
     * the swept angle.
     */
    private void initPaints() {
        // 数值文字画笔
        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(spToPx(VALUE_TEXT_SIZE_DP));
        valuePaint.setColor(this.themeColor);


        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(spToPx(LABEL_TEXT_SIZE_DP));
        labelPaint.setColor(LABEL_COLOR);

        // 表盘画笔
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStrokeWidth(dpToPx(STROKE_WIDTH_DP));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(SkinHelper.applyAlpha(themeColor, 0.05f));

        // 进度画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeWidth(dpToPx(STROKE_WIDTH_DP));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(themeColor);
    }

    /**
     * 找离当前值所在的范围
     *
     * @param value 当前值
     * @return 范围下标，找不到返回-1
     */
    private int findRangeIndex(double value) {
        // Null or empty bounds report no range. valueToAngle then takes its linear fallback.
        if (rangeBounds == null || rangeBounds.length <= 0) {
            return -1;
        }
        // A linear scan with a strict comparison. With {0, 100}, value 0 gives 1, value 99.9 gives
        // 1, and value 100 gives -1.
        for (int i = 0; i < rangeBounds.length; i++) {
            if (rangeBounds[i] > value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 格式化显示值
     *
     * @param showValue 显示的值
     * @param i         小数点位数（四舍五入）
     * @return 格式化后的值
     */
    public static String formatValue(double showValue, int i) {
        // A scale of zero is allowed and gives a whole number, while a negative scale throws.
        if (i < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        // Takes the double's printed decimal form, so HALF_UP rounds that decimal rather than the
        // exact binary value.
        BigDecimal b = BigDecimal.valueOf(showValue);
        // Example: 42.25 at scale 1 gives "42.3", and 42.24 gives "42.2".
        return b.setScale(i, RoundingMode.HALF_UP).toString().replaceAll(",", "");
    }

}
