/*
 * Gson-mapped dream record holding ids, bed and wake-up times, a creation value and its tags. Only
 * the tags can be replaced after parsing; the other fields have no setters.
 */
package com.quanolin.dream.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One dream record (diary entry): times in epoch seconds; created is 0 when there is no record.
 */
public class DreamDetailBean {
    private int id;
    @SerializedName("dream_id")
    private int dreamId;
    @SerializedName("bed_time")
    private long bedTime;
    @SerializedName("wakeup_time")
    private long wakeupTime;
    private int created;
    /**
     * Starts as an empty list, so a record built without tags reads as none rather than null;
     * setTags can still store null.
     */
    private List<DreamDetailTagBean> tags = new ArrayList<>();

    public int getId() { return id; }
    public int getDreamId() { return dreamId; }
    public long getBedTime() { return bedTime; }
    public long getWakeupTime() { return wakeupTime; }
    public int getCreated() { return created; }
    public List<DreamDetailTagBean> getTags() { return tags; }
    public void setTags(List<DreamDetailTagBean> tags) { this.tags = tags; }
}
