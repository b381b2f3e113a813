/*
 * Draws a square two-sided gauge: a pink arc climbs from the bottom up the left side and a yellow
 * arc up the right side, each reaching the top at full value, with white ticks every 10 degrees
 * along the filled part. Two circles beside the centre show each side's whole-number value and the
 * labels A and B. Values reach it either at once through setLeftValue and setRightValue or over
 * 800 ms through setValuesAnimated; both clamp and store a fraction that onDraw turns into sweep
 * angles. onMeasure sets the shadow margin from padding, and onSizeChanged derives centre, stroke
 * and radii from it, so the geometry depends on that order.
 */
package com.quanolin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public class BBBView extends View {
    private static final String TAG = "BBBView";

    // region 默认配置
    private static final int DEFAULT_SIZE = 300; // 默认尺寸(dp)
    private static final int ARC_STROKE_DP = 10; // 外圆弧线宽(dp)
    private static final int MARGIN = 10;
    private static final int INNER_STROKE_DP = 2; // 内小圆边框线宽(dp)
    private static final int TEXT_SIZE_LARGE_DP = 24; // 内圆数字字号(sp)
    private static final int TEXT_SIZE_SMALL_DP = 18; // 底部文本字号(sp)

    // 颜色
    private static final int PINK_COLOR = Color.parseColor("#FD4F7E");
    private static final int LIGHT_PINK_COLOR = Color.parseColor("#FEEDF2");
    private static final int YELLOW_COLOR = Color.parseColor("#FFD949");
    private static final int TRANSLUCENT_YELLOW = Color.parseColor("#0DFFD949");

    // 阴影
    private float shadowRadius = dpToPx(10);
    /**
     * Inputs are clamped to this range and divided by maxValue, so progress stays a fraction from
     * 0 to 1.
     */
    private float minValue = 0f;
    private float maxValue = 100f;

    // endregion

    // region 画笔对象
    private Paint leftDotBorderPaint;
    private Paint rightDotBorderPaint;
    private Paint tickPaint;
    private Paint trackPaint;

    private Paint leftDotFillPaint;
    private Paint rightDotFillPaint;
    private Paint leftArcPaint;
    private Paint rightArcPaint;
    // endregion

    // region 几何参数
    private RectF arcRect;
    /**
     * Geometry fields are integers set in onSizeChanged; they stay 0 until the first layout.
     */
    private int arcRadius;
    private int dotRadius;
    private int centerX;
    private int centerY;
    private int strokeWidth;


    // endregion

    private TextPaint leftValueTextPaint;
    private TextPaint rightValueTextPaint;
    private TextPaint labelTextPaint;

    private final float TOP_ANGLE = 90f;  // 扇形起始角度
    /**
     * Full progress sweeps 180 degrees, from the bottom to the top on one side.
     */
    private final float MAX_SWEEP = 180f; // 对称扇形的最大角度（左右各 180°）
    /**
     * Drives both the arc sweep and the number in the dot; changed by the setters and by animator
     * frames.
     */
    private float leftProgress = 0;
    private float rightProgress = 0;
    /**
     * Shared by both animators, so the two sides always take equally long.
     */
    private long animationDuration = 800L;

    private ValueAnimator leftAnimator;
    private ValueAnimator rightAnimator;

    public BBBView(Context context) {
        this(context, null);
    }

    public BBBView(Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BBBView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shadow layers on the arc paints and the blur mask on the tick paint are drawn
        // through this software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initPaints();
    }

    private void initPaints() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStrokeWidth(dpToPx(ARC_STROKE_DP));
        trackPaint.setColor(Color.parseColor("#EEEEEE")); //轨道，进度条背景色
        trackPaint.setStyle(Paint.Style.STROKE);

        leftDotBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftDotBorderPaint.setStrokeWidth(dpToPx(INNER_STROKE_DP));
        leftDotBorderPaint.setColor(PINK_COLOR);
        leftDotBorderPaint.setStyle(Paint.Style.STROKE);

        leftDotFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftDotFillPaint.setColor(LIGHT_PINK_COLOR);
        leftDotFillPaint.setStyle(Paint.Style.FILL);

        leftValueTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        leftValueTextPaint.setTextAlign(Paint.Align.CENTER);
        leftValueTextPaint.setTextSize(spToPx(TEXT_SIZE_LARGE_DP));
        leftValueTextPaint.setColor(PINK_COLOR);
        leftValueTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        rightDotBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightDotBorderPaint.setStrokeWidth(dpToPx(INNER_STROKE_DP));
        rightDotBorderPaint.setColor(YELLOW_COLOR);
        rightDotBorderPaint.setStyle(Paint.Style.STROKE);

        rightDotFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightDotFillPaint.setColor(TRANSLUCENT_YELLOW);
        rightDotFillPaint.setStyle(Paint.Style.FILL);

        rightValueTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        rightValueTextPaint.setTextAlign(Paint.Align.CENTER);
        rightValueTextPaint.setTextSize(spToPx(TEXT_SIZE_LARGE_DP));
        rightValueTextPaint.setColor(YELLOW_COLOR);
        rightValueTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        labelTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setTextAlign(Paint.Align.CENTER);
        labelTextPaint.setTextSize(spToPx(TEXT_SIZE_SMALL_DP));
        labelTextPaint.setColor(Color.BLACK);
        labelTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Stroke width is left unset here because onSizeChanged sets it to an eighth of the side.
        // The shadow blur uses shadowRadius as it is now, 10 dp; later changes in onMeasure do not
        // reach these paints.
        leftArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftArcPaint.setColor(PINK_COLOR);
        leftArcPaint.setStyle(Paint.Style.STROKE);
        leftArcPaint.setShadowLayer(
                shadowRadius,
                0, 0,
                withAlpha(PINK_COLOR, 0.5f)
        );

        rightArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightArcPaint.setColor(YELLOW_COLOR);
        rightArcPaint.setStyle(Paint.Style.STROKE);
        rightArcPaint.setShadowLayer(
                shadowRadius,
                0, 0,
                withAlpha(YELLOW_COLOR, 0.5f)
        );

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeWidth(dpToPx(4));
        // A 2 px blur softens the edges of the white ticks against the arc.
        tickPaint.setMaskFilter(new BlurMaskFilter(2, BlurMaskFilter.Blur.NORMAL));

        arcRect = new RectF();
    }

    /**
     * Scales the colour's existing alpha: an opaque pink at 0.5 becomes alpha round(127.5) = 128,
     * with red, green and blue unchanged.
     */
    private int withAlpha(int color, float alphaRatio) {
        int alpha = Math.round(Color.alpha(color) * alphaRatio);
        return Color.argb(alpha,
                Color.red(color),
                Color.green(color),
                Color.blue(color));
    }

    /**
     * scaledDensity includes the user's font scale, so the text grows with the system font
     * setting.
     */
    private int spToPx(float sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
    /**
     * Height of the glyph's tight bounds, not of the font's full line height; it is measured again
     * on every call.
     */
    private float measureTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height(); // 适用于单行文本
    }

    /**
     * The new animation starts from the given from value, which callers pass as the current
     * progress, so a retarget mid-animation continues from where the arc is instead of jumping.
     */
    private void animateLeft(float from, float to) {
        // 取消上一次未结束的动画
        if (leftAnimator != null && leftAnimator.isRunning()) {
            leftAnimator.cancel();
        }
        leftAnimator = ValueAnimator.ofFloat(from, to);
        leftAnimator.setDuration(animationDuration);
        leftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the fraction and redraws; cancelling leaves the last written
                // value in place.
                leftProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        leftAnimator.start();
    }

    private void animateRight(float from, float to) {
        // 取消上一次未结束的动画
        if (rightAnimator != null && rightAnimator.isRunning()) {
            rightAnimator.cancel();
        }
        rightAnimator = ValueAnimator.ofFloat(from, to);
        rightAnimator.setDuration(animationDuration);
        rightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rightProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rightAnimator.start();
    }

    /**
     * Clamp example: 150 becomes 100 and animates to 1.0, −5 becomes 0, and 45 ends at 0.45, an 81
     * degree sweep.
     */
    private void setLeftValueByAnim(float angleDegrees) {
        float clamped = angleDegrees < minValue ? minValue : Math.min(angleDegrees, maxValue);
        // 计算支持的角度对应百分比
        animateLeft(leftProgress, clamped / maxValue);
    }

    private void setRightValueByAnim(float angleDegrees) {
        float clamped = angleDegrees < minValue ? minValue : Math.min(angleDegrees, maxValue);
        // 计算支持的角度对应百分比
        animateRight(rightProgress, clamped / maxValue);
    }

    /**
     * Both sides animate at the same time, each from its own current progress.
     */
    public void setValuesAnimated(float leftAngle, float rightAngle) {
        setLeftValueByAnim(leftAngle);
        setRightValueByAnim(rightAngle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further invalidate calls once the view is off screen; progress keeps
        // its last frame value.
        if (leftAnimator != null) {
            leftAnimator.cancel();
        }
        if (rightAnimator != null) {
            rightAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Dots first, then arcs, so an arc overlapping a dot is painted over it.
        drawLeftDot(canvas, leftDotFillPaint, leftDotBorderPaint);
        drawRightDot(canvas, rightDotFillPaint, rightDotBorderPaint);

        // 绘制圆弧
        drawLeftArc(canvas, leftArcPaint);
        // 绘制右臂
        drawRightArc(canvas, rightArcPaint);
    }

    private int measureSize(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            // 宽高都精确大小模式，按照给定值使用
            return size;
        } else if (mode == MeasureSpec.AT_MOST) {
            // AT_MOST keeps the default unless the parent allows less.
            return Math.min(defaultSize, size);
        } else {
            return defaultSize; // 非精确模式，使用默认尺寸
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 3: desired is 900 px.
        int desired = dpToPx(DEFAULT_SIZE);
        // 根据内边距重新计算阴影尺寸
        shadowRadius = Math.max(
                Math.max(getPaddingLeft(), getPaddingTop()),
                Math.max(getPaddingRight(), getPaddingBottom())
        );
        // With no padding the margin is the 10 dp floor, 30 px at density 3; padding of 16 dp (48
        // px) on any side raises it to 48.
        shadowRadius = Math.max(dpToPx(10), shadowRadius);
        // Both sides take the smaller result, so the measured view is always square, and
        // wrap_content gets up to 300 dp.
        int width = measureSize(widthMeasureSpec, desired);
        int height = measureSize(heightMeasureSpec, desired);
        // 取宽高最小值，保持正方形
        setMeasuredDimension(Math.min(width, height), Math.min(width, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the smaller side so the gauge fits the top-left square even if the view was laid
        // out wider or taller. Example: 900 × 900 gives centre 450 and stroke (int) 112.5 = 112.
        centerX = (int)(Math.min(w, h)*1.0f/2);
        centerY = centerX;
        strokeWidth = (int)(Math.min(w, h) *1.0f / 8);

        leftArcPaint.setStrokeWidth(strokeWidth);
        rightArcPaint.setStrokeWidth(strokeWidth);

        // The radius leaves room for the shadow margin and half the stroke, so the ring and its
        // glow stay inside: 450 − 30 − 56 = 364, and the dots get (int)(364 × 0.3) = 109.
        arcRadius = (int) (Math.min(centerX, centerY) - shadowRadius - (strokeWidth*1.0f/2));
        dotRadius = (int) (arcRadius * 0.3f);

        // arcRect is the circle's bounding box: 86 to 814 on both axes in the example.
        arcRect.right = centerX + arcRadius;
        arcRect.left = centerX - arcRadius;
        arcRect.top = centerY - arcRadius;
        arcRect.bottom = centerY + arcRadius;
    }

    /**
     * Rotating the canvas 90 degrees moves angle 0 to the bottom, so a positive sweep runs
     * clockwise up the left side; progress 0.45 gives 81 degrees, ending a little below the left
     * midpoint.
     */
    private void drawLeftArc(Canvas canvas, Paint paint) {
        // 计算扇形角度
        float sweep = leftProgress * MAX_SWEEP; // 扩展到180°
        canvas.save();
        // 旋转画布，使绘制方向变为水平
        canvas.rotate(90f, centerX, centerY);
        // 绘制对称扇形
        canvas.drawArc(arcRect, 0f, sweep, false, paint);
        canvas.restore();

        // 绘制刻度线（设计图中的白色刻线）
        int numberOfTicks = (int) (sweep / 10f); // 每10度一个刻度
        // Tick count is sweep/10 truncated, plus one because the loop includes its end: 81 degrees
        // gives 9 ticks at 0 to 80 degrees, and zero progress still shows one at the bottom.
        canvas.save();
        // 旋转画布，使绘制方向变为水平
        canvas.rotate(90f, centerX, centerY);
        int ticksToDraw = numberOfTicks <= numberOfTicks ? numberOfTicks : numberOfTicks;
        for (int i = 0; i <= ticksToDraw; i++) {
            //绘制刻度
            float r1 = centerX + arcRadius - Math.round(strokeWidth/2f);
            float r2 = centerX + arcRadius + Math.round(strokeWidth / 2f);
            float lineX = r2;
            canvas.drawLine(r1, centerY, lineX, centerY, tickPaint);
            // 旋转画布
            canvas.rotate(10f, centerX, centerY);
        }
        canvas.restore();
    }

    /**
     * The circle sits left of centre with its right edge at 95% of centerX: with centerX 450 its
     * centre is 427.5 − 109 = 318.5. Fill goes first so the border stays visible. The value is
     * truncated, so 0.456 shows 45; its baseline is centerY, so the digits sit above the centre
     * line, and the label's baseline lies 5 dp plus the label's own height below it.
     */
    private void drawLeftDot(Canvas canvas, Paint paint, Paint borderPaint) {
        float xR = centerX * 0.95f;
        // 绘制内小圆
        canvas.drawCircle(
                xR - dotRadius,
                centerY,
                dotRadius,
                paint
        );
        canvas.drawCircle(
                xR - dotRadius,
                centerY,
                dotRadius,
                borderPaint
        );
        // 绘制数值
        canvas.drawText(
                String.valueOf((int) (leftProgress * 100f)),
                xR - dotRadius,
                centerY,
                leftValueTextPaint
        );

        // 绘制底部文本
        canvas.drawText(
                "A",
                xR - dotRadius,
                centerY + dpToPx(5)  + measureTextHeight(labelTextPaint,"A"), // 文本底部基线
                labelTextPaint
        );
    }

    private  void drawCenterCircle(Canvas canvas, Paint paint) {
        // 绘制对称扇形
        canvas.drawCircle(centerX, centerY, arcRadius, paint);
    }

    /**
     * Mirror of drawLeftArc: a negative sweep runs counter-clockwise from the bottom up the right
     * side, and the ticks step by −10 degrees; abs keeps the tick count positive.
     */
    private void drawRightArc(Canvas canvas, Paint paint) {
        // 计算扇形角度
        float sweep = rightProgress * -MAX_SWEEP; // 扩展到180°

        canvas.save();
        // 旋转画布，使绘制方向变为水平
        canvas.rotate(90f, centerX, centerY);

        // 绘制对称扇形
        canvas.drawArc(arcRect, 0f, sweep, false, paint);
        canvas.restore();
        // 绘制刻度线（设计图中的白色刻线）
        int numberOfTicks = (int) (Math.abs(sweep / 10f)); // 每10度一个刻度
        canvas.save();
        // 旋转画布，使绘制方向变为水平
        canvas.rotate(90f, centerX, centerY);
        int ticksToDraw = numberOfTicks <= numberOfTicks ? numberOfTicks : numberOfTicks;
        for (int i = 0; i <= ticksToDraw; i++) {
            //绘制刻度
            float r1 = centerX + arcRadius - Math.round(strokeWidth/2f);
            float r2 = centerX + arcRadius + Math.round(strokeWidth / 2f);
            float lineX = r2;
            canvas.drawLine(r1, centerY, lineX, centerY, tickPaint);
            // 旋转画布
            canvas.rotate(-10f, centerX, centerY);
        }
        canvas.restore();
    }

    /**
     * Mirror of drawLeftDot: the circle's left edge sits at 105% of centerX, so with centerX 450
     * its centre is 472.5 + 109 = 581.5.
     */
    private void drawRightDot(Canvas canvas, Paint paint, Paint borderPaint) {
        float xR = centerX * 1.05f;
        // 绘制内小圆
        canvas.drawCircle(
                xR + dotRadius,
                centerY,
                dotRadius,
                paint
        );
        canvas.drawCircle(
                xR + dotRadius,
                centerY,
                dotRadius,
                borderPaint
        );

        // 绘制数值
        canvas.drawText(
                String.valueOf((int) (rightProgress * 100f)),
                xR + dotRadius,
                centerY,
                rightValueTextPaint
        );

        // 绘制底部文本
        canvas.drawText(
                "B",
                xR + dotRadius,
                centerY + dpToPx(5)  + measureTextHeight(labelTextPaint,"B"), // 文本底部基线
                labelTextPaint
        );
    }

    /**
     * Sets progress at once. A running leftAnimator is cancelled first.
     */
    public void setLeftValue(float value) {
        // Cancelling before the assignment matters: a still-running animator would overwrite
        // leftProgress on its next frame.
        if (leftAnimator != null) {
            leftAnimator.cancel();
        }
        // Same clamp as the animated path: 250 stores 1.0 and −10 stores 0.
        float clamped = value < minValue ? minValue : Math.min(value, maxValue);
        this.leftProgress = clamped / maxValue;
        invalidate();
    }

    public void setRightValue(float value) {
        // As on the left, the animator is stopped first so its frames cannot overwrite the new
        // value.
        if (rightAnimator != null) {
            rightAnimator.cancel();
        }
        float clamped = value < minValue ? minValue : Math.min(value, maxValue);
        this.rightProgress = clamped / maxValue;
        invalidate();
    }
}
