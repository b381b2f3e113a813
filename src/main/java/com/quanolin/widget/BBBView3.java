/*
 * Draws a gauge with two filled wedges that grow out from a shared center: a pink one sweeping
 * from straight down toward the left and a yellow one sweeping toward the right. Each wedge is
 * striped by white radial lines every 5 degrees, a numbered badge sits in each top corner, and two
 * bitmaps are laid over the lower band last. Callers pass raw values that are clamped to
 * minValue..maxValue and stored as fractions of maxValue, either at once or through a
 * ValueAnimator that redraws on every frame. onSizeChanged must run before drawing, because it
 * fixes the center, radius, badge size, text size and both rectangles that every drawing step
 * reads.
 */
package com.quanolin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.v.magicmotion.R;

/**
 *
 * 自定义仪表盘
 */
public class BBBView3 extends View {
    private Bitmap bgBitmap;             //背景图
    private Bitmap deviceBitmap;         // 精灵图
    /**
     * Set in onSizeChanged to the band from centerY down to the bottom edge across the full width;
     * both bitmaps are stretched into it.
     */
    private RectF recF;                   //视图大小矩形，用来确定绘制图形大小
    /**
     * Filled in onSizeChanged as the square of side 2 * radius centered on the gauge center, so
     * drawArc uses the same radius as the tick lines.
     */
    private RectF arcRectF;               // 圆弧大小矩形，用来确定圆弧大小
    private Paint imagePaint;             //图片画笔
    private Paint leftPinkPaint;          //左半边红色画笔
    private Paint rightYellowPaint;       //右半边黄色画笔
    private Paint whiteLinePaint;         //白色刻度线画笔
    private Paint pinkRingPainter;        // 左半边圆环画笔
    private Paint pinkBgPainter;          // 左半边背景圆环画笔
    private TextPaint pinkTextPaint;      // 左半边文本画笔
    private Paint yellowRingPainter;      // 右半边圆环画笔
    private Paint yellowBgPainter;        // 右半边背景圆环画笔
    private TextPaint yellowTextPainter;  // 右半边文本画笔

    private int centerX;                 // 仪表盘中心坐标
    private int centerY;
    private int radius;                  // 仪表盘半径
    private int badgeRadius;               // 小圆圈半径
    /**
     * Field initializers run after the View constructor has returned, so getResources is usable
     * here; the preferred height is defaultArcHeight plus this, 168 dp in all.
     */
    private final float extraHeight = dpToPx(54);       //默认高度中圆弧绘制高度之外的部分
    private final float defaultWidth = dpToPx(180);      //默认绘制图片宽度
    private final float defaultArcHeight = dpToPx(114);   //默认圆弧绘制高度

    private static final int PINK_COLOR = Color.parseColor("#FD4F7E");
    private static final int PALE_PINK_COLOR = Color.parseColor("#FEEDF2");
    private static final int YELLOW_COLOR = Color.parseColor("#FFD949");
    private static final int TRANSLUCENT_YELLOW_COLOR = Color.parseColor("#0DFFD949");
    private static final int DEFAULT_STROKE_DP = 2;
    private final float maxSweepDegrees = 90; // 最大旋转角度
    private final float startSweepDegrees = 90;

    /**
     * Fractions of maxValue in 0..1, not raw values; the arcs multiply them by 90 degrees and the
     * badges by 100.
     */
    private float leftValue = 0;
    private float rightValue = 0;
    private float minValue = 0;
    private float maxValue = 100;
    /**
     * Length in milliseconds of each value animation.
     */
    private int animDuration = 800;



    public BBBView3(Context context) {
        this(context,null);
    }


