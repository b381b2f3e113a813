/*
 * Holds the touch points of one gesture as three point lists, which GestureData.setData turns into
 * the JSON stored in its data column.
 */
package com.quanolin.database.table;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FingerChannel {
    /**
     * The SerializedName keys match the field names, so the JSON keys are channel0 to channel2; by
     * default Gson omits a list that is null.
     */
    @SerializedName("channel0")
    public List<FingerPoint> channel0;

    @SerializedName("channel1")
    public List<FingerPoint> channel1;

    @SerializedName("channel2")
    public List<FingerPoint> channel2;

    public List<FingerPoint> getChannel0() {
        return channel0;
    }

    public List<FingerPoint> getChannel1() {
        return channel1;
    }

    public List<FingerPoint> getChannel2() {
        return channel2;
    }

    public void setChannel0(List<FingerPoint> channel0) {
        this.channel0 = channel0;
    }

    public void setChannel1(List<FingerPoint> channel1) {
        this.channel1 = channel1;
    }

    public void setChannel2(List<FingerPoint> channel2) {
        this.channel2 = channel2;
    }
}
