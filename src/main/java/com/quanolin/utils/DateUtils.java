/*
 * Date helpers built on Calendar and SimpleDateFormat in the default time zone. They read parts of
 * the current date, compute month lengths and first weekdays, and walk CalendarDate values across
 * month and year edges. They also turn dash-separated date strings and timestamps into zero-padded
 * labels. CalendarDate and the returned year and month values use one-based months, while
 * addDaysToDate takes Calendar's zero-based month. setDayLabels changes the two Calendars it
 * receives and writes today, tomorrow or yesterday string resources into two text views.
 */
package com.quanolin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.v.magicmotion.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class DateUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so January yields 1 here.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentWeekday() {
        // Calendar counts Sunday as 1 through Saturday as 7, and getWeekStart and getNextWeekStart
        // rely on that numbering.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    @SuppressLint("SimpleDateFormat")
    public static Date getFirstDayOfMonth(int year, int month) {
        // Pads the month to two digits, e.g. (2024, 3) gives 2024-03-01, which is parsed as local
        // midnight; a parse failure is printed and null is returned.
        String date = year + "-" + (month > 9 ? month : "0" + month) + "-01";
        Date s = null;
        try {
            s = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return s;
    }

    public static int getDaysInMonth(int year, int month) {
        // Out-of-range months wrap by one step only: any month above 12 becomes January of the
        // next year and any below 1 becomes December of the previous year, so 13 and 14 both give
        // January.
        if (month > 12) {
            //next month
            month = 1;
            year++;
        } else if (month < 1) {
            //pre month
            month = 12;
            year--;
        }
        int[] dateArray = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // Gregorian leap rule: 2024 and 2000 get a 29-day February, while 1900 and 2023 keep 28.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
            dateArray[1] = 29;
        int result = 0;
        try {
            result = dateArray[month - 1];
        } catch (Exception e) {
            e.getStackTrace();
        }
        return result;
    }

    public static int getFirstWeekdayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        Date firstDayOfMonth = getFirstDayOfMonth(year, month);
        calendar.setTime(firstDayOfMonth);
        // DAY_OF_WEEK runs from 1 on Sunday to 7, so the result is 0 for Sunday up to 6 for
        // Saturday, e.g. a month starting on a Wednesday gives 3.
        int k = calendar.get(Calendar.DAY_OF_WEEK);
        if (k - 1 < 0) {
            return 0;
        }
        return k - 1;
    }

    public static boolean isCurrentMonth(CalendarDate date) {
        int[] ym = {getCurrentYear(), getCurrentMonth()};
        // Compares against the one-based current month, so CalendarDate.month must be one-based
        // too.
        return (date.year == ym[0] && date.month == ym[1]);
    }

    public static boolean isToday(CalendarDate date) {
        int currentYear = getCurrentYear();
        int currentMonth = getCurrentMonth();
        int currentDay = getDayOfMonth();
        return (date.year == currentYear && date.month == currentMonth && date.day == currentDay);
    }

    public static CalendarDate getWeekStart(CalendarDate date) {
        CalendarDate newCD = new CalendarDate(date.year, date.month, date.day);
        // The offset comes from today's weekday, not from the weekday of date, and steps back dw -
        // 1 days from date; e.g. with today a Wednesday (4), day 10 gives 7.
        int dw = getCurrentWeekday();

        // delta is the target day within the same month; at zero or below the result borrows from
        // the previous month, e.g. March 2, 2024 with today a Saturday (7) gives delta -4 and
        // February's 29 days, so the result is February 25.
        int delta = newCD.day - dw + 1;
        if (delta > 0) {
            newCD.day += (1 - dw);
        } else {
            // January borrows from December of the previous year.
            if (newCD.month == 1) {
                newCD.month = 12;
                newCD.year--;
                newCD.day = getDaysInMonth(newCD.year, 12) + delta;
            } else {
                newCD.month--;
                newCD.day = getDaysInMonth(newCD.year, newCD.month) + delta;
            }
        }
        return newCD;
    }

    public static CalendarDate getNextWeekStart() {
        Calendar c = Calendar.getInstance();
        int weekday = getCurrentWeekday();
        // Eight minus the weekday always lands on the next Sunday: Sunday adds 7 and Saturday adds
        // 1, and Calendar.add carries over months and years.
        int delta = 7 - weekday + 1;
        c.add(Calendar.DATE, delta);
        return new CalendarDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    public static List<String> getNextWeekDates(CalendarDate date) {
        List<String> resultList = new ArrayList<>();
        CalendarDate newCD = getWeekStart(date);
        // The day advances before each add, so the seven strings run from the day after the week
        // start to seven days after it, e.g. Monday through the next Sunday; month and year roll
        // over at a month's end.
        for (int i = 0; i < 7; i++) {
            if ((newCD.day + 1) > getDaysInMonth(newCD.year, newCD.month)) {
                if (newCD.month == 12) {
                    newCD.month = 1;
                    newCD.year++;
                    newCD.day = 1;
                } else {
                    newCD.month++;
                    newCD.day = 1;
                }
            } else {
                newCD.day += 1;
            }
            resultList.add(newCD.toString());
        }
        return resultList;
    }

    public static int[] addDaysToDate(int year, int month, int day, int addDays) {
        int[] md = new int[3];
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // The month goes in as Calendar's zero-based value while md[1] adds 1, so (2024, 0, 31, 1)
        // returns {2024, 2, 1}; the time of day stays the current one.
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, day);
        c.add(Calendar.DATE, addDays);
        md[0] = c.get(Calendar.YEAR);
        md[1] = c.get(Calendar.MONTH) + 1;
        md[2] = c.get(Calendar.DATE);
        return md;
    }

    public static String formatMonthYear(String date, Context context) {
        // Expects year-month text such as 2024-3 and gives 03/24, because the year keeps only its
        // value modulo 2000.
        int month = Integer.parseInt(date.substring(date.indexOf("-") + 1));
        int year = Integer.parseInt(date.substring(0, date.indexOf("-")));
        year %= 2000;
        return (month > 9 ? month + "" : "0" + month) + "/" + year;
    }

    public static String formatMonthDayLabel(String date, CalendarDate today, Context context) {
        // Expects month-day text such as 3-7 and returns the day first, 07/03.
        int m = Integer.parseInt(date.substring(0, date.indexOf("-")));
        String inputD = date.substring(date.indexOf("-") + 1);
        int d = Integer.parseInt(inputD);
        int year = today.year;
        year %= 2000;
        return (d > 9 ? d + "" : "0" + d) + "" + "/" + (m > 9 ? m + "" : "0" + m);
    }

    public static String formatDateAsMonthDay(String date, Context context) {

        // Expects year-month-day text such as 2024-3-7: the day follows the last dash and the
        // month sits between the two dashes, giving 07/03.
        int day = Integer.parseInt(date.substring(date.lastIndexOf("-") + 1));
        String inputM = date.substring(date.indexOf("-") + 1, date.lastIndexOf("-"));
        int month = Integer.parseInt(inputM);
        int year = Integer.parseInt(date.substring(0, date.indexOf("-")));
        year %= 2000;
        return (day > 9 ? day + "" : "0" + day) + "/" + (month > 9 ? month + "" : "0" + month);
    }

    public static String getYearMonth() {
        int year = getCurrentYear();
        int month = getCurrentMonth();
        // e.g. March 2024 gives 2024-03.
        return year + (month < 10 ? "-0" + month : "-" + month);
    }

    public static String formatMillis(long milliSeconds) {
        // Formats epoch milliseconds in the default time zone as month-day hour:minute, e.g. 03-07
        // 14:05.
        return new SimpleDateFormat("MM-dd HH:mm").format(milliSeconds);
    }

    public static String formatTime(long milliSeconds) {
        return formatMillis(milliSeconds);
    }

    public static String formatSeconds(long seconds) {
        // seconds is a long, so the product by 1000 is computed in long arithmetic before
        // formatting.
        return new SimpleDateFormat("MM-dd HH:mm").format(seconds * 1000);
    }

    public static String formatLocalizedDateTime(long seconds) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        String languageCode = DeviceLocale.getLanguage().toLowerCase();
        
        // Language codes zh and zh_tw, compared in lower case, switch to a pattern with the
        // Chinese month and day characters; every other language keeps the dash pattern.
        if (languageCode.equals("zh") || languageCode.equals("zh_tw")) {
            dateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        }
        
        return dateFormat.format(seconds * 1000);
    }

    @NotNull
    public static String formatTime(int hour, int minute) {
        // Pads each part to two digits, e.g. (7, 5) gives 07:05.
        return  (hour < 10 ? "0" + hour : String.valueOf(hour)) + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute));
    }

    public static void setDayLabels(Calendar currentStart, Calendar currentEnd, TextView dayStart, TextView dayEnd) {
        Calendar calEnd = Calendar.getInstance();
        int sh = currentStart.get(Calendar.HOUR_OF_DAY);
        int eh = currentEnd.get(Calendar.HOUR_OF_DAY);
        // Both passed Calendars are changed: their day of month becomes today's, while their year,
        // month and time stay as given.
        currentEnd.set(Calendar.DAY_OF_MONTH, calEnd.get(Calendar.DAY_OF_MONTH));
        currentStart.set(Calendar.DAY_OF_MONTH, calEnd.get(Calendar.DAY_OF_MONTH));
        // An end time that has already passed today is labeled tomorrow, and the start gets the
        // end's day when its hour is below the end hour and the day before otherwise; e.g. 22:00
        // to 06:00 at 10:00 gives today and tomorrow.
        if (currentEnd.before(calEnd)) {
            dayEnd.setText(R.string.tomorrow);
            if (sh < eh && sh >= 0) {
                dayStart.setText(R.string.tomorrow);
            } else {
                dayStart.setText(R.string.today);
            }
        } else {
            dayEnd.setText(R.string.today);
            if (sh < eh && sh >= 0) {
                dayStart.setText(R.string.today);
            } else {
                dayStart.setText(R.string.yesterday);
            }
        }
    }
}
