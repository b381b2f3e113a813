/*
 * Draws a square gauge: a grey ring with two labelled value dots inside it. A thick glowing arc
 * climbs the left half of the ring from the bottom for the left value, and another climbs the
 * right half for the right value, each with white ticks every 10 degrees. Callers pass values on a
 * 0–100 scale, which are clamped and stored as fractions from 0 to 1, either directly or through
 * an 800 ms animator whose updates invalidate the view. onMeasure picks a square size and the glow
 * margin, onSizeChanged derives centre, radius and stroke widths from it, and onDraw reads those
 * results on each frame.
 */
package com.quanolin.widget.view;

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

/***
 可缩放UI
 ***/
public class BBBView extends View {
    private static final String TAG = "BBBView";
    // UI尺寸参数
    private static final int DEFAULT_SIZE = 300;
    private static final int DEFAULT_STROKE_WIDTH = 10;
    private static final int DEFAULT_PADDING = 10;
    private static final int THIN_STROKE_WIDTH = 2;
    private static final int TEXT_SIZE_LARGE = 24;
    private static final int TEXT_SIZE_SMALL = 18;

    // 颜色
    private static final int COLOR_PRIMARY_PINK = Color.parseColor("#FD4F7E");
    private static final int COLOR_PINK_LIGHT = Color.parseColor("#FEEDF2");
    private static final int COLOR_YELLOW = Color.parseColor("#FFD949");
    private static final int COLOR_YELLOW_TRANSPARENT = Color.parseColor("#0DFFD949");

    // 绘制核心组件
    private Paint trackPaint;
    private Paint leftArcPaint, rightArcPaint;
    private Paint leftFillPaint, rightFillPaint;
    private Paint leftShadowPaint, rightShadowPaint, tickPaint;
    private TextPaint leftTextPaint, rightTextPaint, labelPaint;

    // 坐标数值注记
    private int centerX, centerY;
    private int radius;
    private int dotRadius;
    private int tickWidth;
    /**
     * This initialiser runs before the constructor body, so the shadow layers in initPaints use 10
     * dp. onMeasure later replaces the value with one based on padding, which only affects the
     * radius.
     */
    private float shadowRadius = dpToPx(10);

    // 左右数值范围 0-100
    private float minValue = 0;
    private float maxValue = 100;
    private final float startAngle = 90;  // 起始角度
    private final float maxAngle = 180;// 最大扫描角度

    /**
     * Fraction of the half circle from 0 to 1; onDraw multiplies it by 180 for the sweep and by
     * 100 for the number shown.
     */
    private float leftValue = 0f;
    private float rightValue = 0f;
    private RectF arcBounds;
    private ValueAnimator leftAnimator;
    private ValueAnimator rightAnimator;
    private long animDuration = 800;

    public BBBView(Context context) {
        this(context, null);
    }

    public BBBView(Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BBBView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Shadow layers on strokes and the blur mask filter used by the ticks are drawn by the
        // software pipeline; hardware acceleration does not draw them on every Android version.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initPaints();
    }

    private int withAlpha(int color, float alpha) {
        // Scales the existing alpha, so an opaque color at 0.5 becomes round(127.5) = 128.
        return Color.argb(Math.round(Color.alpha(color) * alpha),
                Color.red(color), Color.green(color), Color.blue(color));
    }


    private int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is stored as
        // 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int spToPx(float sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private void drawCenterCircle(Canvas canvas, Paint paint) {
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    private void drawLeftLabel(Canvas canvas, Paint fillPaint, Paint strokePaint) {
        // Places the dot left of centre by 5% of centerX plus its own radius; with centerX 450 and
        // dotRadius 109, its centre sits at 318.5.
        float x = centerX * 0.95f - dotRadius;
        float y = centerY;
        canvas.drawCircle(x, y, dotRadius, fillPaint);
        canvas.drawCircle(x, y, dotRadius, strokePaint);
        // The number's baseline is the dot's centre, so the digits sit in its upper half;
        // truncation shows 0.456 as 45.
        canvas.drawText(String.valueOf((int) (leftValue * 100)), x, y, leftTextPaint);
        // The label's baseline sits 5 dp plus the glyph height below the centre, which puts it in
        // the lower half of the dot.
        canvas.drawText("A", x, y + dpToPx(5) + textHeight(labelPaint, "A"), labelPaint);
    }

