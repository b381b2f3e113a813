// Stand-in for the IM SDK's crash wrapper (cn.rongcloud.wrapper.report): reports the crash records
// left on disk by earlier runs, then deletes them so each is reported once.
package cn.rongcloud.wrapper.report;

import java.io.File;

import app.crashreport.AnrReport;
import app.crashreport.JavaCrashReport;
import app.crashreport.NativeCrashReport;
import cn.rongcloud.wrapper.CrashLogger;

public final class CrashReportManager {
    private CrashReportManager() {
    }

    public static void reportAll() {
        CrashReport<?>[] reports = {new JavaCrashReport(), new NativeCrashReport(), new AnrReport()};
        for (CrashReport<?> report : reports) {
            for (File file : report.getCrashFiles()) {
                CrashLogger.reportCrashFile(file, report);
                file.delete();
            }
        }
    }
}
