/*
 * Holds one timed segment of a surround pattern: a duration plus start and end levels for two
 * motors. It is built from a five-int row and can be passed between components as a Parcelable.
 * Writing the parcel and both reading paths use the same field order, and any new field must keep
 * that order in all three places.
 */
package com.quanolin.surround;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 环绕算法模型
 */
public class SurroundDataInfo implements Parcelable {
    /**
     * Segment length. The fragment passes it to AnimatorSet.setDuration, so it is in milliseconds,
     * and both motors ramp over the same span.
     */
    private int duration;
    /**
     * In the fragment, motor 1 levels drive the right-hand animator and motor 2 levels drive the
     * left-hand one.
     */
    private int motor1Start;
    private int motor1End;
    private int motor2Start;
    private int motor2End;

    public SurroundDataInfo() {
    }

    public int getDuration() {
        return duration;
    }

    public int getMotor1End() {
        return motor1End;
    }

    public int getMotor1Start() {
        return motor1Start;
    }

    public int getMotor2End() {
        return motor2End;
    }

    public int getMotor2Start() {
        return motor2Start;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "{" +
                "duration=" + duration +
                ", motor1Start=" + motor1Start +
                ", motor1End=" + motor1End +
                ", motor2Start=" + motor2Start +
                ", motor2End=" + motor2End +
                '}';
    }
    public void setMotor1End(int motor1End) {
        this.motor1End = motor1End;
    }

    public void setMotor1Start(int motor1Start) {
        this.motor1Start = motor1Start;
    }

    public void setMotor2Start(int motor2Start) {
        this.motor2Start = motor2Start;
    }

    public void setMotor2End(int motor2End) {
        this.motor2End = motor2End;
    }


    /**
     * The argument order matches a row of the pattern table: duration, motor1Start, motor1End,
     * motor2Start, motor2End.
     */
    public SurroundDataInfo(int duration, int motor1Start, int motor1End, int motor2Start, int motor2End) {
        this.duration = duration;
        this.motor1Start = motor1Start;
        this.motor1End = motor1End;
        this.motor2Start = motor2Start;
        this.motor2End = motor2End;

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.duration);
        dest.writeInt(this.motor1Start);
        dest.writeInt(this.motor1End);
        dest.writeInt(this.motor2Start);
        dest.writeInt(this.motor2End);
    }

    /**
     * Overwrites this instance in place, reading the five ints in the order writeToParcel wrote
     * them; reordering only one side would silently swap values.
     */
    public void readFromParcel(Parcel source) {
        this.duration = source.readInt();
        this.motor1Start = source.readInt();
        this.motor1End = source.readInt();
        this.motor2Start = source.readInt();
        this.motor2End = source.readInt();

    }

    protected SurroundDataInfo(Parcel in) {
        this.duration = in.readInt();
        this.motor1Start = in.readInt();
        this.motor1End = in.readInt();
        this.motor2Start = in.readInt();
        this.motor2End = in.readInt();

    }

    public static final Creator<SurroundDataInfo> CREATOR = new Creator<SurroundDataInfo>() {
        @Override
        public SurroundDataInfo createFromParcel(Parcel source) {
            return new SurroundDataInfo(source);
        }

        @Override
        public SurroundDataInfo[] newArray(int size) {
            return new SurroundDataInfo[size];
        }
    };
}
