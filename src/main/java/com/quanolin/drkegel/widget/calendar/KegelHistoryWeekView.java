/*
 * Draws each day of a one-row week calendar: the day number, an optional scheme text and, for the
 * selected day, a filled 36dp-wide bar plus a small white dot. Sizes are written in dp and turned
 * into pixels by dpToPx. Vertical positions are measured from 0 because the week callbacks get no
 * y value.
 */
package com.quanolin.drkegel.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * 周日历
 *
 */
public class KegelHistoryWeekView extends WeekView {
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//小圆


    public KegelHistoryWeekView(Context context) {
        super(context);
        dotPaint.setStyle(Paint.Style.FILL);//填充
        dotPaint.setColor(Color.WHITE);//白色
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 2.75 gives 8.25
     * + 0.5 = 8.75, so 8 px.
     */
    private int dpToPx(float dp) {
        final float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        j.setTextSize(dpToPx(11));
        j.setTextAlign(Paint.Align.CENTER);
        int cx = x + q / 2;
        float cy = p - dpToPx(10);
        canvas.drawText(calendar.getScheme(), cx, cy, j);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        i.setStyle(Paint.Style.FILL);
        int rectWidth = dpToPx(36);
        int left = x + (q - rectWidth) / 2;
        int right = x + q - (q - rectWidth) / 2;
        int y = 0;
        canvas.drawRect(left, y, right, y + p, i);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        int cy = 0 - p / 6;
        canvas.drawText(String.valueOf(calendar.getDay()), cx, r + cy, k);


        if (isSelected) {
            // The dot has a 3dp radius and its centre is raised 4dp plus that radius, so its lower
            // edge ends 4dp short of p.
            canvas.drawCircle(cx, p - dpToPx(4) - dpToPx(3), dpToPx(3), dotPaint);
        }
    }
}
