/*
 * Downloads one image on its own thread and hands the outcome to a listener on the main thread.
 * run opens the URL stream, decodes into the bmp field, closes the stream and then calls
 * onPostExecute, which posts to a main-looper Handler; there a null bitmap becomes onFailed and
 * any other becomes onSuccess with bmp.
 */
package com.quanolin.share.down;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageDownLoadTask extends Thread {

  private IImageDownloader.OnImageDownloadListener mDownLoadListener = null;
  private Handler mHandler;
  private String mDownloadUrl;
  private Bitmap bmp;

  public ImageDownLoadTask(String url, IImageDownloader.OnImageDownloadListener listener) {
    // Bound to the main looper, so the posted callbacks run on the UI thread whichever thread
    // built the task.
    mHandler = new Handler(Looper.getMainLooper());
    mDownloadUrl = url;
    mDownLoadListener = listener;
  }

  private void onDownloadFailed() {
    if (mDownLoadListener != null) {
      mDownLoadListener.onFailed();
    }
  }

  private void onDownloadSuccess() {
    if (mDownLoadListener != null) {
      mDownLoadListener.onSuccess(bmp);
    }
  }

  protected void onPostExecute(final Bitmap bitmap) {
    // 在主线程更新 UI
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        if (bitmap == null) {
          onDownloadFailed();
        } else {
          onDownloadSuccess();
        }
      }
    });
  }

  @Override
  public void run() {
    super.run();
    // An empty or null URL still reaches new URL below, which throws a MalformedURLException; that
    // is caught as an IOException, so bmp stays null and the listener gets onFailed.
    if (TextUtils.isEmpty(mDownloadUrl)) {
      bmp = null;
    }
    InputStream is = null;
    try {
      URL url = new URL(mDownloadUrl);
      is = url.openStream();
      // Decoding happens only when available() reports fewer than 51200 (50 * 1024) bytes;
      // otherwise bmp stays null and the listener gets onFailed.
      if (is.available() < 50 * 1024) {
        bmp = BitmapFactory.decodeStream(is);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    onPostExecute(bmp);
  }
}
