package com.quanolin.dream.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One dream programme: its id (1-based) and its vibration steps, each a mode run for duration
 * seconds after a delay of delay seconds.
 */
public class VelsarenDataBean implements Parcelable {
    @SerializedName("dream_id")
    private int dreamId;
    @SerializedName("dream_data")
    private List<DreamStep> dreamData;

    protected VelsarenDataBean(Parcel in) {
        dreamId = in.readInt();
        // The steps travel as their JSON text, the form they are stored and served in.
        dreamData = new Gson().fromJson(in.readString(), new TypeToken<List<DreamStep>>() {}.getType());
    }

    public int getDreamId() {
        return dreamId;
    }

    public List<DreamStep> getDreamData() {
        return dreamData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dreamId);
        dest.writeString(new Gson().toJson(dreamData));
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

    public static class DreamStep {
        private int mode;
        private int duration;
        private int delay;

        public int getMode() {
            return mode;
        }

        public int getDuration() {
            return duration;
        }

        public int getDelay() {
            return delay;
        }
    }
}
