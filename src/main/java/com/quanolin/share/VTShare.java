package com.quanolin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quanolin.share.share.VTMedia;
import com.quanolin.share.share.VTShareListener;
import com.quanolin.share.share.instance.CopyShareInstance;
import com.quanolin.share.share.instance.DefaultShareInstance;
import com.quanolin.share.share.instance.EmailShareInstance;
import com.quanolin.share.share.instance.QQShareInstance;
import com.quanolin.share.share.instance.SMSShareInstance;
import com.quanolin.share.share.instance.ShareInstance;
import com.quanolin.share.share.instance.WxShareInstance;

/**
 * Sends a share to a channel: 1 QQ, 2 QZone, 3 WeChat, 4 WeChat Moments, 5 SMS, 7 copy link,
 * 8 e-mail, anything else (6: plain text) the system share sheet. The share runs on a screen of
 * its own (SocialActivity). The listener of the last share is kept in mVTShareListener, where the
 * QQ and WeChat callbacks report to.
 */
public class VTShare {

    /** The WeChat app id, set by the app before sharing to WeChat. */
    public static String wxAppId = "YOUR_WX_APP_ID";

    public static VTShareListener mVTShareListener;

    private static ShareInstance instance;
    private static int platform;
    private static VTMedia media;
    private static String text;

    static ShareInstance instanceFor(Context context, int platform) {
        switch (platform) {
            case 1:
            case 2:
                return new QQShareInstance(context, SocialManager.CONFIG.getQqId());
            case 3:
            case 4:
                return new WxShareInstance(context, wxAppId);
            case 5:
                return new SMSShareInstance(context);
            case 7:
                return new CopyShareInstance();
            case 8:
                return new EmailShareInstance();
            default:
                return new DefaultShareInstance();
        }
    }

    public static void shareMedia(Context context, int platform, VTMedia media, VTShareListener listener) {
        start(context, platform, media, null, listener);
    }

    public static void shareText(Context context, int platform, String text, VTShareListener listener) {
        start(context, platform, null, text, listener);
    }

    private static void start(Context context, int platform, VTMedia media, String text, VTShareListener listener) {
        mVTShareListener = listener;
        VTShare.platform = platform;
        VTShare.media = media;
        VTShare.text = text;
        SocialActivity.start(context, false);
    }

    /** On the share's own screen: the platform's instance shares the content there. */
    static void action(Activity activity) {
        if (media == null && text == null) {
            activity.finish();
            return;
        }
        if (instance != null) {
            instance.recycle();
        }
        instance = instanceFor(activity, platform);
        if (media != null) {
            instance.shareMedia(platform, media, activity, mVTShareListener);
        } else {
            instance.shareText(platform, text, activity, mVTShareListener);
        }
        media = null;
        text = null;
    }

    /** The other app's answer, for the running share. */
    static void handleResult(int requestCode, int resultCode, Intent data) {
        if (instance != null) {
            instance.handleResult(requestCode, resultCode, data);
        }
    }
}
