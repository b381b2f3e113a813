/*
 * onPreExecute signals the start. doInBackground streams urls[0], resolved the same way as
 * DownloadTask paths, into voice.zip in the cache folder. onPostExecute then reports either the
 * saved path or the stored error text.
 */
package download;

import android.os.AsyncTask;

import com.quanolin.utils.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads the voice pack zip into the cache folder and hands the saved file's path to the
 * callback.
 */
public class DownloadVoiceTask extends AsyncTask<String, Void, String> {
    private final DownloadCallback callback;
    private String error;

    public DownloadVoiceTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(String... urls) {
        // The fixed file name means each run truncates and overwrites the previous zip.
        File zip = new File(MainApplication.getContext().getCacheDir(), "voice.zip");
        try (OutputStream out = new FileOutputStream(zip)) {
            DownloadTask.fetch(DownloadTask.resolve(urls[0]), out);
            return zip.getPath();
        } catch (IOException e) {
            // The stream is already closed when this catch runs, so the partial file can be
            // deleted. The error text is kept in a field because doInBackground returns only the
            // path, and null tells onPostExecute that the download failed.
            zip.delete();
            error = urls[0] + ": " + e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path == null) {
            callback.onError(error);
        } else {
            callback.onSuccess(path);
        }
    }
}
