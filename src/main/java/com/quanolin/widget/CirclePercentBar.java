/*
 * Custom view with two drawing modes. Normally it draws a faint full circle with a short arc;
 * while the rotate animator runs, the arc's start angle turns once per second. While the pulse
 * animator runs, it draws only a bitmap whose bounds shrink and grow. The constructor reads the
 * attributes and builds the paints and bitmap. onMeasure sets the padding and size, and
 * onSizeChanged derives the center, radius and arc bounds that onDraw and the pulse updates use.
 * The bitmap is recycled on detach.
 */
package com.quanolin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;

import com.v.magicmotion.R;

public class CirclePercentBar  extends View {

    //背景圆弧的宽度和颜色
    private float backgroundStrokeWidth;
    private int backgroundColor;

    //进度圆弧的宽度和颜色
    private float progressStrokeWidth;
    private int arcColor;

    //进度条的画笔和背景画笔
    private Paint progressPaint, backgroundPaint;

    /**
     * In Canvas angles 0 is three o'clock and positive angles turn clockwise, so -90 starts at
     * twelve o'clock; the rotate animator overwrites this with 0 to 360.
     */
    private float startAngle = -90;

    /**
     * Not changed anywhere in this class, so the arc is always a quarter circle drawn
     * counter-clockwise from startAngle.
     */
    private float sweepAngle = -90;



    private Bitmap bitmap;
    private Context context;


    private int halfHeight, halfWidth;
    private RectF arcBounds,bitmapBounds;

    /**
     * Field initializers run after the super constructor, so getResources() is usable here. The
     * result is used as the size whenever the measure spec is not EXACTLY.
     */
    private final float defaultSize = dpToPx(48);
    private final int minPadding = (int) dpToPx(0);

    //查询到的padding最大值
    private float padding;
    //圆环半径
    private float radius;

    private int bitmapResId=0;

    /**
     * Reads the styleable entries by position 0 to 3: color, progress stroke, background stroke,
     * bitmap. Defaults are colorPrimary, 4dp and 2dp, and the resource id stays at its initial
     * value. The paints are built only after these values are set.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentBar, 0, 0);
        arcColor = array.getColor(0, getResources().getColor(R.color.colorPrimary));
        progressStrokeWidth = array.getDimension(1, dpToPx(4));
        backgroundStrokeWidth = array.getDimension(2, dpToPx(2));
        bitmapResId = array.getResourceId(3, bitmapResId);
        array.recycle();
        initPaints();
    }




    /**
     * arcBounds and bitmapBounds are allocated once here and reused by onSizeChanged and the pulse
     * update, so drawing allocates no rectangles.
     */
    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(withAlpha(arcColor, 0.3f));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(backgroundStrokeWidth);


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(arcColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        arcBounds = new RectF();
        bitmapBounds = new RectF();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = getMeasuredWidth();
        bitmap = BitmapFactory.decodeResource(getResources(), bitmapResId,options);
    }



    /**
     * Scales only the alpha and keeps the RGB channels. Example: an opaque color has alpha 255,
     * and 255 × 0.3 = 76.5, which rounds to 77.
     */
    public int withAlpha(int color, float alpha){
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }


    /**
     * Stopping first keeps repeated calls from leaving an earlier infinite animator running
     * alongside the new one.
     */
    public void startAnimations() {
        stopRotateAnimation();
        startRotateAnimation();
    }

    public void startPulse() {
        startPulseAnimation();
    }

    /**
     * The animator object stays assigned after stopping, and startAngle keeps its last value, so
     * the arc freezes where it was.
     */
    public void stopRotateAnimation() {
        if (rotateAnimator != null) {
            clearAnimation();
            rotateAnimator.setRepeatCount(0);
            rotateAnimator.cancel();
            rotateAnimator.end();
        }
    }

    public void stopPulse() {
        stopPulseAnimation();
    }

