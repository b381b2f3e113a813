package com.quanolin.dream.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A dream version: text, likes, comment count and success figures.
 */
public class DreamVersionBean {
    @SerializedName("v_id")
    private int vId;
    private String desc;
    @SerializedName("is_liked")
    private boolean isLiked;
    private int like_count;
    private int comments;
    @SerializedName("success_count")
    private int successCount;
    @SerializedName("success_rate")
    private double successRate;

    public int getVId() {
        return vId;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getComments() {
        return comments;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public double getSuccessRate() {
        return successRate;
    }

    public void setSuccessRate(double successRate) {
        this.successRate = successRate;
    }
}
