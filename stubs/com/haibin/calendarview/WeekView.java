// Stand-in for CalendarView (com.haibin:calendarview, not served): one week row (the week of the
// selected day); subclasses draw each day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    int rows() {
        return 1;
    }

    @Override
    int row(Calendar day) {
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (owner.selected == null) {
            return;
        }
        long selected = owner.selected.getTimeInMillis();
        int selectedColumn = column(owner.selected);
        for (Calendar day : days) {
            long offset = Math.round((day.getTimeInMillis() - selected) / 86400000.0);
            if (offset < -selectedColumn || offset > 6 - selectedColumn) {
                continue;
            }
            int x = column(day) * q;
            boolean hasScheme = owner.schemes.containsKey(day.toString());
            Calendar shown = hasScheme ? owner.schemes.get(day.toString()) : day;
            boolean isSelected = day.equals(owner.selected);
            if (isSelected) {
                onDrawSelected(canvas, shown, x, hasScheme);
            }
            if (hasScheme) {
                onDrawScheme(canvas, shown, x);
            }
            onDrawText(canvas, shown, x, hasScheme, isSelected);
        }
    }
}