    /**
     * The bitmap is decoded again in onAttachedToWindow if the view is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(getResources(), bitmapResId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmap != null && !bitmap.isRecycled()){
            // Frees the pixel memory when the view leaves its window.
            bitmap.recycle();
        }
    }

    /**
     * The mode depends only on whether the pulse animator is running. Pulsing draws the bitmap
     * alone; otherwise it draws the background circle of radius minus padding and then the
     * progress arc.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            canvas.drawBitmap(bitmap, null, bitmapBounds, null);
        } else {
            canvas.drawCircle(halfWidth, halfHeight, radius - padding, backgroundPaint);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
        }
    }


    /**
     * A single padding value, the largest of the four sides and at least minPadding, is applied on
     * every side. For example, paddings 4, 8, 4 and 2 give 8.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取控件尺寸
        padding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()),
                Math.max(getPaddingRight(), getPaddingBottom()));
        padding = Math.max(minPadding, padding);
        int width = measureDimension(widthMeasureSpec, (int) defaultSize);
        int height = measureDimension(heightMeasureSpec, (int) defaultSize);
        setMeasuredDimension(width, height);
    }

    /**
     * Example: w = h = 100, background stroke 2, padding 8. Then radius = 48, the background
     * circle is drawn with radius 40, and arcBounds spans 10 to 90 on both axes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        halfHeight = h / 2;
        halfWidth = w / 2;
        radius = w / 2f - backgroundStrokeWidth;
        arcBounds.set(backgroundStrokeWidth + padding,
                backgroundStrokeWidth + padding,
                w - backgroundStrokeWidth - padding,
                h - backgroundStrokeWidth - padding);
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Only EXACTLY uses the spec size. AT_MOST and UNSPECIFIED both return the default, even when
     * the parent's limit is smaller than the default.
     */
    private int measureDimension(int measureSpec, int defaultValue) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY: { // 是否指定了具体的大小？
                return size;
            }
            default: { // 自定义大小
                return defaultValue;
            }
        }
    }

    /**
     * Public and replaced by a new animator on each startRotateAnimation call.
     */
    public ValueAnimator rotateAnimator;
    /**
     * Runs linearly from 0 to 1 each second and repeats forever. onRotateUpdate scales the value
     * to 0 to 360 degrees, giving one full turn per second.
     */
    private void startRotateAnimation() {
        // 持续旋转动画
        rotateAnimator = ValueAnimator.ofFloat(0f, 1f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.addUpdateListener(this::onRotateUpdate);
        if (!rotateAnimator.isRunning())
            rotateAnimator.start();
    }

    private void onRotateUpdate(ValueAnimator animation) {
        startAngle = (float) animation.getAnimatedValue() * 360f;
        invalidate();
    }

    public ValueAnimator pulseAnimator;

    /**
     * Animates the inset from 0 to a quarter of half the height, reversing each time. A repeat
     * count of 9 gives 10 one-second runs, or about 10 seconds in total. The range comes from
     * halfHeight, so before onSizeChanged has run it is 0 to 0.
     */
    private void startPulseAnimation() {

        // 振幅效果
        pulseAnimator = ValueAnimator.ofFloat(0, halfHeight / 4f);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(9);
        pulseAnimator.addUpdateListener(this::onPulseUpdate);
        pulseAnimator.setDuration(1000);
        if (!pulseAnimator.isRunning())
            pulseAnimator.start();
    }

    public void stopPulseAnimation() {

        if (pulseAnimator != null) {
            clearAnimation();
            pulseAnimator.setRepeatCount(0);
            pulseAnimator.cancel();
            pulseAnimator.end();
        }
    }

    /**
     * Insets a square of side equal to the height by progress plus padding. Example: height 100
     * and padding 8 give bounds 8 to 92 at progress 0, and 20.5 to 79.5 at the peak of 12.5.
     */
    private void onPulseUpdate(ValueAnimator animation) {
        float pulseProgress = (float) animation.getAnimatedValue();
        // 图片区域缩放
        bitmapBounds.set(pulseProgress + padding,
                pulseProgress + padding,
                halfHeight * 2 - pulseProgress - padding,
                halfHeight * 2 - pulseProgress - padding);
        invalidate();
    }

    /**
     * Recomputes the 30% background tint from the new color. postInvalidate lets this be called
     * from a non-UI thread.
     */
    public void setArcColor(@ColorInt int arcColor) {
        this.arcColor = arcColor;
        this.backgroundColor=withAlpha(arcColor,0.3f);
        progressPaint.setColor(this.arcColor);
        backgroundPaint.setColor(this.backgroundColor);
        postInvalidate();
    }

    public CirclePercentBar(Context context) {
        this(context, null);
    }

    public CirclePercentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so attributes and paints are always set up before
     * first use.
     */
    public CirclePercentBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }
}
