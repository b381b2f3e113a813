/*
 * Holds an alarm's hour, minute, repeat value, ring index and ring count as plain fields with
 * getters and setters, and applies no checks or conversions.
 */
package com.quanolin.alarmdtos;

import androidx.annotation.Keep;

@Keep
public class DtosAlarmInfoBean {

    private int hours;
    private int minutes;
    private long repeatTime;

    private int ringIndex;
    private int ringSize;

    /**
     * The no-argument constructor leaves every field at 0, to be filled through the setters.
     */
    public DtosAlarmInfoBean() {
    }

    /**
     * Values are stored as given, with no range checks; for example, hours of 25 is kept
     * unchanged.
     */
    public DtosAlarmInfoBean(int hours, int minutes, long repeatTime, int ringIndex, int ringSize) {
        this.hours = hours;
        this.minutes = minutes;
        this.repeatTime = repeatTime;
        this.ringIndex = ringIndex;
        this.ringSize = ringSize;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public long getRepeatTime() {
        return repeatTime;
    }

    public int getRingIndex() {
        return ringIndex;
    }

    public int getRingSize() {
        return ringSize;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setRepeatTime(long repeatTime) {
        this.repeatTime = repeatTime;
    }

    public void setRingIndex(int ringIndex) {
        this.ringIndex = ringIndex;
    }

    public void setRingSize(int ringSize) {
        this.ringSize = ringSize;
    }
}
