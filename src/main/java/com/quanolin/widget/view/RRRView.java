/*
 * Draws a square battery indicator. When not charging it shows a full-color ring around a filled
 * disc holding the connected icon. While charging it shows a dimmed ring and a clockwise arc from
 * the top whose sweep follows the battery percentage, with the low-power icon at 30% or less and
 * the connected icon otherwise. The constructor reads colors, stroke width and an optional
 * low-power drawable, then builds the paints. onMeasure caches padding and forces a square, and
 * onSizeChanged derives the center, radius and bounds that onDraw only reads, so drawing needs a
 * layout pass first.
 */
package com.quanolin.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.v.magicmotion.R;

/**
 * 用于显示电池电量的控件
 * 未充电：显示蓝牙已连接图标
 * 充电中：圆环进度条 + 低电量图标（电量不高于30%）
 * 充电中：圆环进度条 + 蓝牙已连接图标（电量高于30%）
 */

public class RRRView extends View {

    /**
     * Side length in dp used on any axis that the parent does not size exactly.
     */
    private static final int DEFAULT_SIZE_DP = 300;
    private int bgColor;
    private int themeColor;
    private Drawable connectedDrawable;
    private Drawable lowPowerDrawable;

    /**
     * Always the theme color with its alpha scaled by 0.3: an opaque theme alpha of 255 becomes
     * round(76.5) = 77.
     */
    private int dimColor; // 充电中圆环颜色
    private float centerX, centerY, radius; // 底白圆的中心点坐标； radius：白色圆或进度圆的半径
    /**
     * Field initializers run after the View constructor returns, so getResources() is already
     * usable here.
     */
    private final float oneDp = dpToPx(1);
    private float strokeWidth = dpToPx(5); // 进度条宽
    private Paint ringPaint;
    private Paint fillPaint; // 填充画笔
    private Paint arcPaint; // 充电中按比例显示进度的 扇形 画笔
    private boolean charging = false;

    /**
     * Cached in onMeasure, before onSizeChanged and onDraw read them.
     */
    private int paddingStart, paddingTop, paddingEnd, paddingBottom;

    private RectF arcBounds;

    /**
     * Range 0 to 100; it drives both the arc sweep and the low-power threshold. It starts at 100,
     * so the arc is full until a value is set.
     */
    private float batteryPercent = 100f;

    private Rect iconBounds;
    private Rect lowPowerBounds;

    public RRRView(Context context) {
        this(context, null);
    }

    /**
     * Scales by density and adds 0.5 so a later int cast rounds: 300dp at density 2.625 gives
     * 787.5 + 0.5 = 788.
     */
    private float dpToPx(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * metrics.density + 0.5f;
    }

