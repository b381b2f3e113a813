/*
 * Shares links, images and text to WeChat through the open SDK, sending each as a SendMessageToWX
 * request whose scene depends on the platform number. Link and image shares first let ImageDown
 * make the image available, then build a thumbnail and the message inside the download callback;
 * text shares are sent at once. An image reaches WeChat either as a FileProvider URI with read
 * permission granted or as a plain path, depending on the installed app's API level and the
 * Android version. Results arrive later through handleResult, which maps the response code onto
 * the static VTShare listener.
 */
package com.quanolin.share.share.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quanolin.share.VTShare;
import com.quanolin.share.down.ImageDown;
import com.quanolin.share.share.VTImage;
import com.quanolin.share.share.VTMedia;
import com.quanolin.share.share.VTShareListener;
import com.quanolin.share.utils.ImageDecoder;

import java.io.File;

public class WxShareInstance implements ShareInstance {
    private IWXAPI mIWXAPI;
    /**
     * Holds the platform of the most recently sent message; only sendMessage writes it.
     */
    private int mPlatform;
    private final ImageDown imageDown;
    /**
     * Thumbnail width in pixels. Link thumbs are also this tall, while image thumbs take their
     * height from the clipped image's proportions.
     */
    private static final int THUMB_SIZE = 150;

    public WxShareInstance(Context context, String appId) {
        // The true argument turns on the SDK's signature check, and the app id is registered once
        // here, before any request can be sent.
        mIWXAPI = WXAPIFactory.createWXAPI(context, appId, true);
        mIWXAPI.registerApp(appId);
        imageDown = new ImageDown();
    }

    @Override
    public void shareMedia(int platform, final VTMedia vtMedia, final Activity activity, final
    VTShareListener listener) {
        final VTImage imageObject = vtMedia.getThumb();
        imageDown.downloadImageIfNeed(activity.getApplicationContext(), imageObject, new Runnable() {
            @Override
            public void run() {
                listener.shareRequest();
                // The thumb bitmap is scaled when it could be loaded; without one (for example an
                // undecodable image) the webpage is sent with no thumb.
                Bitmap thumbSrc = imageObject.getBitmap();
                byte[] thumb = thumbSrc == null ? null : ImageDecoder.bmpToByteArray(Bitmap.createScaledBitmap(thumbSrc, THUMB_SIZE, THUMB_SIZE, true), true);
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = vtMedia.getTargetUrl();
                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                msg.title = vtMedia.getTitle();
                msg.description = vtMedia.getDescription();
                msg.thumbData = thumb;
                sendMessage(platform, msg, buildTransaction("webPage"));
            }
        });
    }

    /**
     * The transaction id is the current time in milliseconds with the type appended, so 12345 and
     * "image" give "12345image"; two sends of the same type in the same millisecond share an id.
     */
    private String buildTransaction(String type) {
        return System.currentTimeMillis() + type;
    }

    @Override
    public void shareImage(int platform, final VTImage imageObject, final Activity activity,
                           final VTShareListener listener) {
        // The local flag and path are read before the download starts, so the choice of path
        // follows the image as it was passed in.
        final boolean localImage = imageObject.isLocalImage();
        final String localPath = imageObject.getLocalPath();
        imageDown.downloadImageIfNeed(activity.getApplicationContext(), imageObject, new Runnable() {
            @Override
            public void run() {
                listener.shareRequest();
                String fileUrl;
                if (localImage) {
                    fileUrl = localPath;
                } else {
                    fileUrl = ImageDecoder.getFilePath(activity, imageObject);
                }
                WXImageObject webImage = new WXImageObject();
                // The provider URI is used only when both the WeChat API check and the Android
                // 7.0+ check pass; otherwise WeChat gets the raw file path.
                if (checkVersionValid(activity) && checkAndroidNotBelowN()) { // share through a FileProvider uri
                    String imageUri = getFileUri(activity, new File(fileUrl));
                    webImage.setImagePath(imageUri);//如果是二进制流就用setImageData
                } else {
                    webImage.setImagePath(fileUrl);
                }
                WXMediaMessage mediaMessage = new WXMediaMessage();
                mediaMessage.mediaObject = webImage;
                // The thumbnail is decoded from the resolved file, not from the VTImage bitmap. An
                // undecodable file ends the share with shareFailure after shareRequest has fired.
                Bitmap bmp = BitmapFactory.decodeFile(fileUrl);
                if (bmp == null) {
                    listener.shareFailure(new Exception("image could not be decoded"));
                    return;
                }
                int w = bmp.getWidth();
                int h = bmp.getHeight();
                // The thumb height is 150 times min(w,h)/w. A 1200x800 image gives 150*800/1200 =
                // 100, so a 150x100 thumb, and a 600x1000 image gives 150x150. Integer division
                // can reach 0 for very wide images, which Math.max raises to 1.
                Bitmap clipBmp = ImageDecoder.clip(bmp, 0, 0, w, Math.min(w, h), true);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(clipBmp, THUMB_SIZE,
                        Math.max(1, THUMB_SIZE * Math.min(w, h) / w), true);
                // The source bitmap is freed only after the scaled thumb has been created from it.
                bmp.recycle();
                byte[] thumb = ImageDecoder.bmpToByteArray(thumbBmp, true);
                mediaMessage.thumbData = thumb;
                sendMessage(platform, mediaMessage, buildTransaction("image"));
            }
        });
    }

