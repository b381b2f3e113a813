// Stand-in for CalendarView (com.haibin:calendarview, not served): what month and week views
// share: the paints and cell sizes subclasses draw with (shrunk names i, j, k, p, q, r).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    /** Paint of the selected day's background. */
    protected Paint i = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Paint of a scheme (mark) text. */
    protected Paint j = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Paint of a day number. */
    protected Paint k = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Cell height. */
    protected int p;
    /** Cell width. */
    protected int q;
    /** Baseline of a day number below the top of its cell. */
    protected float r;

    List<Calendar> days = new ArrayList<>();
    CalendarView owner;

    public BaseView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        i.setColor(0xFFF5B3DF);
        j.setColor(Color.GRAY);
        k.setColor(Color.DKGRAY);
        k.setTextAlign(Paint.Align.CENTER);
        k.setTextSize(14 * density);
        p = Math.round(46 * density);
    }

    abstract int rows();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        q = width / 7;
        Paint.FontMetrics fm = k.getFontMetrics();
        r = p / 2f - (fm.ascent + fm.descent) / 2;
        setMeasuredDimension(width, p * rows());
    }

    /** Column 0 is Sunday. */
    int column(Calendar day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(day.getTimeInMillis());
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    abstract int row(Calendar day);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && q > 0 && p > 0) {
            int col = (int) (event.getX() / q);
            int row = (int) (event.getY() / p);
            for (Calendar day : days) {
                if (column(day) == col && row(day) == row) {
                    owner.select(day, true);
                    break;
                }
            }
        }
        return true;
    }
}
