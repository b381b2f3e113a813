// Stand-in for the IM SDK's crash wrapper (cn.rongcloud.wrapper.report): one kind of crash record
// (Java, native, ANR). A subclass lists its tombstones, turns a tombstone's fields into its data,
// and tells whether the crash concerns the SDK; parse gives only those crashes.
package cn.rongcloud.wrapper.report;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import app.crashreport.util.AbiUtils;
import app.crashreport.util.DateUtils;
import app.crashreport.util.DebugLog;
import app.crashreport.util.MemoryUtils;
import cn.rongcloud.wrapper.RongCrashHandler;
import cn.rongcloud.xcrash.TombstoneManager;

public abstract class CrashReport<T> {
    /** The event parse read last; subclasses read its data. */
    protected CrashEvent<T> event;

    /** True when the crash is the SDK's (or cannot be told), so it is reported. */
    public abstract boolean isSdkCrash();

    public abstract File[] getCrashFiles();

    /** The crash text that goes into the report. */
    public abstract String formatData();

    public abstract T parseData(Map<String, String> crashData);

    public abstract String getTag();

    /** The log priority of the report; 1 unless a subclass finds another. */
    public int getPriority() {
        return 1;
    }

    /** Null when the file cannot be read or the crash is not the SDK's. */
    public CrashEvent<T> parse(File file) {
        Map<String, String> fields;
        try {
            fields = TombstoneManager.parse(file);
        } catch (IOException e) {
            DebugLog.logError("cannot read " + file + ": " + e);
            return null;
        }
        RongCrashHandler handler = RongCrashHandler.getInstance();
        Context context = handler.getContext();
        CrashEvent<T> e = new CrashEvent<>();
        e.apiLevel = Build.VERSION.SDK_INT;
        e.abi = AbiUtils.getAbi();
        e.brand = Build.BRAND;
        e.model = Build.MODEL;
        e.crashTimestamp = DateUtils.parseToMillis(String.valueOf(fields.get("Crash time")));
        e.foreground = "yes".equals(fields.get("Foreground"));
        e.imVersion = handler.getImVersion();
        e.rtcVersion = handler.getRtcVersion();
        e.isDebug = handler.isDebug();
        e.appName = handler.getAppPackageName();
        e.processName = fields.get("Process name");
        e.isRoot = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        if (context != null) {
            e.availMem = MemoryUtils.formatAvailableMemory(context);
            e.totalMem = MemoryUtils.formatTotalMemory(context);
        }
        e.data = parseData(fields);
        event = e;
        return isSdkCrash() ? e : null;
    }
}
