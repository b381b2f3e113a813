package com.quanolin.dream.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A version of the dream programmes: its text, likes, success figures (successRate is a fraction,
 * 0.87 for 87 %) and a page of its comments.
 */
public class DreamVersionBean {
    @SerializedName("v_id")
    private String vId;
    private String desc;
    private int like_count;
    @SerializedName("is_liked")
    private boolean isLiked;
    @SerializedName("success_count")
    private int successCount;
    @SerializedName("success_rate")
    private double successRate;
    private DreamCommentsBean comments;

    public String getVId() { return vId; }
    public String getDesc() { return desc; }
    public int getLike_count() { return like_count; }
    public boolean isLiked() { return isLiked; }
    public int getSuccessCount() { return successCount; }
    public double getSuccessRate() { return successRate; }
    public DreamCommentsBean getComments() { return comments; }
}
