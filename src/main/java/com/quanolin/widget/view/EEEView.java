/*
 * Draws a fixed icon on a background disc: a short straight stroke and a rounded outline split
 * into left and right halves with a gap at the centre, with the whole picture turned 45 degrees
 * anticlockwise. onSizeChanged derives every coordinate from the smaller side and onDraw only
 * reads them, so setPaintColor just recolours the strokes and redraws.
 */
package com.quanolin.widget.view;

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
    private Paint strokePaint;
    private RectF barRect;
    private float gap;
    private int halfLength,centerX, centerY;//线段半长,中心点
    private final float defaultSize = dpToPx(70);
    private Paint backgroundPaint;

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
        barRect = new RectF();

        backgroundPaint=new Paint();
        backgroundPaint.setColor(Color.parseColor("#FFF7F7F7"));

    }

    private int measureDimension(int measureSpec, int defaultSize) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        return specMode == MeasureSpec.EXACTLY ? specSize: defaultSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotate about the centre so everything below is drawn 45 degrees anticlockwise.
        canvas.rotate(-45,centerX,centerY);
        // centerX serves as y and radius because onSizeChanged sets centerX and centerY equal, so
        // the disc fills the smaller side.
        canvas.drawCircle(centerX,centerX,centerX,backgroundPaint);
        canvas.drawLine(centerX - halfLength, centerY, centerX + halfLength, centerY,strokePaint);
        canvas.save();
        // The left clip keeps the outline's left half, ending 3dp before the centre and reaching
        // 3dp past its outer edges so the 3dp stroke is not cut there; save/restore drops this
        // clip before the right one, since clips only intersect.
        canvas.clipRect(centerX - halfLength - gap - dpToPx(3),centerY - halfLength - dpToPx(3), centerX - dpToPx(3),centerY + halfLength+ dpToPx(3));
        canvas.drawRoundRect(barRect, halfLength, halfLength,strokePaint);
        canvas.restore();
        // The right clip mirrors it from 3dp right of centre, so a 6dp band in the middle of the
        // outline stays empty apart from the centre stroke.
        canvas.clipRect(centerX + dpToPx(3),centerY - halfLength - dpToPx(3), centerX + halfLength + gap + dpToPx(3),centerY + halfLength+ dpToPx(3));
        canvas.drawRoundRect(barRect, halfLength, halfLength,strokePaint);
    }
    // region View 尺寸计算
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureDimension(widthMeasureSpec, (int) defaultSize);
        int height = measureDimension(heightMeasureSpec, (int) defaultSize);
        setMeasuredDimension(width, height);
    }
    // endregion

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = centerY = Math.min(w, h) / 2;
        // 28% of the half side, truncated: a 140px view gives centerX 70 and halfLength 19.
        halfLength = (int) (centerX*0.28f);
        gap = dpToPx(10);
        // The outline is 2*halfLength tall, so the corner radius halfLength used in onDraw makes
        // its ends semicircles; with the numbers above and a 20px gap it spans x 31..109 and y
        // 51..89.
        barRect.set(centerX-halfLength-gap,centerY-halfLength,centerX+halfLength+gap, centerY+halfLength);
    }

    public void setPaintColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

}
