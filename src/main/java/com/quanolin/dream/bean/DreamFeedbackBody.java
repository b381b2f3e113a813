package com.quanolin.dream.bean;

/**
 * Feedback on one dream record (drId).
 */
public class DreamFeedbackBody {
    private String uuid;
    private String drId;
    private int usedDream;
    private int experience;
    private int orgasm;
    private String suggest;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getDrId() { return drId; }
    public void setDrId(String drId) { this.drId = drId; }
    public int getUsedDream() { return usedDream; }
    public void setUsedDream(int usedDream) { this.usedDream = usedDream; }
    public int getExperience() { return experience; }
    public void setExperience(int experience) { this.experience = experience; }
    public int getOrgasm() { return orgasm; }
    public void setOrgasm(int orgasm) { this.orgasm = orgasm; }
    public String getSuggest() { return suggest; }
    public void setSuggest(String suggest) { this.suggest = suggest; }
}
