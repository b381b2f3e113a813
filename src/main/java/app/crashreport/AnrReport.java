/*
 * Turns an ANR record's key-value entries into a CrashAnrData that holds only the main thread's
 * trace, and answers the CrashReport base's queries for it: which tombstone files to read, how to
 * format the event, which log tag to use, and whether the SDK is involved. isSdkCrash reads the
 * trace through event.data, so its answer depends on that field holding the parsed result.
 */
package app.crashreport;

import android.text.TextUtils;

import app.crashreport.trace.TraceText;
import app.crashreport.util.CrashDataFormatter;
import cn.rongcloud.wrapper.report.CrashReport;
import cn.rongcloud.xcrash.TombstoneManager;

import java.io.File;
import java.util.Map;

public class AnrReport extends CrashReport<CrashAnrData> {
    // True when the trace is missing or mentions the SDK's packages.
    @Override
    public boolean isSdkCrash() {
        return TextUtils.isEmpty(event.data.mainTrace)
                || event.data.mainTrace.contains("cn.rongcloud")
                || event.data.mainTrace.contains("io.rong");
    }

    @Override
    public File[] getCrashFiles() {
        return TombstoneManager.getAnrTombstones();
    }

    @Override
    public String formatData() {
        return CrashDataFormatter.formatCrashData(event);
    }

    @Override
    public CrashAnrData parseData(Map<String, String> crashData) {
        CrashAnrData anr = new CrashAnrData();
        // The main trace is cut out of the "other threads" entry, since the record has no separate
        // key for it.
        anr.mainTrace = TraceText.extractMainTrace(crashData.get("other threads"));
        return anr;
    }

    @Override
    public String getTag() {
        return "L-crash_anr-S";
    }
}
