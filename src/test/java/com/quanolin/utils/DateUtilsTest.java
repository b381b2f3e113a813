package com.quanolin.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

}
