package app.crashreport.util;

import android.util.Log;

import cn.rongcloud.wrapper.RongCrashHandler;

/**
 * 调试日志工具类
 */
public class DebugLog {
    /**
     * All three methods write under this tag, and only when RongCrashHandler.getInstance().isDebug() is true; otherwise nothing
     * is logged.
     */
    private static final String TAG = "RongCloudLogger";

    /**
     * 记录调试日志
     */
    public static void logDebug(final String message) {
        if (RongCrashHandler.getInstance().isDebug()) {
            Log.d(TAG, message);
        }
    }

    /**
     * 记录带异常的调试日志
     */
    public static void logDebugWithThrowable(final String message, final Throwable tr) {
        if (RongCrashHandler.getInstance().isDebug()) {
            Log.d(TAG, message, tr);
        }
    }

    /**
     * 记录错误日志
     */
    public static void logError(final String message) {
        if (RongCrashHandler.getInstance().isDebug()) {
            Log.e(TAG, message);
        }
    }
}
