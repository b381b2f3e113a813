/*
 * Gson model for one set: a time and a list of integers under the JSON keys "time" and "list".
 */
package com.quanolin.drkegel.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KegelSetRecord {

    @SerializedName("time")
    private int time;

    /**
     * Gson fills this as a List of Integer.
     */
    @SerializedName("list")
    private List<Integer> list;

    public List<Integer> getList() {
        return list;
    }

    public int getTime() {
        return time;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
