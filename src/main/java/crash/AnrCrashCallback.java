package crash;

import app.crashreport.util.DebugLog;
import cn.rongcloud.wrapper.CrashConstants;
import cn.rongcloud.wrapper.CrashLogger;
import cn.rongcloud.xcrash.ICrashCallback;

/**
 * A written ANR crash record is left on disk and reported at the next start. When it could not
 * be written, its text is logged at once.
 */
public class AnrCrashCallback implements ICrashCallback {
    @Override
    public void onCrash(String logPath, String emergency) {
        if (logPath != null) {
            DebugLog.logDebug("ANR crash record: " + logPath);
        } else if (emergency != null) {
            CrashLogger.log(1, CrashConstants.ANR_CRASH_TAG, CrashConstants.STACKS_KEY, emergency);
        }
    }
}
