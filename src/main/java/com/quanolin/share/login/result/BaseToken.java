package com.quanolin.share.login.result;

/**
 * The access token and user id a third-party login gives back.
 */
public class BaseToken {
    private String access_token;
    private String openid;

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String accessToken) {
        this.access_token = accessToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
