/*
 * Gson model for a configuration with two top-level JSON arrays, "smv27" and "smv28". Each array
 * is a list of groups, and each group is a list of SmvBean entries with four integers. Gson fills
 * the fields through the @SerializedName keys, so the Java names can change without touching the
 * JSON, and a key missing from the input leaves its list null.
 */
package com.quanolin.alarm.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmvConfig {

    /**
     * JSON key "smv27" maps here; for example [[{"freq":1}],[]] gives two groups, the second of
     * them empty.
     */
    @SerializedName("smv27")
    private List<List<SmvBean>> firstSmvGroups;
    @SerializedName("smv28")
    private List<List<SmvBean>> secondSmvGroups;

    public List<List<SmvBean>> getFirstSmvGroups() {
        return firstSmvGroups;
    }

    public List<List<SmvBean>> getSecondSmvGroups() {
        return secondSmvGroups;
    }

    public void setFirstSmvGroups(List<List<SmvBean>> firstSmvGroups) {
        this.firstSmvGroups = firstSmvGroups;
    }

    public void setSecondSmvGroups(List<List<SmvBean>> secondSmvGroups) {
        this.secondSmvGroups = secondSmvGroups;
    }

    /**
     * Keys missing from an entry leave their fields at 0, because Gson does not touch primitive
     * fields the JSON omits.
     */
    public static class SmvBean {

        @SerializedName("freq")
        private int freq;
        @SerializedName("duty")
        private int duty;
        @SerializedName("time")
        private int time;
        @SerializedName("motor")
        private int motor;

        public int getDuty() {
            return duty;
        }

        public int getFreq() {
            return freq;
        }

        public int getMotor() {
            return motor;
        }

        public int getTime() {
            return time;
        }

        public void setDuty(int duty) {
            this.duty = duty;
        }

        public void setFreq(int freq) {
            this.freq = freq;
        }

        public void setMotor(int motor) {
            this.motor = motor;
        }

        public void setTime(int time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "SmvBean{" +
                    "freq=" + freq +
                    ", duty=" + duty +
                    ", time=" + time +
                    ", motor=" + motor +
                    '}';
        }
    }
}
