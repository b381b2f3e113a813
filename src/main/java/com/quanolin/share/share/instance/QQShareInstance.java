/*
 * Shares links, images and text to QQ or QZone through the Tencent SDK, with the platform argument
 * choosing the target and 2 selecting QZone. For image and media shares, ImageDown first makes the
 * image available if needed. The download callback then reports shareRequest to the listener,
 * resolves a local file path and builds a Bundle for one of the private helpers. QQ shares are
 * posted to the main looper through doOnMainThread, while QZone shares call the SDK directly on
 * the current thread. Results come back through handleResult, which hands them to the static
 * VTShare listener, not to the listener given to the share call.
 */
package com.quanolin.share.share.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;
import com.quanolin.share.VTShare;
import com.quanolin.share.down.ImageDown;
import com.quanolin.share.share.VTImage;
import com.quanolin.share.share.VTMedia;
import com.quanolin.share.share.VTShareListener;
import com.quanolin.share.utils.ImageDecoder;
import com.quanolin.share.utils.VTSocialUtils;

import java.util.ArrayList;

public class QQShareInstance implements ShareInstance {
    /**
     * Created in the constructor and set to null by recycle, so every share and isInstall call has
     * to come before recycle.
     */
    private Tencent mTencent;
    private final Handler mMainHandler; // handler for the main loop
    private final ImageDown imageDown;

    public QQShareInstance(Context context, String pkg) {
        // The provider authority is built from the host package name, so a host package
        // com.example.app gives com.example.app.shareImage.provider.
        mTencent = Tencent.createInstance(pkg, context.getApplicationContext(),context.getPackageName()+".shareImage.provider");
        // Sets the SDK's permission flag to granted whenever it reports not granted, before any
        // share can run.
        if (Tencent.isPermissionNotGranted()) {
            Tencent.setIsPermissionGranted(true);
        }
        mMainHandler = new Handler(Looper.getMainLooper());
        imageDown = new ImageDown();
    }

    /**
     * Builds a QQ image share that hands the image over as a local file path, not as a URL or
     * bytes.
     */
    private void shareToQQForImage(String localImageUrl, Activity activity, final VTShareListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", localImageUrl);
        params.putInt("cflag", 2);
        doShareToQQ(activity, params, listener); //分享到qq而不是qzone
    }

