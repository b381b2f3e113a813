/*
 * Carries the outcome of a login: the platform code, the token and, when a profile was fetched,
 * the user info. The two-argument constructor leaves the user info null, which is how a token-only
 * login is reported; setters let each part be replaced afterwards.
 */
package com.quanolin.share.login;

import com.quanolin.share.login.result.BaseToken;
import com.quanolin.share.login.result.BaseUser;

public class LoginResult {
    private BaseToken mToken;
    private BaseUser mUserInfo;
    private int mPlatform;

    public LoginResult(int platform, BaseToken mToken, BaseUser mUserInfo) {
        mPlatform = platform;
        this.mToken = mToken;
        this.mUserInfo = mUserInfo;
    }

    public LoginResult(int platform, BaseToken mToken) {
        mPlatform = platform;
        this.mToken = mToken;
    }

    public BaseToken getToken() {
        return mToken;
    }

    public BaseUser getUserInfo() {
        return mUserInfo;
    }

    public void setPlatform(int platform) {
        mPlatform = platform;
    }

    public void setToken(BaseToken token) {
        this.mToken = token;
    }

    public void setUserInfo(BaseUser userInfo) {
        this.mUserInfo = userInfo;
    }

    public int getPlatform() {
        return mPlatform;
    }
}
