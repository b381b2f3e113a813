/*
 * Abstract base that stores a Context, connect and read timeouts and a default expiry for
 * subclasses to read inside download. All four are plain fields set through setters. Until they
 * are set, the context is null and the numbers are zero.
 */
package download;

import android.content.Context;

import java.io.OutputStream;

public abstract class DownloaderBase {
    private Context context;
    private int connectTimeout;
    private int readTimeout;
    /**
     * UrlDownloader adds this many milliseconds to the current time when a source gives no usable
     * expiry.
     */
    private long defaultExpiry;

    public Context getContext() {
        return context;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public long getDefaultExpiry() {
        return defaultExpiry;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setDefaultExpiry(long defaultExpiry) {
        this.defaultExpiry = defaultExpiry;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * download file from url
     *
     * @return result file's expiry time, or -1 on failure or cancellation
     */
    public abstract long download(String urlStr, OutputStream outputStream, com.lidroid.xutils.a_2.a_3<?> callBackHandler);
}
