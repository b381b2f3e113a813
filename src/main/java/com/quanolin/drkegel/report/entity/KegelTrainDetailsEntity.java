/*
 * Holds the full result of one training session: raw scores for control power, relax degree, grip,
 * maximum duration and total score, mostly with a level, a description and a range string each,
 * plus course progress, timing and ids. Gson fills it from snake_case JSON keys through
 * @SerializedName, and it travels between Android components as a Parcelable. For that,
 * writeToParcel and the Parcel constructor must agree field for field on order and type. Fields
 * are split between the top and bottom of the class and accessors are interleaved; this placement
 * affects neither mapping.
 */
package com.quanolin.drkegel.report.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KegelTrainDetailsEntity implements Parcelable {

    @SerializedName("c_id")
    private int cId;
    @SerializedName("control_power")
    private int controlPower;
    @SerializedName("control_power_desc")
    private String controlPowerDesc;
    @SerializedName("control_power_level")
    private int controlPowerLevel;
    /**
     * The range fields are kept as raw strings; nothing in this class parses or checks them.
     */
    @SerializedName("control_power_range")
    private String controlPowerRange;
    @SerializedName("relax_degree")
    private int relaxDegree;
    @SerializedName("relax_degree_desc")
    private String relaxDegreeDesc;
    @SerializedName("relax_degree_level")
    private int relaxDegreeLevel;
    @SerializedName("relax_degree_range")
    private String relaxDegreeRange;
    @SerializedName("suggestions")
    private String suggestions;
    @SerializedName("total_score")
    private int totalScore;
    @SerializedName("total_score_desc")
    private String totalScoreDesc;
    @SerializedName("total_score_level")
    private int totalScoreLevel;
    @SerializedName("total_score_range")
    private String totalScoreRange;
    @SerializedName("total_time")
    private int totalTime;
    /**
     * uId is a String while cId and rId are ints, so absent keys leave uId null and the ids at 0.
     */
    @SerializedName("u_id")
    private String uId;
    @SerializedName("max_level")
    private int maxLevel;
    @SerializedName("grip_max_power")
    private int gripMaxPower;

    /**
     * Public no-arg constructor for instances built by hand; Gson can use it too, leaving any
     * field whose key is missing at its Java default.
     */
    public KegelTrainDetailsEntity() {
    }

    /**
     * Getters and setters are grouped loosely, not per field; each one only returns or stores its
     * field, with no checks or conversion.
     */
    public String getGripMaxPowerDesc() {
        return gripMaxPowerDesc;
    }

    public int getGripMaxPowerLevel() {
        return gripMaxPowerLevel;
    }

    public String getGripMaxPowerRange() {
        return gripMaxPowerRange;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public String getProgramme() {
        return programme;
    }

    public int getRelaxDegree() {
        return relaxDegree;
    }

    public String getRelaxDegreeDesc() {
        return relaxDegreeDesc;
    }

    public int getRelaxDegreeLevel() {
        return relaxDegreeLevel;
    }

    public String getRelaxDegreeRange() {
        return relaxDegreeRange;
    }

    public String getSuggestions() {
        return suggestions;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getTotalScoreDesc() {
        return totalScoreDesc;
    }

    public int getTotalScoreLevel() {
        return totalScoreLevel;
    }

    public String getTotalScoreRange() {
        return totalScoreRange;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getCId() {
        return cId;
    }

    public int getRId() {
        return rId;
    }

    public String getUId() {
        return uId;
    }

    public void setControlPower(int controlPower) {
        this.controlPower = controlPower;
    }

    public void setControlPowerDesc(String controlPowerDesc) {
        this.controlPowerDesc = controlPowerDesc;
    }

    public void setControlPowerLevel(int controlPowerLevel) {
        this.controlPowerLevel = controlPowerLevel;
    }

    public void setControlPowerRange(String controlPowerRange) {
        this.controlPowerRange = controlPowerRange;
    }

    /**
     * Stores the field bound to JSON key course_finish; the accessors keep the field's spelling,
     * coursFinish.
     */
    public void setCoursFinish(int coursFinish) {
        this.coursFinish = coursFinish;
    }

    /**
     * created is a long, and writeLong/readLong carry all 64 bits across a parcel; this class does
     * not fix its unit.
     */
    public void setCreated(long created) {
        this.created = created;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setCurrentTimes(int currentTimes) {
        this.currentTimes = currentTimes;
    }

    /**
     * duraMax is the only double in the class, so it is parcelled with writeDouble and must be
     * read with readDouble at the same position.
     */
    public void setDuraMax(double duraMax) {
        this.duraMax = duraMax;
    }

    public int getControlPower() {
        return controlPower;
    }

    public void setDuraMaxDesc(String duraMaxDesc) {
        this.duraMaxDesc = duraMaxDesc;
    }

    public void setDuraMaxLevel(int duraMaxLevel) {
        this.duraMaxLevel = duraMaxLevel;
    }

    public void setDuraMaxRange(String duraMaxRange) {
        this.duraMaxRange = duraMaxRange;
    }

    public void setGripMaxPower(int gripMaxPower) {
        this.gripMaxPower = gripMaxPower;
    }

    public void setGripMaxPowerDesc(String gripMaxPowerDesc) {
        this.gripMaxPowerDesc = gripMaxPowerDesc;
    }

    public String getControlPowerDesc() {
        return controlPowerDesc;
    }

    public void setGripMaxPowerLevel(int gripMaxPowerLevel) {
        this.gripMaxPowerLevel = gripMaxPowerLevel;
    }

    public int getControlPowerLevel() {
        return controlPowerLevel;
    }

    public void setGripMaxPowerRange(String gripMaxPowerRange) {
        this.gripMaxPowerRange = gripMaxPowerRange;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setProgramme(String programme) {
        this.programme = programme;
    }

    public void setRelaxDegree(int relaxDegree) {
        this.relaxDegree = relaxDegree;
    }

    public void setRelaxDegreeDesc(String relaxDegreeDesc) {
        this.relaxDegreeDesc = relaxDegreeDesc;
    }

    public void setRelaxDegreeLevel(int relaxDegreeLevel) {
        this.relaxDegreeLevel = relaxDegreeLevel;
    }

    public void setRelaxDegreeRange(String relaxDegreeRange) {
        this.relaxDegreeRange = relaxDegreeRange;
    }

    public void setSuggestions(String suggestions) {
        this.suggestions = suggestions;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getControlPowerRange() {
        return controlPowerRange;
    }

    public void setTotalScoreDesc(String totalScoreDesc) {
        this.totalScoreDesc = totalScoreDesc;
    }

    public int getCoursFinish() {
        return coursFinish;
    }

    public void setTotalScoreLevel(int totalScoreLevel) {
        this.totalScoreLevel = totalScoreLevel;
    }

    public long getCreated() {
        return created;
    }

    public void setTotalScoreRange(String totalScoreRange) {
        this.totalScoreRange = totalScoreRange;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getCurrentTimes() {
        return currentTimes;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public double getDuraMax() {
        return duraMax;
    }

    public void setRId(int rId) {
        this.rId = rId;
    }

    public String getDuraMaxDesc() {
        return duraMaxDesc;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only primitives and strings, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format: each value goes in at a fixed position, and the
        // Parcel constructor reads it back by position only, with no keys. A new field needs a
        // write here and a matching read at the same spot in the constructor. A mismatch shifts
        // every later value: for example, inserting an int after cId would give controlPower that
        // new int and give controlPowerLevel the old controlPower.
        dest.writeInt(this.cId);
        dest.writeInt(this.controlPower);
        dest.writeInt(this.controlPowerLevel);
        dest.writeString(this.controlPowerDesc);
        dest.writeString(this.controlPowerRange);
        // Written as a long, 8 bytes; reading it with readInt would misalign all the fields that
        // follow.
        dest.writeLong(this.created);
        dest.writeInt(this.currentLevel);
        dest.writeInt(this.currentTimes);
        dest.writeDouble(this.duraMax);
        dest.writeInt(this.duraMaxLevel);
        dest.writeString(this.duraMaxDesc);
        dest.writeString(this.duraMaxRange);
        dest.writeInt(this.gripMaxPower);
        dest.writeInt(this.gripMaxPowerLevel);
        dest.writeString(this.gripMaxPowerDesc);
        dest.writeString(this.gripMaxPowerRange);
        // programme is written between the grip group and rId, not next to the other strings.
        dest.writeString(this.programme);
        dest.writeInt(this.rId);
        dest.writeInt(this.relaxDegree);
        dest.writeInt(this.relaxDegreeLevel);
        dest.writeString(this.relaxDegreeDesc);
        dest.writeString(this.relaxDegreeRange);
        dest.writeString(this.suggestions);
        dest.writeInt(this.totalScore);
        dest.writeInt(this.totalScoreLevel);
        dest.writeString(this.totalScoreDesc);
        dest.writeString(this.totalScoreRange);
        dest.writeInt(this.totalTime);
        dest.writeString(this.uId);
        // maxLevel and coursFinish are written last, after uId, so the constructor must also read
        // them last.
        dest.writeInt(this.maxLevel);
        dest.writeInt(this.coursFinish);
    }

    /**
     * Mirrors writeToParcel read for read. It is protected, so outside code rebuilds instances
     * through CREATOR, while subclasses can still call it.
     */
    protected KegelTrainDetailsEntity(Parcel in) {
        this.cId = in.readInt();
        this.controlPower = in.readInt();
        this.controlPowerLevel = in.readInt();
        this.controlPowerDesc = in.readString();
        this.controlPowerRange = in.readString();
        this.created = in.readLong();
        this.currentLevel = in.readInt();
        this.currentTimes = in.readInt();
        this.duraMax = in.readDouble();
        this.duraMaxLevel = in.readInt();
        this.duraMaxDesc = in.readString();
        this.duraMaxRange = in.readString();
        this.gripMaxPower = in.readInt();
        this.gripMaxPowerLevel = in.readInt();
        this.gripMaxPowerDesc = in.readString();
        this.gripMaxPowerRange = in.readString();
        this.programme = in.readString();
        this.rId = in.readInt();
        this.relaxDegree = in.readInt();
        this.relaxDegreeLevel = in.readInt();
        this.relaxDegreeDesc = in.readString();
        this.relaxDegreeRange = in.readString();
        this.suggestions = in.readString();
        this.totalScore = in.readInt();
        this.totalScoreLevel = in.readInt();
        this.totalScoreDesc = in.readString();
        this.totalScoreRange = in.readString();
        this.totalTime = in.readInt();
        // readString gives null wherever writeString was given null, so an absent uId comes back
        // as null.
        this.uId = in.readString();
        this.maxLevel = in.readInt();
        this.coursFinish = in.readInt();
    }

    /**
     * The Android framework looks this up to rebuild this type from a Parcel; createFromParcel
     * calls the reading constructor, and newArray only allocates.
     */
    public static final Creator<KegelTrainDetailsEntity> CREATOR = new Creator<KegelTrainDetailsEntity>() {
        @Override
        public KegelTrainDetailsEntity createFromParcel(Parcel source) {
            return new KegelTrainDetailsEntity(source);
        }

        @Override
        public KegelTrainDetailsEntity[] newArray(int size) {
            return new KegelTrainDetailsEntity[size];
        }
    };

    public int getDuraMaxLevel() {
        return duraMaxLevel;
    }

    public String getDuraMaxRange() {
        return duraMaxRange;
    }

    public int getGripMaxPower() {
        return gripMaxPower;
    }

    /**
     * The JSON key is course_finish, the Java name coursFinish; getCoursFinish and setCoursFinish
     * follow the Java name.
     */
    @SerializedName("course_finish")
    private int coursFinish;
    @SerializedName("programme")
    private String programme;
    @SerializedName("r_id")
    private int rId;
    @SerializedName("created")
    private long created;
    @SerializedName("current_level")
    private int currentLevel;
    /**
     * current_times is parcelled right after currentLevel; both stay 0 when the JSON omits them.
     */
    @SerializedName("current_times")
    private int currentTimes;
    /**
     * Unlike the int scores, this value is a double and can hold fractions.
     */
    @SerializedName("dura_max")
    private double duraMax;
    @SerializedName("dura_max_desc")
    private String duraMaxDesc;
    @SerializedName("dura_max_level")
    private int duraMaxLevel;
    @SerializedName("dura_max_range")
    private String duraMaxRange;
    @SerializedName("grip_max_power_desc")
    private String gripMaxPowerDesc;
    @SerializedName("grip_max_power_level")
    private int gripMaxPowerLevel;
    @SerializedName("grip_max_power_range")
    private String gripMaxPowerRange;
}
