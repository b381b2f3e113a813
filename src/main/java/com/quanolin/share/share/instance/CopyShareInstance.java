/*
 * Shares by copying text to the system clipboard. shareMedia and shareText signal shareRequest,
 * store the listener and then hand off to the private share overloads. The media overload joins
 * the non-empty title, description and URL and passes the result to the string overload. That
 * overload writes the clip through the application context, reports success and finishes the
 * activity. isInstall returns true.
 */
package com.quanolin.share.share.instance;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quanolin.share.share.VTImage;
import com.quanolin.share.share.VTMedia;
import com.quanolin.share.share.VTShareListener;
import com.quanolin.utils.MainApplication;

public class CopyShareInstance implements ShareInstance {
    private VTShareListener mListener;

    @Override
    public void shareImage(int platform, VTImage image, Activity activity, VTShareListener listener) {

    }

    @Override
    public void shareMedia(int platform, VTMedia media, Activity activity, VTShareListener shareListener) {
        shareListener.shareRequest();
        mListener = shareListener;
        share(media, activity);
    }

    @Override
    public void shareText(int platform, String text, Activity activity, VTShareListener shareListener) {
        shareListener.shareRequest();
        mListener = shareListener;
        share(text, activity);
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean isInstall(Context context) {
        return true;
    }

    @Override
    public void recycle() {

    }

    /**
     * Example: title "Hi", no description and URL "u" give "Hi\tu"; if all three are empty the
     * result is "", which the string overload treats as a failure.
     */
    private void share(VTMedia media, Activity activity) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(media.getTitle())) {
            sb.append(media.getTitle() + "\t");
        }
        if (!TextUtils.isEmpty(media.getDescription())) {
            sb.append(media.getDescription() + "\t");
        }
        if (!TextUtils.isEmpty(media.getTargetUrl())) {
            sb.append(media.getTargetUrl());
        }
        share(sb.toString(), activity);
    }

    private void share(String content, Activity activity) {
        Context context = MainApplication.getContext();
        if (context != null && !TextUtils.isEmpty(content)) {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText(null, content);
            manager.setPrimaryClip(data);
            if (mListener != null) {
                mListener.shareSuccess();
            }
            // The activity is finished only after a successful copy; on the failure path it stays
            // open.
            activity.finish();
        } else {
            mListener.shareFailure(new Exception("Description is null"));
        }
    }
}
