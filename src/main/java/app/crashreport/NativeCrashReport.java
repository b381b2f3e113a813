package app.crashreport;

import android.text.TextUtils;

import app.crashreport.util.CrashDataFormatter;
import app.crashreport.util.LogFilter;
import cn.rongcloud.wrapper.report.a_2;
import cn.rongcloud.xcrash.k_2;

import java.io.File;
import java.util.Map;

public class NativeCrashReport extends a_2<NativeCrashData> {
    // Checks the Java stack trace first, then the native backtrace; true when both are missing.
    @Override
    public boolean a() {
        if (!TextUtils.isEmpty(a.l.javaStackTrace)) {
            return a.l.javaStackTrace.contains("cn.rongcloud")
                    || a.l.javaStackTrace.contains("io.rong");
        }
        if (!TextUtils.isEmpty(a.l.backTrace)) {
            return a.l.backTrace.contains("cn.rongcloud")
                    || a.l.backTrace.contains("io.rong");
        }
        // Reached only when both traces are null or empty.
        return true;
    }

    // Prefers a non-zero level derived from the backtrace.
    @Override
    public int f() {
        String backTrace = a.l.backTrace;
        if (TextUtils.isEmpty(backTrace)) {
            return super.f();
        }
        int errorLevel = LogFilter.checkErrorLevel(backTrace);
        if (errorLevel != 0) {
            return errorLevel;
        }
        return super.f();
    }

    @Override
    public File[] g() {
        return k_2.l();
    }

    @Override
    public String h() {
        return CrashDataFormatter.formatCrashData(a);
    }

    @Override
    public NativeCrashData d(Map<String, String> crashData) {
        NativeCrashData nativeData = new NativeCrashData();
        nativeData.javaStackTrace = crashData.get("java stacktrace");
        // Keys are case-sensitive. "Abort message" is capitalised, unlike the others.
        nativeData.abortMessage = crashData.get("Abort message");
        nativeData.code = crashData.get("code");
        nativeData.backTrace = crashData.get("backtrace");
        return nativeData;
    }

    @Override
    public String b() {
        return "L-crash_native-S";
    }
}
