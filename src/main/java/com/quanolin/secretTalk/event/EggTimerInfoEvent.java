/*
 * Carries a minute, a second and a mode index as a Parcelable value, so it can be put into an
 * Intent or a Bundle. The parcel constructor, readFromParcel and writeToParcel all move the three
 * ints in the same order: minute, second, then modeIndex. A new field must be added at the same
 * place in all three, or the values would be read into the wrong fields.
 */
package com.quanolin.secretTalk.event;

import android.os.Parcel;
import android.os.Parcelable;

public class EggTimerInfoEvent implements Parcelable {
    private int minute;
    private int second;
    private int modeIndex;

    protected EggTimerInfoEvent(Parcel in) {
        minute = in.readInt();
        second = in.readInt();
        modeIndex = in.readInt();
    }

    /**
     * Used to rebuild instances from a parcel; newArray only allocates the array and leaves every
     * slot null.
     */
    public static final Creator<EggTimerInfoEvent> CREATOR = new Creator<EggTimerInfoEvent>() {
        @Override
        public EggTimerInfoEvent createFromParcel(Parcel in) {
            return new EggTimerInfoEvent(in);
        }

        @Override
        public EggTimerInfoEvent[] newArray(int size) {
            return new EggTimerInfoEvent[size];
        }
    };

    public int getMinute() {
        return minute;
    }

    public int getModeIndex() {
        return modeIndex;
    }

    public int getSecond() {
        return second;
    }

    public void readFromParcel(Parcel p) {
        minute = p.readInt();
        second = p.readInt();
        modeIndex = p.readInt();
    }

    /**
     * The fields stay at zero until the setters are called.
     */
    public EggTimerInfoEvent() {
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setModeIndex(int modeIndex) {
        this.modeIndex = modeIndex;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    @Override
    public String toString() {
        return "EggTimerInfo{" +
                "minute=" + minute +
                ", second=" + second +
                ", modeIndex=" + modeIndex +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minute);
        dest.writeInt(second);
        dest.writeInt(modeIndex);
    }
}
