/*
 * Maps a month label and a total time from the JSON keys month and total_time. month stays a raw
 * string, and totalTime is 0 when its key is absent.
 */
package com.quanolin.drkegel.report.entity;

import com.google.gson.annotations.SerializedName;

public class MonthlyTrainSummary {

    @SerializedName("month")
    private String month;
    @SerializedName("total_time")
    private int totalTime;

    public String getMonth() {
        return month;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
