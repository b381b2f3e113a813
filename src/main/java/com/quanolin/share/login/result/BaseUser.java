package com.quanolin.share.login.result;

/**
 * The profile a third-party login gives back: id, nickname, sex (1 = male), avatar.
 */
public class BaseUser {
    protected String openId;
    protected String nickname;
    protected int sex;
    protected String headImageUrl;

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
