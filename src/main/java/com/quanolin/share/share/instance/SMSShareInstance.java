/*
 * Shares through the device's SMS app using plain Android intents, with no SDK and no result
 * callback. Image and media shares wait for ImageDown, then send an ACTION_SEND intent that
 * attaches the image through a file-provider URI from ImageDecoder. That intent is aimed at the
 * default SMS package when one exists. Text shares open an smsto: compose screen instead. Success
 * and cancel are never reported; the listener gets only shareRequest, plus shareFailure when
 * shareImage has no image path.
 */
package com.quanolin.share.share.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import com.quanolin.share.down.ImageDown;
import com.quanolin.share.share.VTImage;
import com.quanolin.share.share.VTMedia;
import com.quanolin.share.share.VTShareListener;
import com.quanolin.share.utils.ImageDecoder;

import java.io.File;

public class SMSShareInstance implements ShareInstance {
    private final ImageDown imageDown;

    /**
     * The context is not kept; only the downloader is created.
     */
    public SMSShareInstance(Context context) {
        this.imageDown = new ImageDown();
    }

    @Override
    public void shareImage(int platform, final VTImage vtMedia, final Activity activity,
                           final VTShareListener listener) {
        imageDown.downloadImageIfNeed(activity.getApplicationContext(), vtMedia, new Runnable() {
            @Override
            public void run() {
                listener.shareRequest();
                String fileUrl;
                if (vtMedia.isLocalImage()) {
                    fileUrl = vtMedia.getLocalPath();
                } else {
                    fileUrl = ImageDecoder.getFilePath(activity, vtMedia);
                }
                // Null when the device has no default SMS app. In that case the intent gets no
                // package, and any activity handling ACTION_SEND with this type can receive it.
                String sms = Telephony.Sms.getDefaultSmsPackage(activity);
                Intent share_intent = new Intent();
                share_intent.setAction("android.intent.action.SEND");
                if (!TextUtils.isEmpty(fileUrl)) {
                    share_intent.setType("image/*");
                    // Other apps get the image through the file provider, with read access.
                    share_intent.putExtra(Intent.EXTRA_STREAM, ImageDecoder.getShareUri(activity, new File(fileUrl)));
                    share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    // shareRequest has already fired at this point, so the listener sees a request
                    // followed by a failure, and no intent is started.
                    listener.shareFailure(new Exception("短信分享图片路径为空"));
                    return;
                }
                if (sms != null) {
                    share_intent.setPackage(sms);
                }
                share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(share_intent);

            }
        });
    }

    @Override
    public void shareMedia(int platform, final VTMedia vtMedia, final Activity activity, final
    VTShareListener listener) {
        final VTImage imageObject = vtMedia.getThumb();
        // The body is the description followed directly by the target URL, with no separator:
        // "abc" and "xyz" give "abcxyz". Either part is skipped when empty, and the text is built
        // before the download starts.
        final StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(vtMedia.getDescription())) {
            builder.append(vtMedia.getDescription());
        }
        if (!TextUtils.isEmpty(vtMedia.getTargetUrl())) {
            builder.append(vtMedia.getTargetUrl());
        }
        final String textContent = builder.toString();
        imageDown.downloadImageIfNeed(activity.getApplicationContext(), imageObject, new Runnable() {
            @Override
            public void run() {
                listener.shareRequest();
                String fileUrl;
                if (imageObject.isLocalImage()) {
                    fileUrl = imageObject.getLocalPath();
                } else {
                    fileUrl = ImageDecoder.getFilePath(activity, imageObject);
                }
                String sms = Telephony.Sms.getDefaultSmsPackage(activity);
                Intent share_intent = new Intent();
                share_intent.setAction("android.intent.action.SEND");
                // With an image, the text and an optional subject travel with the stream. Without
                // one the share falls back to text/plain, so media shares never report failure
                // here.
                if (!TextUtils.isEmpty(fileUrl)) {
                    share_intent.setType("image/*");
                    share_intent.putExtra(Intent.EXTRA_TEXT, textContent);
                    // Other apps get the image through the file provider, with read access.
                    share_intent.putExtra(Intent.EXTRA_STREAM, ImageDecoder.getShareUri(activity, new File(fileUrl)));
                    share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (!TextUtils.isEmpty(vtMedia.getTitle())) {
                        share_intent.putExtra(Intent.EXTRA_SUBJECT, vtMedia.getTitle());
                    }
                } else {
                    share_intent.setType("text/plain");
                    share_intent.putExtra(Intent.EXTRA_TEXT, textContent);
                }
                if (sms != null) {
                    share_intent.setPackage(sms);
                }
                share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(share_intent);
            }
        });
    }

    /**
     * Opens the SMS compose screen via ACTION_SENDTO with an empty smsto: recipient and the text
     * in the sms_body extra; the listener is never called.
     */
    @Override
    public void shareText(int platform, String text, Activity activity, final VTShareListener
            listener) {
        Intent intentSms = null;
        Uri uri = Uri.parse("smsto:");
        intentSms = new Intent(Intent.ACTION_SENDTO, uri);
        intentSms.putExtra("sms_body", text);
        activity.startActivity(intentSms);
    }

    /**
     * Nothing to release here, and handleResult below does nothing, because these intents return
     * no result to this class.
     */
    @Override
    public void recycle() {

    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Always reports available, because no app is checked.
     */
    @Override
    public boolean isInstall(Context context) {
        return true;
    }
}
