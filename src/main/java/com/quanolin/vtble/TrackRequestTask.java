/*
 * Sends a form-encoded string by HTTPS POST on a background thread and passes the reply to a
 * ResultCallback on the main thread. doInBackground returns the response body as UTF-8 text, or
 * null on any exception. onPostExecute then treats null, or a JSON object whose success value
 * reads as "false", as failure, and anything else as success.
 */
package com.quanolin.vtble;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Posts the form-encoded payload to the tracking endpoint and reports the response.
 */
public class TrackRequestTask extends AsyncTask<Void, Void, String> {
    private final String payload;
    private final ResultCallback callback;


    public TrackRequestTask(String payload, ResultCallback callback) {
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpsURLConnection urlConnection;
        try {
            URL url = new URL("https://ping.vendor.example/device/track");
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");

            // The payload is written as given, so the caller must supply it already form-encoded
            // to match the content type set above.
            PrintWriter out = new PrintWriter(urlConnection.getOutputStream());
            out.write(payload);
            // Flushing sends the body before getInputStream, which completes the request and waits
            // for the reply.
            out.flush();

            // An HTTP status of 400 or above makes getInputStream throw, so error replies end in
            // the catch and the method returns null.
            InputStream input = new BufferedInputStream(urlConnection.getInputStream());
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int len;
            // Reads in chunks of up to 1024 bytes until read returns -1 at the end of the stream.
            while ((len = input.read(temp)) != -1) {
                outputStream.write(temp, 0, len);
                outputStream.flush();
            }
            outputStream.close();
            return outputStream.toString("utf-8");
        } catch (Exception exception) {
            // A network, I/O or status failure ends at the final return null.
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.e("TAG", "onPostExecute: " + s);
        if (callback != null) {
            try {
                // A null from doInBackground is reported as failure with an empty message.
                if (s == null) {
                    callback.onFailure("");
                } else {
                    JSONObject jsonObject = new JSONObject(s);
                    // A body whose success value reads as "false" is passed whole to onFailure,
                    // and a body without that field counts as success.
                    if (jsonObject.has("success") && "false".equals(jsonObject.getString("success"))) {
                        callback.onFailure(s);
                    } else {
                        callback.onSuccess(s);
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
