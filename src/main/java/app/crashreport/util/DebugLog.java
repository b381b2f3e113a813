package app.crashreport.util;

import android.util.Log;

import cn.rongcloud.wrapper.e_2;

/**
 * 调试日志工具类
 */
public class DebugLog {
    /**
     * All three methods write under this tag, and only when e_2.f().m() is true; otherwise nothing
     * is logged.
     */
    private static final String TAG = "RongCloudLogger";

    /**
     * 记录调试日志
     */
    public static void logDebug(final String message) {
        if (e_2.f().m()) {
            Log.d(TAG, message);
        }
    }

    /**
     * 记录带异常的调试日志
     */
    public static void logDebugWithThrowable(final String message, final Throwable tr) {
        if (e_2.f().m()) {
            Log.d(TAG, message, tr);
        }
    }

    /**
     * 记录错误日志
     */
    public static void logError(final String message) {
        if (e_2.f().m()) {
            Log.e(TAG, message);
        }
    }
}
