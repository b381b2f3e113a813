/*
 * Draws a filled circle in a colour that starts as the primary colour resource and can be changed
 * with setRoundColor. The view is sized to the spec for EXACTLY and to 30 dp otherwise, and the
 * circle is centred with a radius of half the width.
 */
package com.quanolin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.v.magicmotion.R;

/**
 * 圆点控件，实现实心圆的点控件
 */
public class RoundView extends View {

    /**
     * Fallback side length for non-exact specs; onMeasure truncates it to whole pixels.
     */
    private final float defaultSizePx = dpToPx(30);

    private int centerX;
    private int centerY;
    private int radius;
    private Paint fillPaint;
    private int roundColor;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 将dp值转成px
     *
     * @param value
     * @return
     */
    private float dpToPx(float value) {
        //COMPLEX_UNIT_DIP=1
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 配置画笔
     */
    private void initPaint() {
        // The starting colour, used until setRoundColor replaces it.
        roundColor = getResources().getColor(R.color.colorPrimary);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(roundColor);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    private int measureDimension(int measureSpec, int defaultValue) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result;

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = defaultValue;
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by this super call is overwritten by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = measureDimension(widthMeasureSpec, (int) defaultSizePx);
        int heightSize = measureDimension(heightMeasureSpec, (int) defaultSizePx);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        // The radius is centerX, half the width with integer division (61 px gives 30), so a view
        // shorter than it is wide cuts off the circle at the top and bottom.
        centerY = h / 2;
        //半径取宽度的一半
        radius = centerX;
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
        fillPaint.setColor(roundColor);
        // invalidate must run on the UI thread.
        invalidate();
    }

}
