/*
 * Gson model for a training session, with a total set count, time, step count and the per-set
 * entries from c_set_array.
 */
package com.quanolin.drkegel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KegelTrainingRecord {
    @SerializedName("c_total_set")
    private int totalSet;

    @SerializedName("c_time")
    private int time;

    @SerializedName("c_step_count")
    private int stepCount;

    @SerializedName("c_set_array")
    private List<KegelSetRecord> setArray;

    public List<KegelSetRecord> getSetArray() {
        return setArray;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getTime() {
        return time;
    }

    public int getTotalSet() {
        return totalSet;
    }

    public void setSetArray(List<KegelSetRecord> setArray) {
        this.setArray = setArray;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTotalSet(int totalSet) {
        this.totalSet = totalSet;
    }
}
