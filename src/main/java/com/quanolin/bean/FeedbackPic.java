package com.quanolin.bean;

/**
 * Reply of feedback/pic/upload: where the uploaded picture can be fetched.
 */
public class FeedbackPic {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
