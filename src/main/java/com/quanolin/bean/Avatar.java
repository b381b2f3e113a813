package com.quanolin.bean;

/**
 * Reply of user/upload_avatar: where the uploaded picture can be fetched.
 */
public class Avatar {
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
