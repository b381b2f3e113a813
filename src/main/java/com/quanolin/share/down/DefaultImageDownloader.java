/*
 * Notifies the listener's onStart, if any, then starts a background ImageDownLoadTask for the URL.
 */
package com.quanolin.share.down;

public class DefaultImageDownloader {

  public DefaultImageDownloader() {
  }

  public void downloadDirectly(String url, IImageDownloader.OnImageDownloadListener listener) {
    if (listener != null) {
      listener.onStart();
    }
    new ImageDownLoadTask(url, listener).start();
  }
}
