/*
 * Holds a training report grouped by metric: five ReportDataBean objects (control power, max
 * duration, max grip power, relax degree, total score), each with a level, a range string and a
 * value, plus programme, suggestions, total time and an id. Gson maps it from mostly camelCase
 * JSON keys. Both the outer class and the nested bean are Parcelable, and the outer writeToParcel
 * nests each bean with writeParcelable, which calls the bean's own writeToParcel.
 */
package com.quanolin.drkegel.report.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KegelTrainReportBody implements Parcelable {

    public KegelTrainReportBody() {
    }

    public void setRelaxDegree(ReportDataBean relaxDegree) {
        this.relaxDegree = relaxDegree;
    }

    @SerializedName("relaxDegree")

    private KegelTrainReportBody.ReportDataBean relaxDegree;

    @SerializedName("suggestions")
    private String suggestions;

    @SerializedName("totalScore")
    private KegelTrainReportBody.ReportDataBean totalScore;

    public void setSuggestions(String suggestions) {
        this.suggestions = suggestions;
    }

    public void setTotalScore(KegelTrainReportBody.ReportDataBean totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public ReportDataBean getControlPower() {
        return controlPower;
    }

    public ReportDataBean getDuraMax() {
        return duraMax;
    }

    public ReportDataBean getMaxGripPower() {
        return maxGripPower;
    }

    public String getProgramme() {
        return programme;
    }

    public ReportDataBean getRelaxDegree() {
        return relaxDegree;
    }

    public String getSuggestions() {
        return suggestions;
    }

    public ReportDataBean getTotalScore() {
        return totalScore;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getCId() {
        return cId;
    }

    @SerializedName("controlPower")
    private ReportDataBean controlPower;


    public void setControlPower(ReportDataBean controlPower) {
        this.controlPower = controlPower;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each bean's class name before its fields and writes a null marker
        // for a null bean, so missing metrics come back as null rather than as empty beans. The
        // order must match the reading constructor: the five beans, then the two strings, then the
        // two ints.
        dest.writeParcelable(this.controlPower, flags);
        dest.writeParcelable(this.duraMax, flags);
        dest.writeParcelable(this.maxGripPower, flags);
        dest.writeParcelable(this.relaxDegree, flags);
        dest.writeParcelable(this.totalScore, flags);
        dest.writeString(this.programme);
        dest.writeString(this.suggestions);
        dest.writeInt(this.totalTime);
        dest.writeInt(this.cId);
    }

    @SerializedName("duraMax")
    private ReportDataBean duraMax;

    public void setDuraMax(ReportDataBean duraMax) {
        this.duraMax = duraMax;
    }

    public void setMaxGripPower(ReportDataBean maxGripPower) {
        this.maxGripPower = maxGripPower;
    }

    public void setProgramme(String programme) {
        this.programme = programme;
    }

    protected KegelTrainReportBody(Parcel in) {
        // Reads in writeToParcel order. ReportDataBean's class loader is passed so that
        // readParcelable can resolve the class name stored ahead of each bean.
        this.controlPower = in.readParcelable(ReportDataBean.class.getClassLoader());
        this.duraMax = in.readParcelable(ReportDataBean.class.getClassLoader());
        this.maxGripPower = in.readParcelable(ReportDataBean.class.getClassLoader());
        this.relaxDegree = in.readParcelable(ReportDataBean.class.getClassLoader());
        this.totalScore = in.readParcelable(ReportDataBean.class.getClassLoader());
        this.programme = in.readString();
        this.suggestions = in.readString();
        this.totalTime = in.readInt();
        this.cId = in.readInt();
    }

    @SerializedName("maxGripPower")
    private ReportDataBean maxGripPower;

    @SerializedName("programme")
    private String programme;


    @SerializedName("totalTime")
    private int totalTime;

    /**
     * cId is bound to JSON key c_seq, so getCId and setCId carry the c_seq value.
     */
    @SerializedName("c_seq")
    private int cId;

    public static final Creator<KegelTrainReportBody> CREATOR = new Creator<KegelTrainReportBody>() {
        @Override
        public KegelTrainReportBody createFromParcel(Parcel source) {
            return new KegelTrainReportBody(source);
        }

        @Override
        public KegelTrainReportBody[] newArray(int size) {
            return new KegelTrainReportBody[size];
        }
    };


    /**
     * One metric of the report, holding a level, a range string and a value. It is parcelled as
     * int, string, double, and its Parcel constructor reads the same sequence.
     */
    public static class ReportDataBean implements Parcelable {


        @SerializedName("level")
        private int level;

        @SerializedName("value")
        private double value;


        public void setLevel(int level) {
            this.level = level;
        }

        public void setRange(String range) {
            this.range = range;
        }

        /**
         * The parameter is an int and the field a double, so this setter stores only whole
         * numbers: setValue(7) stores 7.0, whereas Gson can put a fraction such as 7.5 straight
         * into the field.
         */
        public void setValue(int value) {
            this.value = value;
        }

        @SerializedName("range")
        private String range;

        public ReportDataBean() {
        }

        public int getLevel() {
            return level;
        }

        public String getRange() {
            return range;
        }

        public double getValue() {
            return value;
        }

        /**
         * The outer class's writeParcelable and readParcelable find this CREATOR through the class
         * name stored in the parcel.
         */
        public static final Creator<ReportDataBean> CREATOR = new Creator<ReportDataBean>() {
            @Override
            public ReportDataBean createFromParcel(Parcel source) {
                return new ReportDataBean(source);
            }

            @Override
            public ReportDataBean[] newArray(int size) {
                return new ReportDataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel order is level, range, value; reading them in any other order would shift
            // range and value.
            dest.writeInt(this.level);
            dest.writeString(this.range);
            dest.writeDouble(this.value);
        }

        protected ReportDataBean(Parcel in) {
            this.level = in.readInt();
            this.range = in.readString();
            this.value = in.readDouble();
        }
    }
}
