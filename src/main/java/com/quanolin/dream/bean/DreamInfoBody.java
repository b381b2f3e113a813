package com.quanolin.dream.bean;

/**
 * One night's dream record to add: bed and wake-up times in epoch seconds; customId only when a
 * custom vibration mode is set.
 */
public class DreamInfoBody {
    private String uuid;
    private int dreamId;
    private String version;
    private long bedTime;
    private long wakeupTime;
    private String customId;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public int getDreamId() { return dreamId; }
    public void setDreamId(int dreamId) { this.dreamId = dreamId; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public long getBedTime() { return bedTime; }
    public void setBedTime(long bedTime) { this.bedTime = bedTime; }
    public long getWakeupTime() { return wakeupTime; }
    public void setWakeupTime(long wakeupTime) { this.wakeupTime = wakeupTime; }
    public String getCustomId() { return customId; }
    public void setCustomId(String customId) { this.customId = customId; }
}
