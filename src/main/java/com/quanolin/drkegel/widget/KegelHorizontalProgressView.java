/*
 * Draws a pill-shaped grey track and, only while holding, covers it with the progress colour.
 * showHold and showRelax switch between the two states and redraw; there is no in-between amount.
 */
package com.quanolin.drkegel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The hold/relax bar of the training screen: full while holding, empty while relaxing.
 */
public class KegelHorizontalProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean holding;

    public KegelHorizontalProgressView(Context context) {
        this(context, null);
    }

    public KegelHorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.MAGENTA);
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void showHold() {
        holding = true;
        invalidate();
    }

    public void showRelax() {
        holding = false;
        invalidate();
    }

    public boolean isHolding() {
        return holding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, trackPaint);
        if (holding) {
            // This has the same shape as the track, so in the hold state the whole bar shows the
            // progress colour (magenta unless setProgressColor changed it).
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, progressPaint);
        }
    }
}
