package com.quanolin.utils;

import java.util.Locale;

/**
 * A day of the calendar; month runs 1 to 12. DateUtils moves the fields directly.
 */
public class CalendarDate {
    public int year;
    public int month;
    public int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** "yyyy-MM-dd", e.g. "2024-03-05", the form DateUtils' date parsers read back. */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
