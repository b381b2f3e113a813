/*
 * Finds the name of the process the code runs in. On Android P and later it asks Application
 * directly. On older releases it scans the running app processes for the entry whose pid matches
 * this one.
 */
package app.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class ProcessNameUtils {

    private ProcessNameUtils() {
    }

    /** The name of the process this code runs in, or null when the system does not tell it. */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Null here when no ActivityManager is returned or it reports no processes; the method
        // then falls through to null.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Also reached when no listed process has this pid.
        return null;
    }
}
