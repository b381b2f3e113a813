/*
 * Receives login progress for a platform code; success, failure and cancel must be implemented,
 * while loginRequest and beforeFetchUserInfo default to doing nothing.
 */
package com.quanolin.share.login;

import com.quanolin.share.login.result.BaseToken;

public abstract class VTLoginListener {

    public abstract void loginSuccess(LoginResult result);

    public abstract void loginFailure(int platform, Exception e);

    public void loginRequest(int platform) {

    }

    public void beforeFetchUserInfo(int platform, BaseToken token) {

    }

    public abstract void loginCancel(int platform);

}
