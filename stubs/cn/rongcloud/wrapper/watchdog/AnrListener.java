// Stand-in for the IM SDK's crash wrapper (cn.rongcloud.wrapper.watchdog): on an ANR seen by
// AnrWatchDog, writes an ANR tombstone with the threads' stacks and reports it at once.
package cn.rongcloud.wrapper.watchdog;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.crashreport.AnrReport;
import app.crashreport.util.DebugLog;
import cn.rongcloud.wrapper.CrashLogger;
import cn.rongcloud.xcrash.XCrash;

public class AnrListener {
    private static final int ANR_LOG_COUNT_MAX = 10;

    /** threads: the dump of all threads, the main thread first. */
    public void onAppNotResponding(String threads) {
        Map<String, String> sections = new LinkedHashMap<>();
        sections.put("other threads", threads);
        try {
            File file = XCrash.writeTombstone(XCrash.ANR, sections, ANR_LOG_COUNT_MAX);
            CrashLogger.reportCrashFile(file, new AnrReport());
            file.delete();
        } catch (IOException e) {
            DebugLog.logError("ANR record not written: " + e);
        }
    }
}
