// Stand-in for CalendarView (com.haibin:calendarview, not served): the month grid; subclasses draw
// each day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    int rows() {
        return days.isEmpty() ? 5 : row(days.get(days.size() - 1)) + 1;
    }

    @Override
    int row(Calendar day) {
        Calendar first = days.get(0);
        return (column(first) + day.getDay() - 1) / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Calendar day : days) {
            int x = column(day) * q;
            int y = row(day) * p;
            boolean hasScheme = owner.schemes.containsKey(day.toString());
            Calendar shown = hasScheme ? owner.schemes.get(day.toString()) : day;
            boolean selected = day.equals(owner.selected);
            if (selected) {
                // The return value is ignored here and the scheme is drawn anyway, whereas the
                // library draws the scheme of a selected day only when onDrawSelected returns
                // true.
                onDrawSelected(canvas, shown, x, y, hasScheme);
            }
            if (hasScheme) {
                onDrawScheme(canvas, shown, x, y);
            }
            onDrawText(canvas, shown, x, y, hasScheme, selected);
        }
    }
}
