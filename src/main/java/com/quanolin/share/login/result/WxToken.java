/*
 * A token with an extra refresh token, built by parse from a JSON response.
 */
package com.quanolin.share.login.result;

import org.json.JSONException;
import org.json.JSONObject;

public class WxToken extends BaseToken {
    private String refresh_token;

    /**
     * All three keys must be present: getString throws JSONException at the first missing one, so
     * no partial token is returned.
     */
    public static WxToken parse(JSONObject json) throws JSONException {
        WxToken token = new WxToken();
        token.setOpenid(json.getString("openid"));
        token.setAccessToken(json.getString("access_token"));
        token.setRefreshToken(json.getString("refresh_token"));
        return token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public void setRefreshToken(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
