/*
 * Carries the text descriptions of one training result. Gson fills it from the @SerializedName
 * keys, and it can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the seven strings in one fixed order, and CREATOR is how the framework
 * rebuilds an instance from that stream.
 */
package com.quanolin.drkegel.report.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KegelTrainDetailsDescEntity implements Parcelable {

    @SerializedName("control_power_desc")
    private String controlPowerDesc;

    /**
     * Public no-arg constructor for instances built by hand; Gson can also use it, leaving any
     * description whose key is absent as null.
     */
    public KegelTrainDetailsDescEntity() {
    }

    public String getControlPowerDesc() {
        return controlPowerDesc;
    }

    public String getDuraMaxDesc() {
        return duraMaxDesc;
    }

    public String getGripMaxPowerDesc() {
        return gripMaxPowerDesc;
    }

    public String getProgramme() {
        return programme;
    }

    public String getRelaxDegreeDesc() {
        return relaxDegreeDesc;
    }

    public String getSuggestions() {
        return suggestions;
    }

    public String getTotalScoreDesc() {
        return totalScoreDesc;
    }

    public void setControlPowerDesc(String controlPowerDesc) {
        this.controlPowerDesc = controlPowerDesc;
    }

    public void setDuraMaxDesc(String duraMaxDesc) {
        this.duraMaxDesc = duraMaxDesc;
    }

    public void setGripMaxPowerDesc(String gripMaxPowerDesc) {
        this.gripMaxPowerDesc = gripMaxPowerDesc;
    }

    public void setProgramme(String programme) {
        this.programme = programme;
    }

    public void setRelaxDegreeDesc(String relaxDegreeDesc) {
        this.relaxDegreeDesc = relaxDegreeDesc;
    }

    public void setSuggestions(String suggestions) {
        this.suggestions = suggestions;
    }

    public void setTotalScoreDesc(String totalScoreDesc) {
        this.totalScoreDesc = totalScoreDesc;
    }

    @SerializedName("dura_max_desc")
    private String duraMaxDesc;

    @SerializedName("grip_max_power_desc")
    private String gripMaxPowerDesc;

    @SerializedName("programme")
    private String programme;

    @SerializedName("relax_degree_desc")
    private String relaxDegreeDesc;

    @SerializedName("suggestions")
    private String suggestions;

    @SerializedName("total_score_desc")
    private String totalScoreDesc;


    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: relax, duration, control, grip, total score, programme,
        // suggestions. It follows neither field order nor getter order, and the constructor below
        // must read in exactly this sequence or values land in the wrong fields.
        dest.writeString(this.relaxDegreeDesc);
        dest.writeString(this.duraMaxDesc);
        dest.writeString(this.controlPowerDesc);
        dest.writeString(this.gripMaxPowerDesc);
        dest.writeString(this.totalScoreDesc);
        dest.writeString(this.programme);
        dest.writeString(this.suggestions);
    }

    protected KegelTrainDetailsDescEntity(Parcel in) {
        // Reads back by position only, in the order writeToParcel wrote. writeString and
        // readString carry null as null, so absent descriptions stay null.
        this.relaxDegreeDesc = in.readString();
        this.duraMaxDesc = in.readString();
        this.controlPowerDesc = in.readString();
        this.gripMaxPowerDesc = in.readString();
        this.totalScoreDesc = in.readString();
        this.programme = in.readString();
        this.suggestions = in.readString();
    }

    /**
     * The Android framework looks this up to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<KegelTrainDetailsDescEntity> CREATOR = new Creator<KegelTrainDetailsDescEntity>() {
        @Override
        public KegelTrainDetailsDescEntity createFromParcel(Parcel source) {
            return new KegelTrainDetailsDescEntity(source);
        }

        @Override
        public KegelTrainDetailsDescEntity[] newArray(int size) {
            return new KegelTrainDetailsDescEntity[size];
        }
    };
}
