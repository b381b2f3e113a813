package com.quanolin.utils;

import com.v.magicmotion.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the share boards: icon and name resources, and the share platform passed to
 * VTShare (1 QQ, 2 Qzone, 3 WeChat, 4 WeChat Moments, 7 copy link).
 */
public class ShareItem {
    public final int icon;
    public final int name;
    public final int type;

    public ShareItem(int icon, int name, int type) {
        this.icon = icon;
        this.name = name;
        this.type = type;
    }

    /** A new list on each call, so a board may change its own. */
    public static List<ShareItem> getShareItems() {
        List<ShareItem> items = new ArrayList<>();
        items.add(new ShareItem(R.drawable.ic_share_item_wechat, R.string.share_item_wechat, 3));
        items.add(new ShareItem(R.drawable.ic_share_item_moments, R.string.share_item_moments, 4));
        items.add(new ShareItem(R.drawable.ic_share_item_qq, R.string.share_item_qq, 1));
        items.add(new ShareItem(R.drawable.ic_share_item_qzone, R.string.share_item_qzone, 2));
        items.add(new ShareItem(R.drawable.ic_share_item_copy_link, R.string.share_item_copy_link, 7));
        return items;
    }
}
