/*
 * Parcelable holder for one report metric: title, description, a float value and a list of Double
 * bounds. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel is read back in sequence with no field names.
 */
package com.quanolin.drkegel.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class KegelReportNormInfo implements Parcelable {

    private String title;
    private String desc;
    private float value;
    private List<Double> range;

    public KegelReportNormInfo(){}

    /**
     * Android rebuilds a Parcelable through this static CREATOR field; createFromParcel delegates
     * to the protected Parcel constructor.
     */
    public static final Creator<KegelReportNormInfo> CREATOR = new Creator<KegelReportNormInfo>() {
        @Override
        public KegelReportNormInfo createFromParcel(Parcel in) {
            return new KegelReportNormInfo(in);
        }

        @Override
        public KegelReportNormInfo[] newArray(int size) {
            return new KegelReportNormInfo[size];
        }
    };

    public static Creator<KegelReportNormInfo> getCreator() {
        return CREATOR;
    }

    public String getDesc() {
        return desc;
    }

    public List<Double> getRange() {
        return range;
    }

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return value;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRange(List<Double> range) {
        this.range = range;
    }

    @Override
    public String toString() {
        return ("ReportNormInfo{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", value=" + value +
                ", range=" + range +
                '}');
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is title, desc, value, range. Reordering this without changing the constructor
        // misreads every field.
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeFloat(value);
        dest.writeList(range);
    }

    protected KegelReportNormInfo(Parcel in) {
        title = in.readString();
        desc = in.readString();
        value = in.readFloat();
        // readList fills an existing list, so range must be created before it is read.
        range = new ArrayList<>();
        // Double's class loader is passed so the list elements can be resolved while reading.
        in.readList(range, Double.class.getClassLoader());
    }
}
