/*
 * Builds a QQToken from a JSON response by copying access_token and openid; a missing key makes
 * getString throw JSONException.
 */
package com.quanolin.share.login.result;

import org.json.JSONException;
import org.json.JSONObject;

public class QQToken extends BaseToken {
    public static QQToken parse(JSONObject json) throws JSONException {
        QQToken token = new QQToken();
        token.setAccessToken(json.getString("access_token"));
        token.setOpenid(json.getString("openid"));
        return token;
    }
}
