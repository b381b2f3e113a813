package com.quanolin.share;

import android.util.Log;

/**
 * Log output of the login and share code.
 */
public class ShareLogger {
    private static final String TAG = "VTShare";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
