// Stand-in for CalendarView (com.haibin:calendarview, not served): shows one month in the month
// view named by the month_view attribute (a MonthView subclass), marks the scheme days, selects a
// day and pages between months. C, E and w are the library's shrunk names (next month, previous
// month, show a day).
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.v.magicmotion.R;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        /**
         * This stub has no date range and never calls this, whereas the library calls it when a
         * day outside its set range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    final Map<String, Calendar> schemes = new HashMap<>();
    Calendar selected;
    private int year;
    private int month;
    private BaseView monthView;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String viewClass = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
            viewClass = a.getString(R.styleable.CalendarView_month_view);
            a.recycle();
        }
        if (viewClass != null) {
            try {
                monthView = (BaseView) Class.forName(viewClass).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("month_view " + viewClass, e);
            }
            monthView.owner = this;
            addView(monthView);
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        showMonth(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, false);
    }

    private void showMonth(int year, int month, boolean notify) {
        this.year = year;
        this.month = month;
        if (monthView != null) {
            monthView.days.clear();
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, 1);
            int count = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= count; d++) {
                monthView.days.add(day(year, month, d));
            }
            monthView.requestLayout();
            monthView.invalidate();
        }
        if (notify && monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
    }

    private static Calendar day(int year, int month, int d) {
        Calendar day = new Calendar();
        day.setYear(year);
        day.setMonth(month);
        day.setDay(d);
        return day;
    }

    void select(Calendar day, boolean isClick) {
        selected = day;
        if (monthView != null) {
            monthView.invalidate();
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, isClick);
        }
    }

    /** Next month. */
    public void C(boolean smoothScroll) {
        // smoothScroll is ignored here and the month switches at once, whereas the library scrolls
        // its pager with an animation when it is true.
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1, true);
    }

    /** Previous month. */
    public void E(boolean smoothScroll) {
        // As with C, smoothScroll is ignored.
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1, true);
    }

    /** Shows the month of the day (month 1-based) and selects it. */
    public void w(int year, int month, int day) {
        showMonth(year, month, year != this.year || month != this.month);
        select(day(year, month, day), false);
    }

    /** Days to mark, keyed by Calendar.toString(); their scheme text is drawn. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        schemes.putAll(schemeDates);
        if (monthView != null) {
            monthView.invalidate();
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthListener = listener;
    }
}
