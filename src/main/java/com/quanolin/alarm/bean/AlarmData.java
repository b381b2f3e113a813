/*
 * Carries one alarm record from the device, made of command, flag and count fields plus a nested
 * ReadAlarm, and passes it between Android components as a Parcelable. Callers build it with the
 * five-argument constructor and fill the other fields through setters. writeToParcel and the
 * Parcel constructor must visit the fields in the same order, and CREATOR connects the Parcel
 * constructor to Android's unmarshalling.
 */
package com.quanolin.alarm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 *<p>description:闹钟信息(来自设备) </p>
 */
@Keep
public class AlarmData implements Parcelable {
    //获取到的命令
    private int cmd;
    //是否同步时间
    private boolean setTime;
    /**
     * Besides readAlarm, this is the only field that can be null; writeString and readString carry
     * a null value through the parcel unchanged.
     */
    private String readTime;
    //闹钟信息是否需要重新设置
    private boolean setAlarm;
    //闹钟总开关是否开启 Boolean
    private boolean alarmOpen;
    //闹钟的数量 int
    private int readAlarmNum;
    //是否进入测试闹钟 Boolean
    private boolean testAlarm;
    //设备端、闹钟状态为即将闹钟或者是进入闹钟
    private boolean alarmComing;
    //从设备获取到的闹钟信息 ReadAlarm
    private ReadAlarm readAlarm;
    private int ring;
    private int wk_time;
    private boolean repeatOpen;
    //是否有闹钟
    private boolean hasAlarm;
    private int repeat_time;

    /**
     * Sets only these five fields, so cmd and readAlarmNum stay 0, the remaining booleans stay
     * false and readTime stays null until a setter runs.
     */
    public AlarmData(ReadAlarm readAlarm, int ring, int wk_time, boolean repeatOpen, int repeat_time) {
        this.readAlarm = readAlarm;
        this.ring = ring;
        this.wk_time = wk_time;
        this.repeatOpen = repeatOpen;
        this.repeat_time = repeat_time;
    }

    public int getCmd() {
        return cmd;
    }

    public ReadAlarm getReadAlarm() {
        return readAlarm;
    }

    public int getReadAlarmNum() {
        return readAlarmNum;
    }

    public String getReadTime() {
        return readTime;
    }

    public int getRepeat_time() {
        return repeat_time;
    }

    public int getRing() {
        return ring;
    }

    public int getWk_time() {
        return wk_time;
    }

    public boolean isAlarmComing() {
        return alarmComing;
    }

    public boolean isAlarmOpen() {
        return alarmOpen;
    }

    public boolean isHasAlarm() {
        return hasAlarm;
    }

    public boolean isRepeatOpen() {
        return repeatOpen;
    }

    public boolean isSetAlarm() {
        return setAlarm;
    }

    public boolean isSetTime() {
        return setTime;
    }

    public boolean isTestAlarm() {
        return testAlarm;
    }


    public void setAlarmComing(boolean alarmComing) {
        this.alarmComing = alarmComing;
    }

    public void setAlarmOpen(boolean alarmOpen) {
        this.alarmOpen = alarmOpen;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setHasAlarm(boolean hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    public void setReadAlarm(ReadAlarm readAlarm) {
        this.readAlarm = readAlarm;
    }

    public void setReadAlarmNum(int readAlarmNum) {
        this.readAlarmNum = readAlarmNum;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setRepeatOpen(boolean repeatOpen) {
        this.repeatOpen = repeatOpen;
    }

    public void setRepeat_time(int repeat_time) {
        this.repeat_time = repeat_time;
    }

    public void setRing(int ring) {
        this.ring = ring;
    }

    public void setSetAlarm(boolean setAlarm) {
        this.setAlarm = setAlarm;
    }

    public void setSetTime(boolean setTime) {
        this.setTime = setTime;
    }

    public void setTestAlarm(boolean testAlarm) {
        this.testAlarm = testAlarm;
    }

    public void setWk_time(int wk_time) {
        this.wk_time = wk_time;
    }

    @Override
    public String toString() {
        // Debug text only; a null readAlarm prints as "null", otherwise ReadAlarm's own toString
        // is embedded.
        return "AlarmData{" +
                "cmd=" + cmd +
                ", setTime=" + setTime +
                ", readTime='" + readTime + '\'' +
                ", setAlarm=" + setAlarm +
                ", alarmOpen=" + alarmOpen +
                ", readAlarmNum=" + readAlarmNum +
                ", testAlarm=" + testAlarm +
                ", alarmComing=" + alarmComing +
                ", readAlarm=" + readAlarm +
                ", ring=" + ring +
                ", wk_time=" + wk_time +
                ", repeatOpen=" + repeatOpen +
                ", hasAlarm=" + hasAlarm +
                ", repeat_time=" + repeat_time +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel format, and each write must match the read at the
        // same position in the Parcel constructor, or every later field reads the wrong bytes.
        dest.writeInt(this.cmd);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.setTime ? (byte) 1 : (byte) 0);
        dest.writeString(this.readTime);
        dest.writeByte(this.setAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.alarmOpen ? (byte) 1 : (byte) 0);
        dest.writeInt(this.readAlarmNum);
        dest.writeByte(this.testAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.alarmComing ? (byte) 1 : (byte) 0);
        // A null readAlarm is written as a null marker, so readParcelable returns null for it.
        dest.writeParcelable(this.readAlarm, flags);
        dest.writeInt(this.ring);
        dest.writeInt(this.wk_time);
        dest.writeByte(this.repeatOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasAlarm ? (byte) 1 : (byte) 0);
        dest.writeInt(this.repeat_time);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so a new field must be added at the same
     * position in both methods.
     */
    protected AlarmData(Parcel in) {
        this.cmd = in.readInt();
        // Any nonzero byte counts as true, so the 1 written for true reads back as true.
        this.setTime = in.readByte() != 0;
        this.readTime = in.readString();
        this.setAlarm = in.readByte() != 0;
        this.alarmOpen = in.readByte() != 0;
        this.readAlarmNum = in.readInt();
        this.testAlarm = in.readByte() != 0;
        this.alarmComing = in.readByte() != 0;
        // ReadAlarm's class loader lets the parcel find ReadAlarm.CREATOR and rebuild the nested
        // object.
        this.readAlarm = in.readParcelable(ReadAlarm.class.getClassLoader());
        this.ring = in.readInt();
        this.wk_time = in.readInt();
        this.repeatOpen = in.readByte() != 0;
        this.hasAlarm = in.readByte() != 0;
        this.repeat_time = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild an AlarmData from a parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<AlarmData> CREATOR = new Creator<AlarmData>() {
        @Override
        public AlarmData createFromParcel(Parcel source) {
            return new AlarmData(source);
        }

        @Override
        public AlarmData[] newArray(int size) {
            return new AlarmData[size];
        }
    };
}
