/*
 * Makes sure a VTImage holds a bitmap before running a caller's task. Local images get their
 * bitmap synchronously and the task runs at once; network images are fetched on a background
 * thread first.
 */
package com.quanolin.share.down;

import android.content.Context;
import android.graphics.Bitmap;

import com.quanolin.share.share.VTImage;
import com.quanolin.share.utils.ImageDecoder;

public class ImageDown {

  private final DefaultImageDownloader mImageDownloader = new DefaultImageDownloader();

  public void downloadImageIfNeed(final Context context, final VTImage image, final Runnable task) {
    if (image == null) {
      return;
    }
    if (!image.isNetImage()) {
      // A non-network image that already has a bitmap keeps it; otherwise its bitmap is set from
      // ImageDecoder.buildThumbData before the task runs on the calling thread.
      if (!image.isBitmapImage()) {
        image.setBitmap(ImageDecoder.buildThumbData(image));
      }
      task.run();
    } else {
      // The task runs on the main thread only after a successful download, because
      // ImageDownLoadTask posts its result through a main-looper Handler; onFailed is empty, so a
      // failed download never runs the task.
      mImageDownloader.downloadDirectly(image.getNetImageUrl(),
          new IImageDownloader.OnImageDownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Bitmap bitmap) {
              image.setBitmap(bitmap);
              task.run();
            }

            @Override
            public void onFailed() {

            }
          });
    }
  }
}
