package com.quanolin.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The calendar arithmetic and the time and date texts the alarm, dream and kegel screens show. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void monthLengthsAndDateArithmetic() {
        assertEquals(29, DateUtils.getDaysInMonth(2024, 2));
        assertEquals(29, DateUtils.getDaysInMonth(2000, 2));
        assertEquals(28, DateUtils.getDaysInMonth(1900, 2));
        // Month 13 is January of the next year, month 0 December of the previous one.
        assertEquals(31, DateUtils.getDaysInMonth(2023, 13));
        assertEquals(31, DateUtils.getDaysInMonth(2024, 0));
        // 1 March 2024 was a Friday (5, counting from Sunday as 0).
        assertEquals(5, DateUtils.getFirstWeekdayOfMonth(2024, 3));
        // The month given is 0-based, the one returned 1-based; the year end rolls over.
        assertArrayEquals(new int[]{2024, 2, 1}, DateUtils.addDaysToDate(2024, 0, 31, 1));
        assertArrayEquals(new int[]{2025, 1, 1}, DateUtils.addDaysToDate(2024, 11, 31, 1));
    }

    @Test
    public void formatsTimesAndDates() {
        assertEquals("09:05", DateUtils.formatTime(9, 5));
        assertEquals("23:45", DateUtils.formatTime(23, 45));
        assertEquals("03/24", DateUtils.formatMonthYear("2024-3", null));
        assertEquals("05/03", DateUtils.formatDateAsMonthDay("2024-03-05", null));
        assertEquals("12/11", DateUtils.formatMonthDayLabel("11-12", new CalendarDate(2024, 11, 12), null));

        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 7, 8, 0);
        assertEquals("03-05 07:08", DateUtils.formatMillis(c.getTimeInMillis()));
        assertEquals("03-05 07:08", DateUtils.formatTime(c.getTimeInMillis()));
        assertEquals("03-05 07:08", DateUtils.formatSeconds(c.getTimeInMillis() / 1000));
    }

    @Test
    public void labelsTheDaysOfATimeSpan() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // The spans below are built an hour either side of now.
        Assume.assumeTrue(hour >= 2 && hour <= 21);
        TextView start = new TextView(RuntimeEnvironment.getApplication());
        TextView end = new TextView(RuntimeEnvironment.getApplication());

        // The end already past today: it is tomorrow's, and so is a start earlier in the day.
        DateUtils.setDayLabels(at(hour - 2), at(hour - 1), start, end);
        assertEquals("Tomorrow", end.getText().toString());
        assertEquals("Tomorrow", start.getText().toString());

        // A span over midnight whose end is past: the start is today's.
        DateUtils.setDayLabels(at(hour + 1), at(hour - 1), start, end);
        assertEquals("Tomorrow", end.getText().toString());
        assertEquals("Today", start.getText().toString());

        // The end still to come today, the start earlier today.
        DateUtils.setDayLabels(at(hour - 1), at(hour + 1), start, end);
        assertEquals("Today", end.getText().toString());
        assertEquals("Today", start.getText().toString());

        // The end still to come, the span over midnight: it began yesterday.
        DateUtils.setDayLabels(at(hour + 2), at(hour + 1), start, end);
        assertEquals("Today", end.getText().toString());
        assertEquals("Yesterday", start.getText().toString());
    }

    private static Calendar at(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c;
    }
}
