/*
 * Feedback body mapped by Gson, with drId under dr_id and usedDream under used_dream. Only suggest
 * has a setter; the other fields hold whatever was parsed into them, or their Java defaults.
 */
package com.quanolin.dream.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Feedback on a dream record.
 */
public class DreamFeedbackBody {
    private String uuid;
    @SerializedName("dr_id")
    private String drId;
    @SerializedName("used_dream")
    private int usedDream;
    private int experience;
    private int orgasm;
    private String suggest;

    public String getUuid() {
        return uuid;
    }

    public String getDrId() {
        return drId;
    }

    public int getUsedDream() {
        return usedDream;
    }

    public int getExperience() {
        return experience;
    }

    public int getOrgasm() {
        return orgasm;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }
}
