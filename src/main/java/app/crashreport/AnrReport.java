package app.crashreport;

import android.text.TextUtils;

import app.crashreport.trace.TraceText;
import app.crashreport.util.CrashDataFormatter;
import cn.rongcloud.wrapper.report.a_2;
import cn.rongcloud.xcrash.k_2;

import java.io.File;
import java.util.Map;

public class AnrReport extends a_2<CrashAnrData> {
    // True when the trace is missing or mentions the SDK's packages.
    @Override
    public boolean a() {
        // Reads only the parsed trace field. An empty result here flags the report.
        return TextUtils.isEmpty(a.l.mainTrace)
                || a.l.mainTrace.contains("cn.rongcloud")
                || a.l.mainTrace.contains("io.rong");
    }

    @Override
    public File[] g() {
        return k_2.j();
    }

    @Override
    public String h() {
        return CrashDataFormatter.formatCrashData(a);
    }

    @Override
    public CrashAnrData d(Map<String, String> crashData) {
        CrashAnrData anr = new CrashAnrData();
        // The trace comes from the "other threads" entry. A missing key gives null, which is
        // passed on unchanged.
        anr.mainTrace = TraceText.extractMainTrace(crashData.get("other threads"));
        return anr;
    }

    @Override
    public String b() {
        // Each report type returns its own fixed tag string.
        return "L-crash_anr-S";
    }
}