    private void drawLeftArc(Canvas canvas, Paint paint) {
        // 1. 绘制圆弧
        float sweep = leftValue * 180;

        canvas.save();
        // Android arcs start at 3 o'clock and sweep clockwise. The 90 degree turn moves the start
        // to the bottom, so a positive sweep climbs the left side and reaches the top at 180.
        canvas.rotate(90, centerX, centerY);  // 绕中心点旋转
        canvas.drawArc(arcBounds, 0, sweep, false, paint);
        canvas.restore();


        // There is one tick per full 10 degrees, plus one at the start because the loop is
        // inclusive. Value 0.45 gives sweep 81, degreeNumber 8 and nine ticks at 0 to 80 degrees;
        // value 0 still draws one tick.
        int degreeNumber = (int) (sweep / 10f);

        canvas.save();
        canvas.rotate(90, centerX, centerY);
        // 3. 绘制刻度
        for (int i = 0; i <= degreeNumber; i++) {
            // Draws a radial segment at the ring radius, as long as tickWidth. That is also the
            // arc's stroke width, so each tick crosses the full thickness of the arc.
            canvas.drawLine(
                    centerX + radius - Math.round(this.tickWidth / 2f), centerY,
                    centerX + radius + Math.round(this.tickWidth / 2f), centerY, tickPaint
            );
            // Rotations accumulate inside the loop, so tick i lands at i × 10 degrees; the restore
            // below removes them all.
            canvas.rotate(10, centerX, centerY);
        }
        canvas.restore();
    }

    private void drawRightLabel(Canvas canvas, Paint fillPaint, Paint strokePaint) {
        float x = centerX * 1.05f + dotRadius;
        float y = centerY;
        canvas.drawCircle(x, y, dotRadius, fillPaint);
        canvas.drawCircle(x, y, dotRadius, strokePaint);
        canvas.drawText(String.valueOf((int) (rightValue * 100)), x, y, rightTextPaint);
        canvas.drawText("B", x, y + dpToPx(5) + textHeight(labelPaint, "B"), labelPaint);
    }

    private void drawRightArc(Canvas canvas, Paint paint) {
        // 1. 绘制圆弧
        float sweep = rightValue * -180;
        canvas.save();
        canvas.rotate(90, centerX, centerY);  // 绕中心点旋转
        canvas.drawArc(arcBounds, 0, sweep, false, paint);
        canvas.restore();



        // abs is needed because the sweep is negative; the tick count follows the same rule as the
        // left arc.
        int degreeNumber = (int) Math.abs(sweep / 10f);

        canvas.save();
        canvas.rotate(90, centerX, centerY);
        // 3. 绘制刻度
        for (int i = 0; i <= degreeNumber; i++) {
            canvas.drawLine(
                    centerX + radius - Math.round(this.tickWidth / 2f), centerY,
                    centerX + radius + Math.round(this.tickWidth / 2f), centerY, tickPaint
            );
            canvas.rotate(-10, centerX, centerY);
        }
        canvas.restore();

    }

    private float textHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    private void initPaints() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The grey track has a fixed 10 dp width, unlike the value arcs, whose width is set in
        // onSizeChanged from the view size.
        trackPaint.setStrokeWidth(dpToPx(DEFAULT_STROKE_WIDTH));
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        trackPaint.setStyle(Paint.Style.STROKE);

        leftArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftArcPaint.setStrokeWidth(dpToPx(THIN_STROKE_WIDTH));
        leftArcPaint.setColor(COLOR_PRIMARY_PINK);
        leftArcPaint.setStyle(Paint.Style.STROKE);

        leftFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftFillPaint.setColor(COLOR_PINK_LIGHT);
        leftFillPaint.setStyle(Paint.Style.FILL);

        leftTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        leftTextPaint.setTextAlign(Paint.Align.CENTER);
        leftTextPaint.setTextSize(spToPx(TEXT_SIZE_LARGE));
        leftTextPaint.setColor(COLOR_PRIMARY_PINK);
        leftTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        rightArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightArcPaint.setStrokeWidth(dpToPx(THIN_STROKE_WIDTH));
        rightArcPaint.setColor(COLOR_YELLOW);
        rightArcPaint.setStyle(Paint.Style.STROKE);

        rightFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightFillPaint.setColor(COLOR_YELLOW_TRANSPARENT);
        rightFillPaint.setStyle(Paint.Style.FILL);

        rightTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        rightTextPaint.setTextAlign(Paint.Align.CENTER);
        rightTextPaint.setTextSize(spToPx(TEXT_SIZE_LARGE));
        rightTextPaint.setColor(COLOR_YELLOW);
        rightTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(spToPx(TEXT_SIZE_SMALL));
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);

        leftShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftShadowPaint.setColor(COLOR_PRIMARY_PINK);
        leftShadowPaint.setStyle(Paint.Style.STROKE);
        // The shadow has zero offset and half the colour's alpha, so the glow spreads evenly on
        // every side of the stroke.
        leftShadowPaint.setShadowLayer(shadowRadius, 0, 0, withAlpha(COLOR_PRIMARY_PINK, 0.5f));

        rightShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightShadowPaint.setColor(COLOR_YELLOW);
        rightShadowPaint.setStyle(Paint.Style.STROKE);
        rightShadowPaint.setShadowLayer(shadowRadius, 0, 0, withAlpha(COLOR_YELLOW, 0.5f));

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeWidth(dpToPx(4));
        tickPaint.setMaskFilter(new BlurMaskFilter(2, BlurMaskFilter.Blur.NORMAL));

        arcBounds = new RectF();
    }

    private int measureSize(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // Only EXACTLY is honoured; AT_MOST and UNSPECIFIED both return defaultSize, whatever size
        // they carry.
        return (mode == MeasureSpec.EXACTLY) ? size : defaultSize;
    }

    private void animateLeftValue(float start, float end) {
        // 先取消上一次仍在执行的动画
        if (leftAnimator != null && leftAnimator.isRunning()) {
            leftAnimator.cancel();
        }
        leftAnimator = ValueAnimator.ofFloat(start, end);
        leftAnimator.setDuration(animDuration);
        leftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                leftValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        leftAnimator.start();
    }

    private void animateRightValue(float start, float end) {
        // 先取消上一次仍在执行的动画
        if (rightAnimator != null && rightAnimator.isRunning()) {
            rightAnimator.cancel();
        }
        rightAnimator = ValueAnimator.ofFloat(start, end);
        rightAnimator.setDuration(animDuration);
        rightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rightValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rightAnimator.start();
    }

    private void setLeftValueByAnim(float value) {
        if (value < minValue) {
            value = minValue;
        } else {
            value = Math.min(value, maxValue);
        }
        // Clamps to 0–100, then divides by maxValue: 150 becomes 1.0, -5 becomes 0 and 45 becomes
        // 0.45. The animation starts from the current leftValue, so an interrupted animation
        // continues from the value on screen.
        animateLeftValue(leftValue, value / maxValue);
    }

    private void setRightValueByAnim(float value) {
        if (value < minValue) {
            value = minValue;
        } else {
            value = Math.min(value, maxValue);
        }
        animateRightValue(rightValue, value / maxValue);
    }

    public void setValues(float left, float right) {
        // Both animators run side by side over the same 800 ms.
        setLeftValueByAnim(left);
        setRightValueByAnim(right);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the update listeners from invalidating a view that is no longer
        // attached.
        if (leftAnimator != null) leftAnimator.cancel();
        if (rightAnimator != null) rightAnimator.cancel();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later calls draw over earlier ones: the track first, then the two dots, then the arcs
        // and ticks on top.
        drawCenterCircle(canvas, trackPaint);
        drawLeftLabel(canvas, leftFillPaint, leftArcPaint);
        drawRightLabel(canvas, rightFillPaint, rightArcPaint);
        drawLeftArc(canvas, leftShadowPaint);
        drawRightArc(canvas, rightShadowPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 默认大小dp转px
        int defaultSize = dpToPx(DEFAULT_SIZE);

        // The largest of the four paddings becomes the margin kept free for the glow between the
        // ring and the view edge.
        shadowRadius = Math.max(Math.max(getPaddingLeft(), getPaddingTop()), Math.max(getPaddingRight(), getPaddingBottom()));
        // 阴影的半径不能小于10dp
        shadowRadius = Math.max(dpToPx(DEFAULT_PADDING), shadowRadius);

        int width = measureSize(widthMeasureSpec, defaultSize);
        int height = measureSize(heightMeasureSpec, defaultSize);
        // Both sides take the smaller size, so the view is always square: 900 × 1200 measures as
        // 900 × 900.
        setMeasuredDimension(Math.min(width, height), Math.min(width, height));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        float minSize = Math.min(width, height);
        // The centre is half the smaller side and ignores padding offsets; padding only enters
        // through shadowRadius.
        centerX = centerY = (int) (minSize / 2f);
        this.tickWidth = (int) (minSize / 8f);
        leftShadowPaint.setStrokeWidth(this.tickWidth);
        rightShadowPaint.setStrokeWidth(this.tickWidth);
        // Leaves room for the glow and half the arc stroke. A 900 px view with shadowRadius 28
        // gives centre 450, tickWidth 112 and radius 450 − 28 − 56 = 366, so dotRadius is 109.
        radius = (int) (Math.min(centerX, centerY) - shadowRadius - this.tickWidth / 2f);
        dotRadius = (int) (radius * 0.3f);

        // The arc bounds are the ring's circle, so arcs and ticks share the track's radius.
        arcBounds.right = centerX + radius;
        arcBounds.left = centerX - radius;
        arcBounds.top = centerY - radius;
        arcBounds.bottom = centerY + radius;
    }

    /**
     * Sets the value without animating. A running leftAnimator is cancelled first.
     */
    public void setLeftValue(float value) {
        if (leftAnimator != null) {
            leftAnimator.cancel();
        }
        if (value < minValue) {
            value = minValue;
        } else {
            value = Math.min(value, maxValue);
        }
        // Uses the same clamp and 0–1 scaling as setLeftValueByAnim, but applies the value at once
        // with a single redraw.
        leftValue = value / maxValue;
        invalidate();
    }

    /**
     * Same as setLeftValue; a running rightAnimator is cancelled first.
     */
    public void setRightValue(float value) {
        if (rightAnimator != null) {
            rightAnimator.cancel();
        }
        if (value < minValue) {
            value = minValue;
        } else {
            value = Math.min(value, maxValue);
        }
        rightValue = value / maxValue;
        invalidate();
    }
}
