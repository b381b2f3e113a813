/*
 * Holds a date and time as six separate int fields and carries them between Android components as
 * a Parcelable, for example nested inside AlarmData. Values are stored exactly as given with no
 * range checks, so a month of 13 or an hour of 25 passes through unchanged. writeToParcel and the
 * Parcel constructor share the fixed order year, month, day, hour, minute, second.
 */
package com.quanolin.alarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadAlarm implements Parcelable {

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    /**
     * The only public constructor, so every instance starts with all six parts supplied by the
     * caller.
     */
    public ReadAlarm(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    public int getSecond() {
        return second;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public String toString() {
        return "ReadAlarm{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                '}';
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the order of reads in the Parcel constructor, because the parcel stores no
        // field names.
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeInt(this.second);
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Reads in the order writeToParcel wrote; swapping two lines would silently exchange those
     * values, for example month and day.
     */
    protected ReadAlarm(Parcel in) {
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.second = in.readInt();
    }

    /**
     * Found by name whenever a parcel holds a ReadAlarm, such as through AlarmData's
     * readParcelable call.
     */
    public static final Creator<ReadAlarm> CREATOR = new Creator<ReadAlarm>() {
        @Override
        public ReadAlarm createFromParcel(Parcel source) {
            return new ReadAlarm(source);
        }

        @Override
        public ReadAlarm[] newArray(int size) {
            return new ReadAlarm[size];
        }
    };
}