    /**
     * Title and summary are added only when non-empty, while targetUrl and imageUrl are always
     * put, even when null; imageUrl receives the resolved local file path from shareMedia.
     */
    private void shareToQQForMedia(VTMedia media, String imageUrl, Activity activity, final
    VTShareListener listener) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        if (!TextUtils.isEmpty(media.getTitle())) {
            params.putString("title", media.getTitle());
        }
        if (!TextUtils.isEmpty(media.getDescription())) {
            params.putString("summary", media.getDescription());
        }
        params.putString("targetUrl", media.getTargetUrl());
        params.putString("imageUrl", imageUrl);
        params.putInt("cflag", 2);
        doShareToQQ(activity, params, listener);
    }

    /**
     * Unlike the QQ version, this puts title and summary even when empty, passes the image as a
     * one-element string list, and calls the SDK without going through doOnMainThread.
     */
    private void shareToQZoneForMedia(VTMedia media, String imageUrl, Activity activity, final VTShareListener listener) {
        final Bundle params = new Bundle();
        final ArrayList<String> imageUrlList = new ArrayList<>();
        imageUrlList.add(imageUrl);
        params.putInt("req_type", 1);
        params.putString("title", media.getTitle());
        params.putString("summary", media.getDescription());
        params.putString("targetUrl", media.getTargetUrl());
        params.putStringArrayList("imageUrl", imageUrlList);
        mTencent.shareToQzone(activity, params, listener);
    }

    /**
     * Text-only QZone post through publishToQzone, using the same req_type value as the image post
     * below but carrying only a summary.
     */
    private void shareToQZoneForText(String summary, Activity activity, final VTShareListener
            listener) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 3);
        params.putString("summary", summary);
        mTencent.publishToQzone(activity, params, listener);
    }

    private void shareToQzoneForImage(String imageUrl, Activity activity, final VTShareListener listener) {
        final Bundle params = new Bundle();
        final ArrayList<String> imgUrlArray = new ArrayList<>();
        imgUrlArray.add(imageUrl);
        params.putInt("req_type", 3);
        params.putStringArrayList("imageUrl", imgUrlArray);
        mTencent.publishToQzone(activity, params, listener);
    }

    /**
     * The media's thumb is the image that gets shared. The listener hears shareRequest only inside
     * the download callback, once the image is available, and the resolved path is passed on as
     * imageUrl.
     */
    @Override
    public void shareMedia(int platform, final VTMedia vtMedia, final Activity activity, final
    VTShareListener listener) {
        final VTImage imageObject = vtMedia.getThumb();
        imageDown.downloadImageIfNeed(activity.getApplicationContext(), imageObject, new Runnable() {
            @Override
            public void run() {
                listener.shareRequest();
                String fileUrl;
                // Local images keep their own path; any other image uses the path
                // ImageDecoder.getFilePath derives for it.
                if (imageObject.isLocalImage()) {
                    fileUrl = imageObject.getLocalPath();
                } else {
                    fileUrl = ImageDecoder.getFilePath(activity, imageObject);
                }
                // platform 2 is QZone
                if (platform == 2) {
                    shareToQZoneForMedia(vtMedia, fileUrl, activity, listener);
                } else {
                    shareToQQForMedia(vtMedia, fileUrl, activity, listener);
                }
            }
        });
    }

    /**
     * Same flow as shareMedia, but the image itself is the content: QZone gets a publishToQzone
     * post, and any other platform gets a QQ local-image share.
     */
    @Override
    public void shareImage(int platform, final VTImage VTImage, final Activity activity,
                           final VTShareListener listener) {
        imageDown.downloadImageIfNeed(activity.getApplicationContext(), VTImage, new Runnable() {
            @Override
            public void run() {
                listener.shareRequest();
                String fileUrl;
                if (VTImage.isLocalImage()) {
                    fileUrl = VTImage.getLocalPath();
                } else {
                    fileUrl = ImageDecoder.getFilePath(activity, VTImage);
                }
                if (platform == 2) {
                    shareToQzoneForImage(fileUrl, activity, listener);
                } else {
                    shareToQQForImage(fileUrl, activity, listener);
                }
            }
        });
    }

    /**
     * Only QZone accepts plain text. For any other platform the activity is finished and the
     * listener gets shareFailure, with no shareRequest before it.
     */
    @Override
    public void shareText(int platform, String text, Activity activity, VTShareListener
            listener) {
        if (platform == 2) {
            shareToQZoneForText(text, activity, listener);
        } else {
            activity.finish();
            listener.shareFailure(new Exception("QQ not support share text"));
        }

    }

    /**
     * Posts to the main-looper handler, so the runnable runs later on the UI thread even when
     * called from it.
     */
    protected void doOnMainThread(Runnable runnable) {
        if (mMainHandler != null) {
            mMainHandler.post(runnable);
        }
    }

    @Override
    public void recycle() {
        if (mTencent != null) {
            mTencent = null;
        }
    }

    /**
     * Only results that carry data and one of the two Tencent request codes are forwarded. The
     * outcome reaches whatever listener VTShare holds at that moment, not the one passed to the
     * share method.
     */
    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // 10103: QQ share, 10104: QZone share
        if (data != null && (requestCode == 10103 || requestCode == 10104)) {
            Tencent.onActivityResultData(requestCode, resultCode, data, VTShare.mVTShareListener);
        }
    }

    /**
     * Counts as installed when the SDK finds QQ or when the com.tencent.tim package is present.
     */
    @Override
    public boolean isInstall(Context context) {

        return mTencent.isQQInstalled(context)||VTSocialUtils.isAPPInstalled(context,
                "com.tencent.tim");

    }


    protected void doShareToQQ(final Activity activity, final Bundle params, final VTShareListener listener) {
        // QQ分享要在主线程做
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ(activity, params, listener);
            }
        });
    }


}
