/*
 * Groups the callbacks that report an image download's start and outcome.
 */
package com.quanolin.share.down;

import android.graphics.Bitmap;

public interface IImageDownloader {

  public interface OnImageDownloadListener {
    void onStart();
    void onSuccess(Bitmap bitmap);
    void onFailed();
  }
}
