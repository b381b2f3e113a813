/*
 * Contract each share target implements: share a link, an image or text for a numeric platform,
 * pass activity results back through handleResult, report installation, and release resources in
 * recycle.
 */
package com.quanolin.share.share.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quanolin.share.share.VTImage;
import com.quanolin.share.share.VTMedia;
import com.quanolin.share.share.VTShareListener;

public interface ShareInstance {
    void shareMedia(int platform, VTMedia vtMedia, Activity activity, VTShareListener
            listener);

    void shareImage(int platform, VTImage bitmap, Activity activity, VTShareListener
            listener);

    void shareText(int platform, String text, Activity activity, VTShareListener listener);

    void recycle();

    void handleResult(int requestCode, int resultCode, Intent data);

    boolean isInstall(Context context);
}
