package app.crashreport;

import android.text.TextUtils;

import app.crashreport.util.CrashDataFormatter;
import cn.rongcloud.wrapper.report.a_2;
import cn.rongcloud.xcrash.k_2;

import java.io.File;
import java.util.Map;

public class JavaCrashReport extends a_2<JavaCrashData> {
    // True when the stack trace is missing or mentions the SDK's packages.
    @Override
    public boolean a() {
        return TextUtils.isEmpty(a.l.javaStackTrace)
                || a.l.javaStackTrace.contains("cn.rongcloud")
                || a.l.javaStackTrace.contains("io.rong");
    }

    @Override
    public File[] g() {
        return k_2.k();
    }

    @Override
    public String h() {
        return CrashDataFormatter.formatCrashData(a);
    }

    @Override
    public JavaCrashData d(Map<String, String> crashData) {
        JavaCrashData javaCrashData = new JavaCrashData();
        // Map keys must match exactly. An absent "java stacktrace" entry leaves the field null,
        // and a() then returns true.
        javaCrashData.javaStackTrace = crashData.get("java stacktrace");
        return javaCrashData;
    }

    @Override
    public String b() {
        // Each report type returns its own fixed tag string.
        return "L-crash_java-S";
    }
}