    public BBBView3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BBBView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 54 dp gives 148.5, plus 0.5 truncates to 149.
     */
    private int dpToPx(float value) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }


    /**
     *
     * 绘制左半圆圆弧
     */
    private void drawLeftArc(Canvas canvas,Paint paint){
        // Sweep in degrees, so a full leftValue of 1 covers a quarter circle and 0.5 gives 45.
        float v = leftValue * 90;
        canvas.save();
        //顺时针旋转角度，中心坐标
        canvas.rotate(90,centerX,centerY);
        // After the 90 degree rotation, angle 0 points straight down and a positive sweep runs
        // clockwise toward the left; useCenter true draws a filled wedge rather than a band.
        canvas.drawArc(arcRectF,0,v,true,paint);
        // Restoring before the tick pass keeps the two 90 degree rotations from stacking.
        canvas.restore();
        // Number of 5 degree steps, truncated: 45 degrees gives 9, so the loop draws 10 lines at
        // 0, 5, ... 45 degrees.
        int max = (int) (v / 5);
        //绘制刻度
        canvas.save();
        canvas.rotate(90,centerX,centerY);
        for (int i = 0; i <= max; i++){
            // Each line runs from the center outward by radius along the rotated axis, the same
            // reach as the wedge, so the white stripes cut through the pink fill; one line is
            // still drawn when v is 0.
            canvas.drawLine(centerX,centerY, centerX + radius, centerY, whiteLinePaint);
            //顺时针旋转5度
            canvas.rotate(5,centerX,centerY);
        }
        canvas.restore();
    }


    /**
     * 绘制左半边 圆环 白底 与 文本
     * @param canvas
     * @param pinkBgPainter
     * @param pinkRingPainter
     */
    private void drawLeftBadge(Canvas canvas, Paint pinkBgPainter, Paint pinkRingPainter) {
        // The 2 dp inset matches the ring stroke width, so the stroked circle stays inside the
        // view's top-left corner.
        int bWidth = dpToPx(2);
        float maxRadius = badgeRadius + bWidth;
        // Shown as a whole percentage, truncated: 0.756 shows 75.
        String value = String.valueOf((int) (leftValue * 100));
        canvas.drawCircle(maxRadius, maxRadius, badgeRadius, pinkBgPainter);
        // The ring is stroked after the fill so it stays visible on top of it.
        canvas.drawCircle(maxRadius, maxRadius, badgeRadius, pinkRingPainter);
        // CENTER alignment centers the text horizontally; lowering the baseline by half the glyph
        // height centers the digits vertically on the badge.
        canvas.drawText(value, maxRadius, maxRadius + measureTextHeight(this.pinkTextPaint, value) / 2f, this.pinkTextPaint);
    }

    /**
     * 绘制右半圆圆弧
     */
    private void drawRightArc(Canvas canvas, Paint paint){
        // The negative sweep mirrors the left wedge, running from straight down counterclockwise
        // toward the right.
        float v = rightValue * -90;
        canvas.save();
        canvas.rotate(90,centerX,centerY);
        canvas.drawArc(arcRectF,0,v,true,paint);
        canvas.restore();
        canvas.save();

        // abs keeps the step count positive for the negative sweep; 30 degrees gives 6 steps and 7
        // lines.
        int max = (int) Math.abs(v / 5);
        canvas.rotate(90,centerX,centerY);
        for (int i = 0; i <= max; i++){
            canvas.drawLine(centerX,centerY, centerX + radius, centerY, whiteLinePaint);
            //逆时针旋转5度
            canvas.rotate( -5,centerX ,centerY);
        }
        canvas.restore();

    }

    /**
     * 绘制右半边 圆环 白底 与 文本
     * @param canvas
     * @param yellowBgPainter
     * @param yellowRingPainter
     */
    private void drawRightBadge(Canvas canvas, Paint yellowBgPainter, Paint yellowRingPainter){
        int i = dpToPx(2);
        // These locals shadow the gauge center fields; they place the badge in the top-right
        // corner with the same 2 dp inset as the left badge.
        float centerX = getWidth() - badgeRadius - i;
        float centerY = badgeRadius + i;
        String value = String.valueOf((int) (rightValue * 100));
        canvas.drawCircle(centerX, centerY, badgeRadius, yellowBgPainter);
        canvas.drawCircle(centerX, centerY, badgeRadius, yellowRingPainter);
        canvas.drawText(value, centerX, centerY + measureTextHeight(this.yellowTextPainter, value) / 2f, this.yellowTextPainter);
    }

    private int measureTextHeight(Paint textPaint, String text) {
        Rect bounds = new Rect();
        // Measures the tight glyph bounds of this exact string, so the height depends on the
        // digits drawn rather than the font's ascent and descent.
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    private void initPaints(){
        // Both images are decoded once here and reused on every draw.
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_3d_device_bg);
        deviceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_3d_device);
        arcRectF = new RectF();
        recF = new RectF();
        imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setAntiAlias(true);
        imagePaint.setFilterBitmap(true);
        leftPinkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftPinkPaint.setColor(PINK_COLOR);
        leftPinkPaint.setStyle(Paint.Style.FILL);
        rightYellowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightYellowPaint.setColor(YELLOW_COLOR);
        rightYellowPaint.setStyle(Paint.Style.FILL);
        whiteLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteLinePaint.setColor(Color.WHITE);
        // One 2 dp width is shared by the tick lines and both badge rings.
        int i = dpToPx(2);
        whiteLinePaint.setStrokeWidth(i);
        pinkRingPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        pinkRingPainter.setStrokeWidth(i);
        pinkRingPainter.setColor(PINK_COLOR);
        pinkRingPainter.setStyle(Paint.Style.STROKE);
        pinkBgPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        pinkBgPainter.setColor(PALE_PINK_COLOR);
        pinkBgPainter.setStyle(Paint.Style.FILL);
        pinkTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        pinkTextPaint.setTextAlign(Paint.Align.CENTER);
        pinkTextPaint.setColor(PINK_COLOR);
        pinkTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        yellowRingPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        yellowRingPainter.setStrokeWidth(i);
        yellowRingPainter.setColor(YELLOW_COLOR);
        yellowRingPainter.setStyle(Paint.Style.STROKE);
        yellowBgPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This color has a low alpha byte, so the yellow badge fill is almost transparent.
        yellowBgPainter.setColor(TRANSLUCENT_YELLOW_COLOR);
        yellowBgPainter.setStyle(Paint.Style.FILL);
        yellowTextPainter = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        yellowTextPainter.setTextAlign(Paint.Align.CENTER);
        yellowTextPainter.setColor(YELLOW_COLOR);
        yellowTextPainter.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void onLeftAnimUpdate(ValueAnimator animation) {
        // The animator was built with ofFloat, so the boxed value is a Float already expressed as
        // a fraction; invalidate schedules the redraw that reads it.
        leftValue = (float) animation.getAnimatedValue();
        invalidate();
    }

    private void onRightAnimUpdate(ValueAnimator animation) {
        rightValue = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * EXACTLY uses the spec size; AT_MOST gets the preferred size capped at the spec size, and
     * UNSPECIFIED gets the preferred size.
     */
    private int measureDimension(int measureSpec, int preferred) {
        int result = preferred;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // Example: a preferred 495 px under an AT_MOST limit of 400 px yields 400.
            result = Math.min(preferred, specSize);
        }

        return result;
    }

    private void animateLeft(float from, float to) {
        // Each call builds a new animator starting from the current fraction, so a call made
        // mid-animation begins from the value reached so far.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(animDuration);
        animator.addUpdateListener(animation -> onLeftAnimUpdate(animation));
        animator.start();
    }

    private void animateRight(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(animDuration);
        animator.addUpdateListener(animation -> onRightAnimUpdate(animation));
        animator.start();
    }

    private void setLeftValueByAnim(float v) {
        // Clamps to minValue..maxValue, then divides by maxValue: with the defaults, 150 becomes
        // 100 and a target of 1, and -5 becomes 0.
        v = v < minValue ? minValue : Math.min(v, maxValue);
        animateLeft(leftValue, v / maxValue);
    }

    private void setRightValueByAnim(float v) {
        v = v < minValue ? minValue : Math.min(v, maxValue);
        animateRight(rightValue, v / maxValue);
    }


    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the background and onDraw first, so everything below lands on top of
        // them.
        super.draw(canvas);
        // The order sets the stacking: badges, then the yellow wedge, then the pink one, then both
        // bitmaps last over the band that holds the wedges.
        drawLeftBadge(canvas,this.pinkBgPainter,this.pinkRingPainter);
        drawRightBadge(canvas,this.yellowBgPainter,this.yellowRingPainter);
        drawRightArc(canvas, rightYellowPaint);
        drawLeftArc(canvas, leftPinkPaint);
        canvas.drawBitmap(bgBitmap, null,recF, imagePaint);
        canvas.drawBitmap(deviceBitmap, null ,recF, imagePaint);

    }

    /**
     * 以动画设置左右两边的值
     * @param leftV
     * @param rightV
     */
    public void setValues(float leftV, float rightV) {
        // The two animations start together and run independently.
        setLeftValueByAnim(leftV);
        setRightValueByAnim(rightV);
    }

    /**
     * 测量视图尺寸
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec, (int) defaultWidth);
        // Preferred height is the arc height plus the extra part, 168 dp.
        int height = measureDimension(heightMeasureSpec, (int) (defaultArcHeight + extraHeight));
        setMeasuredDimension(width, height);
    }


    /**
     * 视图大小变化
     * @param width
     * @param height
     * @param oldWidth
     * @param oldHeight
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // 设置测量中点坐标
       float cX = width / 2F;
        centerX = (int) (cX);
        centerY = (int)(height-width*19/30f);
        //求圆半径
        radius = (int) Math.sqrt(centerX*centerX+height*height);
        //小圆半径
       badgeRadius = (int) (height*0.11f);

        // With those sizes, radius is sqrt(270² + 504²) truncated to 571, longer than the 435 px
        // from the center to a bottom corner, so the wedges run past the view edges and are
        // clipped; badgeRadius is 504 * 0.11 = 55, and the text size is 37.5% of the badge
        // diameter, 41.25.
        yellowTextPainter.setTextSize(2 * badgeRadius * 0.375f);
        pinkTextPaint.setTextSize(2 * badgeRadius * 0.375f);
        arcRectF.right = centerX + radius;
        arcRectF.left = centerX -radius;
        arcRectF.top = centerY - radius;
        arcRectF.bottom = centerY + radius;
        // The bitmaps fill from the center line to the bottom edge, 162 to 504 in the example.
        recF.set(0,centerY,width,height);
    }

    /**
     * 设置左半边值大小
     * @param leftV
     */
    public void setLeftValue(float leftV) {
        // Same clamp and scaling as the animated setter, applied at once with a single redraw.
        leftV = leftV < minValue ? minValue : Math.min(leftV, maxValue);
        leftValue = leftV / maxValue;
        invalidate();
    }

    /**
     * 设置右半边值大小
     * @param rightV
     */
    public void setRightValue(float rightV) {
        rightV = rightV < minValue ? minValue : Math.min(rightV, maxValue);
        rightValue = rightV / maxValue;
        invalidate();
    }
}
