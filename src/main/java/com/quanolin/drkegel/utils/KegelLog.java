package com.quanolin.drkegel.utils;

import android.util.Log;

/**
 * Every tag gets the "Kegel." prefix, e.g. logDebug("Ble", msg) logs under tag "Kegel.Ble", so one
 * filter catches all of these messages.
 */
public class KegelLog {
    private static final String TAG_PREFIX = "Kegel.";

    /**
     * debug logging
     * @param tag tag
     * @param message message
     */
    public static void logDebug(String tag, String message) {
        Log.d(TAG_PREFIX + tag, message);
    }

    /**
     * error logging
     * @param tag tag
     * @param message message
     */
    public static void logError(String tag, String message) {
        Log.e(TAG_PREFIX + tag, message);
    }

    /**
     * info logging
     * @param tag tag
     * @param message message
     */
    public static void logInfo(String tag, String message) {
        Log.i(TAG_PREFIX + tag, message);
    }

    /**
     * verbose logging
     * @param tag tag
     * @param message message
     */
    public static void logVerbose(String tag, String message) {
        Log.v(TAG_PREFIX + tag, message);
    }

    /**
     * warn logging
     * @param tag tag
     * @param message message
     */
    public static void logWarn(String tag, String message) {
        Log.w(TAG_PREFIX + tag, message);
    }
}
