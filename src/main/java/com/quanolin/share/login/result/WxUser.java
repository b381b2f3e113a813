package com.quanolin.share.login.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A WeChat profile (sns/userinfo): sex 1 is male, 2 female.
 */
public class WxUser extends BaseUser {

    public static WxUser parse(JSONObject json) throws JSONException {
        WxUser user = new WxUser();
        user.openId = json.getString("openid");
        user.nickname = json.getString("nickname");
        user.sex = json.optInt("sex");
        user.headImageUrl = json.optString("headimgurl");
        return user;
    }
}
