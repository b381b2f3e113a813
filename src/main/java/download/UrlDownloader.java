/*
 * Copies bytes from an absolute file path, an app asset or a URL into the caller's output stream.
 * It reports progress to the callback handler and returns an expiry time, or -1. The source is
 * picked by prefix: "/" means a file, "assets/" an asset and anything else a URL. The handler is
 * checked for cancellation before opening, before copying and after every chunk. Any throwable is
 * logged and gives -1. The output stream is flushed but not closed.
 */
package download;

import android.content.res.AssetManager;

import com.lidroid.xutils.util.c_2;
import com.lidroid.xutils.util.d_2;
import com.lidroid.xutils.util.f_2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class UrlDownloader extends DownloaderBase {
    @Override
    public long download(String urlStr, OutputStream outputStream, com.lidroid.xutils.a_2.a_3<?> callBackHandler) {

        // A null result from F() is treated the same as cancellation.
        if (callBackHandler == null || callBackHandler.isCancelled() || callBackHandler.F() == null)
            return -1;

        InputStream inputStream = null;
        f_2.k();

        try {
            long totalSize;
            long expiry;
            if (urlStr.startsWith("/")) {
                FileInputStream fileInputStream = new FileInputStream(urlStr);
                // For a file stream, available() gives the number of remaining bytes, which serves
                // as the total size.
                totalSize = fileInputStream.available();
                inputStream = new BufferedInputStream(fileInputStream);
                expiry = System.currentTimeMillis() + getDefaultExpiry();
            } else if (urlStr.startsWith("assets/")) {
                AssetManager assetManager = getContext().getAssets();
                // Stripping the seven-character "assets/" prefix turns "assets/a/b.png" into
                // "a/b.png". Assets never expire.
                InputStream assetsIS = assetManager.open(urlStr.substring(7, urlStr.length()));
                totalSize = assetsIS.available();
                inputStream = new BufferedInputStream(assetsIS);
                expiry = Long.MAX_VALUE;
            } else {
                URL url = new URL(urlStr);
                URLConnection urlConnection = url.openConnection();
                urlConnection.setConnectTimeout(getConnectTimeout());
                urlConnection.setReadTimeout(getReadTimeout());

                inputStream = new BufferedInputStream(urlConnection.getInputStream());
                expiry = urlConnection.getExpiration();
                // A missing expiration header reads as 0, which is in the past, so the default
                // expiry applies.
                if (expiry < System.currentTimeMillis()) {
                    expiry = System.currentTimeMillis() + getDefaultExpiry();
                }

                // This is -1 when the server sends no length, and that value is passed on as the
                // total for progress.
                totalSize = urlConnection.getContentLength();
            }

            if (callBackHandler.isCancelled() || callBackHandler.F() == null)
                return -1;

            byte[] buffer = new byte[4096];
            int len;
            long current = 0;
            BufferedOutputStream bos = new BufferedOutputStream(outputStream);
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
                current += len;
                if (callBackHandler.isCancelled() || callBackHandler.F() == null) {
                    return -1;
                }
                // Progress is reported after each chunk of up to 4096 bytes.
                callBackHandler.I(totalSize, current);
            }
            // Flushing pushes the buffered bytes into outputStream, which stays open for the
            // caller.
            bos.flush();
            return expiry;
        } catch (Throwable e) {
            d_2.d(e.getMessage(), e);
        } finally {
            c_2.b(inputStream);
        }

        return -1;
    }
}