    public RRRView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RRRView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index: 0 background color, 1 theme color, 2 stroke width, 4
        // low-power drawable. Each falls back to a color resource or the current default when
        // unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RRRView);
        lowPowerDrawable = a.getDrawable(4);
        themeColor = a.getColor(1, context.getResources().getColor(R.color.colorPrimary));
        // Must follow the theme color read, since the dim color is derived from it.
        dimColor = withAlpha(themeColor, 0.3f);
        bgColor = a.getColor(0, getResources().getColor(R.color.colorPrimaryBg));
        // Must be set before initPaints, which copies the width into the ring and arc paints.
        strokeWidth = a.getDimension(2, strokeWidth);
        a.recycle();
        connectedDrawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.device_connect_success, null);
        if (lowPowerDrawable == null) {
            lowPowerDrawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.battery_low_v, null);
        }
        initPaints();
    }

    /**
     * Allocates the paints and the reusable bounds objects once, so onSizeChanged and onDraw only
     * mutate them. The arc gets round caps; the ring has none.
     */
    private void initPaints() {
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStrokeWidth(strokeWidth); // 进度条宽
        ringPaint.setStyle(Paint.Style.STROKE);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        lowPowerBounds = new Rect();
        iconBounds = new Rect();
        arcBounds = new RectF();
    }


    // 根据测量规格 & 默认尺寸，计算实际尺寸
    private int measureSize(int measureSpec, int defaultSize) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Only EXACTLY uses the spec size. AT_MOST and UNSPECIFIED both return the default, even
        // when the default is larger than the parent's limit.
        return specMode == MeasureSpec.EXACTLY ? specSize : defaultSize;
    }

    /**
     * Scales the existing alpha and keeps RGB: alpha 0x80 (128) times 0.3 is 38.4, rounded to 38.
     */
    public int withAlpha(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }


    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fillPaint.setColor(bgColor);
        arcPaint.setColor(themeColor);

        if (charging) {
            ringPaint.setColor(dimColor);
        } else {
            ringPaint.setColor(themeColor);
        }

        // Drawn first. In the not-charging branch the disc is drawn at the same radius on top,
        // covering the inner half of the stroke.
        canvas.drawCircle(centerX, centerY, radius, ringPaint);

        if (!charging) {
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
            // centerX * 2 is the side length and serves for both right and bottom, because
            // onMeasure makes the view square.
            iconBounds.set(paddingStart, paddingTop, (int) (centerX * 2 - paddingEnd), (int) (centerX * 2 - paddingBottom));
            connectedDrawable.setBounds(iconBounds.left, iconBounds.top, iconBounds.right, iconBounds.bottom);
            connectedDrawable.draw(canvas);
        } else {
            // Inclusive threshold: 30 shows the low-power icon, 31 shows the connected icon.
            if (batteryPercent <= 30f) { // 充电中 低压
                lowPowerDrawable.setBounds(lowPowerBounds.left, lowPowerBounds.top, lowPowerBounds.right, lowPowerBounds.bottom);
                lowPowerDrawable.draw(canvas);
            } else {
                // Shrunk by half the stroke plus 1dp, so the disc ends 1dp inside the ring's inner
                // edge.
                canvas.drawCircle(centerX, centerY, radius - strokeWidth / 2f - oneDp, fillPaint);
                // The icon is inset by a full stroke width on every side so it stays clear of the
                // ring.
                iconBounds.set((int) (paddingStart + strokeWidth), (int) (paddingTop + strokeWidth), (int) (centerX * 2 - paddingEnd - strokeWidth), (int) (centerX * 2 - paddingBottom - strokeWidth));
                connectedDrawable.setBounds(iconBounds.left, iconBounds.top, iconBounds.right, iconBounds.bottom);
                connectedDrawable.draw(canvas);
            }
            // Starts at -90 degrees (the top) and sweeps clockwise; 45% gives 0.45 * 360 = 162
            // degrees. It is drawn last, over the dimmed ring.
            canvas.drawArc(arcBounds, -90, batteryPercent / 100f * 360f, false, arcPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paddingStart = getPaddingStart();
        paddingTop = getPaddingTop();
        paddingEnd = getPaddingEnd();
        paddingBottom = getPaddingBottom();

        int defaultSide = (int) dpToPx(DEFAULT_SIZE_DP);
        int widthMeasureValue = measureSize(widthMeasureSpec, defaultSide - paddingStart - paddingEnd);
        int heightMeasureValue = measureSize(heightMeasureSpec, defaultSide - paddingTop - paddingBottom);

        // Both sides take the smaller value: an exact width of 400 with a wrap height of 788
        // measures 400 x 400.
        setMeasuredDimension(Math.min(widthMeasureValue, heightMeasureValue), Math.min(widthMeasureValue, heightMeasureValue));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.centerX = Math.min(w, h) / 2f;
        this.centerY = centerX;

        // Puts the stroke's centerline half a stroke inside the start padding: side 300, stroke 15
        // and padding 10 give 150 - 7.5 - 10 = 132.5.
        radius = centerX - strokeWidth / 2f - paddingStart;

        // Middle 60% of the view, ignoring padding: a width of 300 gives 60 to 240.
        lowPowerBounds.set((int) (w * 0.2f), (int) (h * 0.2f), (int) (w * 0.8f), (int) (h * 0.8f));
        // Inset by padding plus half the stroke so the whole arc stroke stays inside the padded
        // area.
        arcBounds.set(paddingStart + strokeWidth / 2f, paddingTop + strokeWidth / 2f, w - strokeWidth / 2f - paddingEnd, h - strokeWidth / 2f - paddingBottom);
    }


    public void setBatteryValue(int batteryValue) {
        // -1 is shown as a full 100; any other value is stored unchanged.
        batteryPercent = (batteryValue == -1) ? 100 : batteryValue;
        invalidate();
    }


    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setConnectedDrawable(Drawable connectedDrawable) {
        this.connectedDrawable = connectedDrawable;
        invalidate();
    }

    public void setLowPowerDrawable(Drawable lowPowerDrawable) {
        this.lowPowerDrawable = lowPowerDrawable;
        invalidate();
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        // Recomputes the dim color so the charging ring follows the new theme color.
        this.dimColor = withAlpha(themeColor, 0.3f);
        invalidate();
    }

}
