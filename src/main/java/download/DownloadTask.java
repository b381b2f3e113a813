package download;

import android.os.AsyncTask;

import com.vt.net_lib.base.ServerUrls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a course path (course/version, course/media) from the api host and hands its body text
 * to the callback.
 */
public class DownloadTask extends AsyncTask<String, Void, String> {
    private final DownloadCallback callback;
    private String error;

    public DownloadTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(String... paths) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            fetch(resolve(paths[0]), out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            error = paths[0] + ": " + e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            callback.onError(error);
        } else {
            callback.onSuccess(result);
        }
    }

    /** A full URL is kept; a relative path is taken under the api host. */
    static String resolve(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return com.quanolin.utils.ServerUrls.under(ServerUrls.instance.getSyncUrl(), path);
    }

    /** Copies the body of a GET to out; a status other than 2xx is an IOException. */
    static void fetch(String url, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
