package com.quanolin.drkegel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations of the training history. Report times from the server (created) are epoch
 * seconds.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /** seconds: epoch seconds. */
    public static String formatDate(long seconds, SimpleDateFormat format) {
        return formatMillis(seconds * 1000L, format);
    }

    /** seconds: epoch seconds. */
    public static String formatTime(long seconds, SimpleDateFormat format) {
        return formatDate(seconds, format);
    }

    public static String formatMillis(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /** Seconds as minutes:seconds, e.g. 330 gives "05:30". */
    public static String formatDuration(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A month "yyyy-MM" as its name and year, e.g. "2024-05" gives "May 2024"; other text is kept. */
    public static String formatGroupDate(String month) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM", Locale.US).parse(month);
            return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date);
        } catch (ParseException | NullPointerException e) {
            return month == null ? "" : month;
        }
    }
}
