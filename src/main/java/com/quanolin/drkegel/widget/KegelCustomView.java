/*
 * Draws one report score from a KegelReportNormInfo: a text line with title and value, a grey bar
 * across the full width with a round mark where the value falls in its norm range, and the
 * description below. setNormInfoData stores the info and asks for a new layout and draw. Nothing
 * is drawn until it is set.
 */
package com.quanolin.drkegel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quanolin.drkegel.models.KegelReportNormInfo;

import java.util.List;

/**
 * One score of the report page: its title and value, a bar of its norm range with the value
 * marked on it, and the text that rates it.
 */
public class KegelCustomView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private KegelReportNormInfo info;

    public KegelCustomView(Context context) {
        this(context, null);
    }

    public KegelCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(14 * density);
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(6 * density);
        markPaint.setColor(Color.MAGENTA);
    }

    public void setNormInfoData(KegelReportNormInfo info) {
        this.info = info;
        requestLayout();
        invalidate();
    }

    /** Where value sits on the range, from 0 (its first bound) to 1 (its last). */
    static float position(float value, List<Double> range) {
        // With fewer than two entries, or a last bound not above the first, the result is 0, so
        // the mark sits at the left edge.
        if (range == null || range.size() < 2) {
            return 0;
        }
        double low = range.get(0);
        double high = range.get(range.size() - 1);
        if (high <= low) {
            return 0;
        }
        // A clamped ratio: with range [10, 20], 15 gives 0.5, and 25 gives 1.
        return (float) Math.max(0, Math.min(1, (value - low) / (high - low)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Takes whatever width the parent offers and a fixed height of five text sizes, which
        // holds the three rows drawn below.
        setMeasuredDimension(width, Math.round(textPaint.getTextSize() * 5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (info == null) {
            return;
        }
        float line = textPaint.getTextSize() * 1.4f;
        textPaint.setColor(Color.DKGRAY);
        canvas.drawText(info.getTitle() + "  " + info.getValue(), 0, line, textPaint);
        float y = line * 1.8f;
        canvas.drawLine(0, y, getWidth(), y, barPaint);
        // The mark's radius equals the bar's stroke width, so it stands out above the bar.
        float x = position(info.getValue(), info.getRange()) * getWidth();
        canvas.drawCircle(x, y, barPaint.getStrokeWidth(), markPaint);
        if (info.getDesc() != null) {
            canvas.drawText(info.getDesc(), 0, line * 3, textPaint);
        }
    }
}
