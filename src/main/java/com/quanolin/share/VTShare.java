package com.quanolin.share;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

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
 * 8 e-mail, anything else (6: plain text) the system share sheet. The listener of the last share
 * is kept in mVTShareListener, where the QQ and WeChat callbacks report to.
 */
public class VTShare {

    /** The WeChat app id, set by the app before sharing to WeChat. */
    public static String wxAppId = "YOUR_WX_APP_ID";

    public static VTShareListener mVTShareListener;

    static ShareInstance instanceFor(Context context, int platform) {
        switch (platform) {
            case 1:
            case 2:
                return new QQShareInstance(context, context.getPackageName());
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

    /** The activity a (possibly wrapped) context belongs to. */
    static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public static void shareMedia(Context context, int platform, VTMedia media, VTShareListener listener) {
        mVTShareListener = listener;
        instanceFor(context, platform).shareMedia(platform, media, activityOf(context), listener);
    }

    public static void shareText(Context context, int platform, String text, VTShareListener listener) {
        mVTShareListener = listener;
        instanceFor(context, platform).shareText(platform, text, activityOf(context), listener);
    }
}
