/*
 * Shares through e-mail apps. shareMedia and shareImage first pass the image to ImageDown and
 * build their intents in its callback. Those ACTION_SEND intents carry a file-provider URI of the
 * image and grant read permission on it. shareText sends an ACTION_SENDTO mailto intent. Every
 * path opens a chooser with startActivityForResult. handleResult then reports success for any
 * returned result, whatever the request or result code. isInstall returns true.
 */
package com.quanolin.share.share.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.quanolin.share.down.ImageDown;
import com.quanolin.share.share.VTImage;
import com.quanolin.share.share.VTMedia;
import com.quanolin.share.share.VTShareListener;
import com.quanolin.share.utils.ImageDecoder;

import java.io.File;
import java.util.List;

public class EmailShareInstance implements ShareInstance {
    /**
     * Each share call sets this and handleResult reads it, so only the listener of the most recent
     * request hears of success.
     */
    private VTShareListener mListener;
    private final ImageDown imageDown = new ImageDown();

    @Override
    public boolean isInstall(Context context) {
        return true;
    }

    @Override
    public void shareMedia(int platform, final VTMedia media, final Activity activity, final VTShareListener listener) {
        mListener = listener;
        final VTImage image = media.getThumb();
        // shareRequest is signalled inside this callback rather than before the image step.
        imageDown.downloadImageIfNeed(activity.getApplicationContext(), image, new Runnable() {
            @Override
            public void run() {
                listener.shareRequest();
                // A local image is used by its own path; otherwise ImageDecoder supplies a file
                // path. An empty path means the mail goes out without an attachment.
                String imgPath = image.isLocalImage() ? image.getLocalPath() : ImageDecoder.getFilePath(activity, image);
                StringBuilder descBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(media.getDescription()))
                    descBuilder.append(media.getDescription());
                if (!TextUtils.isEmpty(media.getTargetUrl()))
                    descBuilder.append(media.getTargetUrl());
                // Description and URL are joined with no separator, e.g. "Read" and "u" become the
                // body "Readu"; either part may be empty.
                String description = descBuilder.toString();
                Intent emailsIntent = new Intent(android.content.Intent.ACTION_SEND);
                // The mailto selector limits resolution to apps that handle e-mail, while the
                // outer ACTION_SEND still carries the subject, text and stream extras.
                emailsIntent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
                emailsIntent.setType("text/plain;image/*;message/rfc822");
                emailsIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                emailsIntent.putExtra(Intent.EXTRA_SUBJECT, media.getTitle());
                emailsIntent.putExtra(Intent.EXTRA_TEXT, description);
                // Other apps get the image through the file provider, with read access.
                if (!TextUtils.isEmpty(imgPath)) {
                    emailsIntent.putExtra(Intent.EXTRA_STREAM, ImageDecoder.getShareUri(activity, new File(imgPath)));
                    emailsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // When getPackageInfo finds a match, the intent gets that explicit component;
                // otherwise any resolving app may take it.
                Pair<String, String> pair = getPackageInfo(activity, emailsIntent);
                if (pair != null) {
                    emailsIntent.setClassName(pair.first, pair.second);
                }
                // The request codes differ by path (1 image, 2 media, 3 text), but handleResult
                // does not read them.
                activity.startActivityForResult(Intent.createChooser(emailsIntent, "Choose Email Client"), 2);
            }
        });
    }

    @Override
    public void shareText(int platform, String text, Activity activity, VTShareListener listener) {
        mListener = listener;
        listener.shareRequest();
        Intent emailsIntent = new Intent(Intent.ACTION_SENDTO);
        // A mailto: URI resolves only to apps that handle that scheme; no attachment is sent, and
        // the same text fills both the subject and the body.
        emailsIntent.setData(Uri.parse("mailto:"));
        emailsIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");//EXTRA_EMAIL Must be String[] for other platform
        emailsIntent.putExtra(Intent.EXTRA_SUBJECT, text);
        emailsIntent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivityForResult(Intent.createChooser(emailsIntent, "Choose Email Client"), 3);
    }

    @Override
    public void shareImage(int platform, final VTImage image, final Activity activity, final VTShareListener listener) {
        mListener = listener;
        imageDown.downloadImageIfNeed(activity.getApplicationContext(), image, new Runnable() {
            @Override
            public void run() {
                listener.shareRequest();
                String imgPath = image.isLocalImage() ? image.getLocalPath() : ImageDecoder.getFilePath(activity, image);
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                // Each setType call replaces the one before, so the intent ends up typed
                // message/rfc822.
                emailIntent.setType("image/*");
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");//EXTRA_EMAIL Must be String[] for other platform
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                if (!TextUtils.isEmpty(imgPath)) {
                    emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, ImageDecoder.getShareUri(activity, new File(imgPath)));
                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                activity.startActivityForResult(Intent.createChooser(emailIntent, "Choose Email Client"), 1);
            }
        });
    }


    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (mListener != null) {
            mListener.shareSuccess();
        }
    }

    @Override
    public void recycle() {

    }

    // Picks the last Gmail activity able to handle the intent, if any.
    private Pair<String, String> getPackageInfo(Context context, Intent intent) {
        try {
            List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(intent, 0);
            ResolveInfo result = null;
            for (ResolveInfo resolve : resolves) {
                // A match is a package name ending in .gm or an activity class name containing
                // gmail in any letter case.
                if (resolve.activityInfo.packageName.endsWith(".gm") || resolve.activityInfo.name.toLowerCase().contains("gmail")) {
                    result = resolve;
                }
            }
            return result != null ? new Pair<>(result.activityInfo.packageName, result.activityInfo.name) : null;
        } catch (Exception e) {
            // Any exception during the query or the loop yields null, which leaves the intent
            // without an explicit component.
            return null;
        }
    }
}
