/*
 * Draws, rotated -45 degrees about its center, a light gray disc with a dark stroked bar across
 * the middle and the two rounded ends of a stroked rounded rectangle, each clipped to its own side
 * of the center. onSizeChanged derives the center, end radius and rectangle from the smaller side,
 * while the constructor creates the paints that setPaintColor recolors. Each side measures the
 * exact spec size or 70dp.
 */
package com.quanolin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

public class EEEView extends View {

    /**
     * Fallback side of 70dp in pixels when a spec is not EXACTLY.
     */
    private final float defaultSize = dpToPx(70);

    private Paint strokePaint;
    private int centerX;
    private int centerY;
    private int ringRadius;
    private RectF arcRect;

    private float handleLength;

    private Paint bgPaint;

    public EEEView(Context context) {
        this(context, null);
    }

    public EEEView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EEEView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();

    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#FF333333"));
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(dpToPx(3));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setDither(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        arcRect = new RectF();

        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#FFF7F7F7"));

    }

    private int measureSize(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);

        return mode == MeasureSpec.EXACTLY ? measureSize : defaultSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rotation applies to everything drawn after it, turning the horizontal bar and ends
        // into a diagonal.
        canvas.rotate(-45, centerX, centerY);

        //draw bg
        canvas.drawCircle(centerX, centerX, centerX, bgPaint);

        //draw stick
        canvas.drawLine(centerX - ringRadius, centerY, centerX + ringRadius, centerY, strokePaint);
        //draw left handle
        canvas.save();
        // Keeps only the rectangle's left part, from 3dp beyond its end to 3dp short of the
        // center, so the round end's 3dp stroke is not cut off.
        canvas.clipRect(centerX - ringRadius - handleLength - dpToPx(3), centerY - ringRadius - dpToPx(3), centerX - dpToPx(3), centerY + ringRadius + dpToPx(3));
        canvas.drawRoundRect(arcRect, ringRadius, ringRadius, strokePaint);
        // Restored before the right clip, which would otherwise intersect this one and leave
        // nothing visible.
        canvas.restore();

        // Right end, clipped symmetrically; left unrestored as it is the last drawing.
        canvas.clipRect(centerX + dpToPx(3), centerY - ringRadius - dpToPx(3), centerX + ringRadius + handleLength + dpToPx(3), centerY + ringRadius + dpToPx(3));
        canvas.drawRoundRect(arcRect, ringRadius, ringRadius, strokePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureSize(widthMeasureSpec, (int) defaultSize),
                measureSize(heightMeasureSpec, (int) defaultSize));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int min = Math.min(w, h);
        centerX = min / 2;
        centerY = min / 2;

        // 28 percent of half the side, truncated: a 210px square gives centerX 105 and ringRadius
        // 29; the rectangle is 2 * ringRadius tall, so corners of that radius make its ends
        // semicircles.
        ringRadius = (int) (centerX * 0.28f);

        handleLength = dpToPx(10);

        // Extends handleLength past each bar end, giving each clipped half a straight stretch
        // before its round end.
        arcRect.set(centerX - ringRadius - handleLength, centerY - ringRadius, centerX + ringRadius + handleLength, centerY + ringRadius);
    }

    /**
     * Only the stroke color changes; the background disc keeps its gray.
     */
    public void setPaintColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }
}
