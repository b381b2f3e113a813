package app.crashreport;

import android.text.TextUtils;

import app.crashreport.util.CrashDataFormatter;
import cn.rongcloud.wrapper.report.CrashReport;
import cn.rongcloud.xcrash.TombstoneManager;

import java.io.File;
import java.util.Map;

public class JavaCrashReport extends CrashReport<JavaCrashData> {
    // True when the stack trace is missing or mentions the SDK's packages.
    @Override
    public boolean isSdkCrash() {
        return TextUtils.isEmpty(event.data.javaStackTrace)
                || event.data.javaStackTrace.contains("cn.rongcloud")
                || event.data.javaStackTrace.contains("io.rong");
    }

    @Override
    public File[] getCrashFiles() {
        return TombstoneManager.getJavaTombstones();
    }

    @Override
    public String formatData() {
        return CrashDataFormatter.formatCrashData(event);
    }

    @Override
    public JavaCrashData parseData(Map<String, String> crashData) {
        JavaCrashData javaCrashData = new JavaCrashData();
        // Map keys must match exactly. An absent "java stacktrace" entry leaves the field null,
        // and isSdkCrash() then returns true.
        javaCrashData.javaStackTrace = crashData.get("java stacktrace");
        return javaCrashData;
    }

    @Override
    public String getTag() {
        // Each report type returns its own fixed tag string.
        return "L-crash_java-S";
    }
}
