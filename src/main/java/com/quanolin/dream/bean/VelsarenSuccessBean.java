/*
 * Success figure that can cross component boundaries in a Parcel holding exactly one double.
 * writeToParcel and createFromParcel must stay in step: one writes successRate, the other reads it
 * back in the same order.
 */
package com.quanolin.dream.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * How often one dream programme of a version worked; successRate is a fraction, 0.87 for 87 %.
 */
public class VelsarenSuccessBean implements Parcelable {
    @SerializedName("success_rate")
    private double successRate;

    public VelsarenSuccessBean(double successRate) {
        this.successRate = successRate;
    }

    public double getSuccessRate() {
        return successRate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written, so a field added to the class would be lost unless both sides
        // handle it.
        dest.writeDouble(successRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VelsarenSuccessBean> CREATOR = new Creator<VelsarenSuccessBean>() {
        @Override
        public VelsarenSuccessBean createFromParcel(Parcel in) {
            // Reads back the one double, e.g. 0.87 written gives 0.87 read.
            return new VelsarenSuccessBean(in.readDouble());
        }

        @Override
        public VelsarenSuccessBean[] newArray(int size) {
            return new VelsarenSuccessBean[size];
        }
    };
}
