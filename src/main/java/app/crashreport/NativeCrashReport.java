/*
 * Builds NativeCrashData from a native tombstone's entries and uses it to decide SDK involvement
 * and report priority. isSdkCrash and getPriority both read event.data, so they rely on the fields
 * that parseData filled. The Java stack trace decides SDK involvement when it is present, and the
 * backtrace decides otherwise. The backtrace also goes to LogFilter to pick a priority.
 */
package app.crashreport;

import android.text.TextUtils;

import app.crashreport.util.CrashDataFormatter;
import app.crashreport.util.LogFilter;
import cn.rongcloud.wrapper.report.CrashReport;
import cn.rongcloud.xcrash.TombstoneManager;

import java.io.File;
import java.util.Map;

public class NativeCrashReport extends CrashReport<NativeCrashData> {
    // Checks the Java stack trace first, then the native backtrace; true when both are missing.
    @Override
    public boolean isSdkCrash() {
        // A non-empty Java trace settles the answer on its own. For example, a Java trace without
        // either package name returns false even if the backtrace names one.
        if (!TextUtils.isEmpty(event.data.javaStackTrace)) {
            return event.data.javaStackTrace.contains("cn.rongcloud")
                    || event.data.javaStackTrace.contains("io.rong");
        }
        if (!TextUtils.isEmpty(event.data.backTrace)) {
            return event.data.backTrace.contains("cn.rongcloud")
                    || event.data.backTrace.contains("io.rong");
        }
        // With neither trace present, the crash counts as the SDK's, the same empty-trace rule the
        // ANR report follows.
        return true;
    }

    // Prefers a non-zero level derived from the backtrace.
    @Override
    public int getPriority() {
        String backTrace = event.data.backTrace;
        if (TextUtils.isEmpty(backTrace)) {
            return super.getPriority();
        }
        // A zero from LogFilter is taken to mean no level was found, so the base priority is used.
        // An empty backtrace skips this check entirely.
        int errorLevel = LogFilter.checkErrorLevel(backTrace);
        if (errorLevel != 0) {
            return errorLevel;
        }
        return super.getPriority();
    }

    @Override
    public File[] getCrashFiles() {
        return TombstoneManager.getNativeTombstones();
    }

    @Override
    public String formatData() {
        return CrashDataFormatter.formatCrashData(event);
    }

    @Override
    public NativeCrashData parseData(Map<String, String> crashData) {
        NativeCrashData nativeData = new NativeCrashData();
        // Keys are case-sensitive and differ in style, as in "Abort message" and "backtrace". Each
        // must match the record exactly, or its field stays null.
        nativeData.javaStackTrace = crashData.get("java stacktrace");
        nativeData.abortMessage = crashData.get("Abort message");
        nativeData.code = crashData.get("code");
        nativeData.backTrace = crashData.get("backtrace");
        return nativeData;
    }

    @Override
    public String getTag() {
        return "L-crash_native-S";
    }
}
