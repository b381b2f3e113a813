package com.quanolin.share.login.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A QQ profile (get_user_info): gender is a word, avatars come in two sizes.
 */
public class QQUser extends BaseUser {
    private String headImageUrlLarge;

    public static QQUser parse(String openId, JSONObject json) throws JSONException {
        QQUser user = new QQUser();
        user.openId = openId;
        user.nickname = json.getString("nickname");
        user.sex = "男".equals(json.optString("gender")) ? 1 : 2;
        user.headImageUrl = json.optString("figureurl_qq_1");
        user.headImageUrlLarge = json.optString("figureurl_qq_2");
        return user;
    }

    public String getHeadImageUrlLarge() {
        return headImageUrlLarge;
    }
}
