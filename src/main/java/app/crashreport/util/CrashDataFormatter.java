/*
 * Turns a crash event into one text report based on the runtime type of its data. Java crashes and
 * ANRs give a single stored trace, while native crashes join up to four fields.
 */
package app.crashreport.util;

import android.text.TextUtils;

import cn.rongcloud.wrapper.report.CrashEvent;
import app.crashreport.CrashAnrData;
import app.crashreport.JavaCrashData;
import app.crashreport.NativeCrashData;

public class CrashDataFormatter {

    /**
     * 默认构造方法
     */
    private CrashDataFormatter() {
    }

    /**
     * 格式化崩溃事件数据
     */
    public static String formatCrashData(CrashEvent<?> crashEvent) {
        // A null crashEvent throws here. A data type not matched below is only logged, and the
        // method returns the empty string.
        final Object crashData = crashEvent.data;
        String resultContent = "";

        if (crashData instanceof JavaCrashData) {
            // Java崩溃
            final JavaCrashData javaCrashData = (JavaCrashData) crashData;
            // The trace is returned as stored, so a null trace gives null rather than the empty
            // string.
            resultContent = javaCrashData.javaStackTrace;
        } else if (crashData instanceof NativeCrashData) {
            // Native崩溃
            final String javastack = ((NativeCrashData) crashData).javaStackTrace;
            final String code = ((NativeCrashData) crashData).code;
            final String abort = ((NativeCrashData) crashData).abortMessage;
            final String tombstone = ((NativeCrashData) crashData).backTrace;

            // Empty or null parts are skipped, and every part before the backtrace gets a trailing
            // newline. With only code "C" and backtrace "B" set, the result is "C\nB".
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(javastack)) {
                sb.append(javastack).append("\n");
            }

            if (!TextUtils.isEmpty(code)) {
                sb.append(code).append("\n");
            }

            if (!TextUtils.isEmpty(abort)) {
                sb.append(abort).append("\n");
            }

            if (!TextUtils.isEmpty(tombstone)) {
                sb.append(tombstone);
            }

            resultContent = sb.toString();
        } else if (crashData instanceof CrashAnrData) {
            // 应用无响应
            final CrashAnrData anrCrashData = (CrashAnrData) crashData;
            resultContent = anrCrashData.mainTrace;
        } else {
            DebugLog.logError("the crashEvent.data is incorrect!");
        }
        return resultContent;
    }
}