    /**
     * True when the value the installed WeChat reports through getWXAppSupportAPI is at least the
     * fixed threshold.
     */
    public boolean checkVersionValid(Context context) {//判断微信是否支持文件分享
        int wxSdkVersion = mIWXAPI.getWXAppSupportAPI();
        return wxSdkVersion >= 654314752;
    }

    public boolean checkAndroidNotBelowN() {//判断系统是否大于等于7.0，包刮等于7.0
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;//Build.VERSION_CODES.N ==24
    }


    /**
     * Returns null when the file is null or missing, otherwise the string form of the URI built by
     * ImageDecoder.getShareUri.
     */
    public String getFileUri(Context context, File file) {//生成ContentProvider方式的uri
        String fileUri = null;
        if (file != null && file.exists()) {
            Log.d("TAG", "getFileUri: " + context.getPackageName());
            Uri uri = ImageDecoder.getShareUri(context, file);
            // grant WeChat read access to the uri
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileUri = uri.toString();
        }

        return fileUri;
    }

    /**
     * Sent at once with no download. The text fills both the text object and the message
     * description, and shareRequest is never called.
     */
    @Override
    public void shareText(int platform, String text, Activity activity, final VTShareListener
            listener) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = textObj;
        mediaMessage.description = text;
        sendMessage(platform, mediaMessage, buildTransaction("text"));
    }

    /**
     * Platform 4 goes to the WeChat timeline and any other value to a chat session; this only
     * sends the request, and the outcome returns through handleResult.
     */
    private void sendMessage(int platform, WXMediaMessage message, String transaction) {
        mPlatform = platform;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = message;
        req.scene = platform == 4 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req
                .WXSceneSession;
        mIWXAPI.sendReq(req);
    }

    @Override
    public void recycle() {
        mIWXAPI.detach();
    }

    /**
     * Null data is ignored. Otherwise the SDK parses the intent and calls onResp, where code 0
     * becomes shareSuccess and any other code except cancel becomes shareFailure with the SDK's
     * error string, all delivered to the static VTShare listener.
     */
    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            mIWXAPI.handleIntent(data, new IWXAPIEventHandler() {
                @Override
                public void onReq(BaseReq baseReq) {

                }

                @Override
                public void onResp(BaseResp baseResp) {
                    // 判断成功失败
                    int errCode = baseResp.errCode;
                    if (errCode != -2) {
                        if (errCode != 0) {
                            VTShare.mVTShareListener.shareFailure(new Exception(baseResp.errStr));
                        } else {
                            VTShare.mVTShareListener.shareSuccess();
                        }
                    } else {
                        // -2: user cancelled
                        VTShare.mVTShareListener.shareCancel();
                    }
                }
            });

        }
    }

    /**
     * Relies only on the SDK's own check for the WeChat app.
     */
    @Override
    public boolean isInstall(Context context) {

        return mIWXAPI.isWXAppInstalled();
    }

}
