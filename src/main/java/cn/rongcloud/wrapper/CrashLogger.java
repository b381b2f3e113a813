/*
 * Turns a crash file into one pipe-separated log record and hands it to the LogListener held by
 * RongCrashHandler. reportCrashFile lets the CrashReport parse the file into a CrashEvent and
 * formats its stack data. It then packs fifteen values in the same order as the column header and
 * passes them to log, which drops the record when no callback is set.
 */
package cn.rongcloud.wrapper;

import android.text.TextUtils;

import java.io.File;

import cn.rongcloud.wrapper.report.CrashEvent;
import cn.rongcloud.wrapper.report.CrashReport;
import log.LogListener;
import app.crashreport.util.AbiUtils;
import app.crashreport.util.CrashDataFormatter;

public class CrashLogger {
  private CrashLogger() {}

  /**
   * Falls back to the device ABI from AbiUtils when the recorded abi is null, empty or the literal
   * text "null".
   */
  private static String valueOrDefault(String value) {
    if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
      return value;
    }
    return AbiUtils.getAbi();
  }

  public static void log(int priority, String tag, String csv, Object... objs) {
    LogListener callback = RongCrashHandler.getInstance().getCallback();
    if (callback != null) {
      callback.onLog(priority, tag, csv, objs);
    }
  }

  /**
   * Does nothing for a null or missing file, a null report, an event the report cannot parse, or
   * empty formatted data.
   */
  public static <T> void reportCrashFile(File file, CrashReport<T> report) {
    if (file != null && file.exists() && report != null) {
      CrashEvent<T> crashEvent = report.parse(file);
      if (crashEvent == null) {
        return;
      }
      String maxLogData = CrashDataFormatter.formatCrashData(crashEvent);
      if (TextUtils.isEmpty(maxLogData)) {
        return;
      }
      // The order must match the column header passed to log below, so adding or moving a value
      // means changing both.
      Object[] ext =
          new Object[] {
              crashEvent.apiLevel,
              valueOrDefault(crashEvent.abi),
              crashEvent.brand,
              crashEvent.crashTimestamp,
              crashEvent.foreground,
              crashEvent.model,
              crashEvent.imVersion,
              crashEvent.rtcVersion,
              crashEvent.isDebug,
              crashEvent.appName,
              crashEvent.processName,
              crashEvent.isRoot,
              crashEvent.availMem,
              crashEvent.totalMem,
              maxLogData
          };
      log(
          report.getPriority(),
          report.getTag(),
          "APILevel|abi|brand|crashTimestamp|foreground|model|imVersion|rtcVersion|isDebug|appName|processName|isRoot|availMem|totalMem|stacks",
          ext);
    }
  }
}
