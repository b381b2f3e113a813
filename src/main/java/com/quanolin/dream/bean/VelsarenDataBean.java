package com.quanolin.dream.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One dream programme: its id and its sequence data.
 */
public class VelsarenDataBean implements Parcelable {
    @SerializedName("dream_id")
    private int dreamId;
    @SerializedName("dream_data")
    private List<Object> dreamData;

    protected VelsarenDataBean(Parcel in) {
        dreamId = in.readInt();
        dreamData = new ArrayList<>();
        in.readList(dreamData, getClass().getClassLoader());
    }

    public int getDreamId() {
        return dreamId;
    }

    public List<Object> getDreamData() {
        return dreamData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dreamId);
        dest.writeList(dreamData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VelsarenDataBean> CREATOR = new Creator<VelsarenDataBean>() {
        @Override
        public VelsarenDataBean createFromParcel(Parcel in) {
            return new VelsarenDataBean(in);
        }

        @Override
        public VelsarenDataBean[] newArray(int size) {
            return new VelsarenDataBean[size];
        }
    };
}
