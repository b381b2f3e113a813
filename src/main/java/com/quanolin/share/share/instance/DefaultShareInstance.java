/*
 * Shares through the system chooser with ACTION_SEND intents: an image as a file URI stream, media
 * as its title and URL in plain text, or raw text. Each share method calls shareRequest first. It
 * reports success as soon as the chooser has been started, not when the user finishes sharing. Any
 * exception from building or starting the intent goes to shareFailure. Activity results and
 * recycling are ignored.
 */
package com.quanolin.share.share.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.quanolin.share.share.VTImage;
import com.quanolin.share.share.VTMedia;
import com.quanolin.share.share.VTShareListener;

import java.io.File;

public class DefaultShareInstance implements ShareInstance {
    @Override
    public boolean isInstall(Context context) {
        // Asks the package manager for a default handler of a bare ACTION_VIEW intent with no data
        // or type; any activity that resolves counts as installed.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null;
    }

    @Override
    public void shareImage(int platform, VTImage image, Activity activity, VTShareListener listener) {
        listener.shareRequest();
        try {
            // A null local path makes the File constructor throw NullPointerException, which the
            // catch passes to shareFailure.
            File file = new File(image.getLocalPath());
            Uri uri = Uri.fromFile(file);
            Intent intentImage = new Intent();
            intentImage.setAction(Intent.ACTION_SEND);
            intentImage.putExtra(Intent.EXTRA_STREAM, uri);
            intentImage.setType("image/jpeg");
            activity.startActivity(Intent.createChooser(intentImage, "Share"));
            listener.shareSuccess();
        } catch (Exception e) {
            listener.shareFailure(e);
        }
    }

    @Override
    public void shareMedia(int platform, VTMedia media, Activity activity, VTShareListener listener) {
        listener.shareRequest();
        try {
            Intent textIntent = new Intent();
            textIntent.setAction(Intent.ACTION_SEND);
            // Example: title "News" and URL "u" give "News u"; a null title or URL is formatted as
            // the word null.
            textIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s %s", media.getTitle(), media.getTargetUrl()));
            textIntent.setType("text/plain");
            activity.startActivity(Intent.createChooser(textIntent, "Share"));
            listener.shareSuccess();
        } catch (Exception e) {
            listener.shareFailure(e);
        }
    }

    @Override
    public void shareText(int platform, String text, Activity activity, VTShareListener listener) {
        listener.shareRequest();
        try {
            Intent textIntent = new Intent();
            textIntent.setAction(Intent.ACTION_SEND);
            textIntent.putExtra(Intent.EXTRA_TEXT, text);
            textIntent.setType("text/plain");
            activity.startActivity(Intent.createChooser(textIntent, "Share"));
            listener.shareSuccess();
        } catch (Exception e) {
            listener.shareFailure(e);
        }
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // ignore
    }

    @Override
    public void recycle() {
        // ignore
    }

}
