/*
 * Request body for adding a dream record, filled through its setters and serialized by Gson under
 * the snake_case names dream_id, bed_time, wakeup_time and custom_id. uuid and version keep their
 * own names.
 */
package com.quanolin.dream.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A dream record to add: dream, bed and wake-up time (seconds), custom mode.
 */
public class DreamInfoBody {
    private String uuid;
    @SerializedName("dream_id")
    private int dreamId;
    private String version;
    /**
     * Both times are longs, so second counts beyond the int range fit; nothing here checks that
     * wake-up comes after bed time.
     */
    @SerializedName("bed_time")
    private long bedTime;
    @SerializedName("wakeup_time")
    private long wakeupTime;
    /**
     * Unlike the int dreamId, customId is a String and stays null unless set.
     */
    @SerializedName("custom_id")
    private String customId;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getDreamId() {
        return dreamId;
    }

    public void setDreamId(int dreamId) {
        this.dreamId = dreamId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getBedTime() {
        return bedTime;
    }

    public void setBedTime(long bedTime) {
        this.bedTime = bedTime;
    }

    public long getWakeupTime() {
        return wakeupTime;
    }

    public void setWakeupTime(long wakeupTime) {
        this.wakeupTime = wakeupTime;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }
}
