/*
 * Draws a filled dot in the text colour inside a left padding of one text size, then lets the text
 * view draw its text after it.
 */
package com.quanolin.drkegel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with a round dot before it, as on a chart's legend.
 */
public class KegelChartDotTextView extends AppCompatTextView {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KegelChartDotTextView(Context context) {
        this(context, null);
    }

    public KegelChartDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablePadding(0);
        // A left padding of one text size leaves room for the dot: with 40 px text the padding is
        // 40, the radius 10, and the dot spans 0 to 20.
        setPadding(Math.round(getTextSize()), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setTextString(String text) {
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour is read on every draw, so the dot follows later text colour changes.
        dotPaint.setColor(getCurrentTextColor());
        float radius = getTextSize() / 4;
        canvas.drawCircle(radius, getHeight() / 2f, radius, dotPaint);
        super.onDraw(canvas);
    }
}
