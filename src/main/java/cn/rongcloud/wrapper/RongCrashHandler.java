/*
 * Process-wide singleton that sets up xCrash for Java, native and ANR crashes according to
 * CrashConfig, and holds the Context, versions and LogListener that other classes read back. init
 * stores the versions and derives the debug flag. It then runs initXCrash on the main thread,
 * posting it there when called elsewhere, and schedules CrashReportManager.reportAll ten seconds
 * later. When ANR capture is off in CrashConfig, an AnrWatchDog is started instead. The version
 * getters fall back to reading VERSION_NAME from library BuildConfig classes by reflection.
 */
package cn.rongcloud.wrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.Field;

import cn.rongcloud.wrapper.report.CrashReportManager;
import cn.rongcloud.wrapper.watchdog.AnrListener;
import cn.rongcloud.wrapper.watchdog.AnrWatchDog;
import cn.rongcloud.xcrash.XCrash;

import crash.AnrCrashCallback;
import crash.JavaCrashCallback;
import crash.NativeCrashCallback;

import log.LogListener;

import app.crashreport.util.DebugLog;

public final class RongCrashHandler {
  private static final String TOMBSTONE_DIR = "/rongcloud/tombstones";
  private static final long REPORT_DELAY_MS = 10000;
  private static final String RTC_BUILD_CONFIG = "cn.rongcloud.rtclib.BuildConfig";
  private static final String IM_BUILD_CONFIG = "io.rong.libcore.BuildConfig";
  private static final String VERSION_NAME_KEY = "VERSION_NAME";
  /**
   * Thread-name regular expressions; a name matching any pattern is given to xCrash as an ignored
   * thread for that crash kind.
   */
  private static final String[] JAVA_IGNORED_THREADS = {"^main$", "^Binder:.*", ".*Finalizer.*"};

  private static final String[] NATIVE_IGNORED_THREADS = {
      "^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"
  };
  private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
  /**
   * Three placeholder files of 512 KB each; maxDumpCount of 10 caps both log count and dumped
   * threads for every enabled crash kind.
   */
  private static final int logFileCount = 3;
  private static final int logFileSize = 512;
  private static final int maxDumpCount = 10;

  private Context context;
  private LogListener callback;
  private boolean debug = false;
  private boolean initialized = false;
  private AnrWatchDog anrWatchDog;
  private String version;
  private String rtcVersion;

  /**
   * Reads a public static String field by reflection; a missing class or field, or a value that is
   * not a String, is caught and yields an empty string.
   */
  private String readBuildConfigField(String className, String fieldName) {
    try {
      Class<?> clz = Class.forName(className);
      Field field = clz.getField(fieldName);
      return (String)field.get(null);
    } catch (Exception e) {
      return "";
    }
  }

  public static RongCrashHandler getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The initialized flag turns repeat calls into no-ops; processName arrives from init as
   * "version:rtcVersion" and is passed to setAppVersion.
   */
  private void initXCrash(Context context, String processName) {
    if (initialized) {
      DebugLog.logDebug("xCrash SDK only init once!!!");
      return;
    }
    DebugLog.logDebug("xCrash SDK init: start");
    XCrash.InitParameters xcFrameBuilder = new XCrash.InitParameters().setAppVersion(processName);

    // Each crash kind is either fully configured with rethrow, limits and a callback, or
    // explicitly disabled.
    if (CrashConfig.getInstance().isJavaCrashHandler()) {
      DebugLog.logDebug("RongCloudCrashConfig enableJavaCrashHandler");
      xcFrameBuilder
          .setJavaRethrow(true)
          .enableJavaCrashHandler()
          .setJavaLogCountMax(maxDumpCount)
          .setJavaIgnoredThreads(JAVA_IGNORED_THREADS)
          .setJavaDumpAllThreadsCountMax(maxDumpCount)
          .setJavaCallback(new JavaCrashCallback());
    } else {
      xcFrameBuilder.disableJavaCrashHandler();
      DebugLog.logDebug("RongCloudCrashConfig disableJavaCrashHandler");
    }

    if (CrashConfig.getInstance().isNativeCrashHandler()) {
      DebugLog.logDebug("RongCloudCrashConfig enableNativeCrashHandler");
      xcFrameBuilder
          .setNativeRethrow(true)
          .enableNativeCrashHandler()
          .setNativeLogCountMax(maxDumpCount)
          .setNativeIgnoredThreads(NATIVE_IGNORED_THREADS)
          .setNativeDumpAllThreadsCountMax(maxDumpCount)
          .setNativeCallback(new NativeCrashCallback());
    } else {
      xcFrameBuilder.disableNativeCrashHandler();
      DebugLog.logDebug("RongCloudCrashConfig disableNativeCrashHandler");
    }

    if (CrashConfig.getInstance().isAnrCrashHandler()) {
      xcFrameBuilder.setAnrRethrow(true).enableAnrCrashHandler().setAnrLogCountMax(maxDumpCount).setAnrCallback(new AnrCrashCallback());
      DebugLog.logDebug("RongCloudCrashConfig enableAnrCrashHandler");
    } else {
      // 没在上面开启 ANR 就独立去开启
      xcFrameBuilder.disableAnrCrashHandler();
      DebugLog.logDebug("RongCloudCrashConfig disableAnrCrashHandler And Start ANRWatchDog...");
      // The watchdog is only created on this branch, so anrWatchDog stays null while xCrash
      // handles ANRs itself.
      anrWatchDog = new AnrWatchDog(new AnrListener(), context);
      anrWatchDog.start();
    }

    // Logs go to the app's private files directory plus /rongcloud/tombstones.
    xcFrameBuilder
        .setPlaceholderCountMax(logFileCount)
        .setPlaceholderSizeKb(logFileSize)
        .setLogDir(context.getFilesDir() + TOMBSTONE_DIR);
    XCrash.init(context, xcFrameBuilder);
    // Set only after XCrash.init returns, so an exception there leaves a later init free to retry.
    initialized = true;
    DebugLog.logDebug("xCrash SDK init: end");
  }

  private void initXCrashOnMain(Context context, String processName) {
    initXCrash(context, processName);
  }

  public LogListener getCallback() {
    return callback;
  }

  public Context getContext() {
    return context;
  }

  /**
   * Caches the first non-empty VERSION_NAME; while none is found it retries reflection on every
   * call and returns the stored value, which stays null if init never received one.
   */
  public String getImVersion() {
    if (!TextUtils.isEmpty(version)) {
      return version;
    }
    String v = readBuildConfigField(IM_BUILD_CONFIG, VERSION_NAME_KEY);
    if (!TextUtils.isEmpty(v)) {
      version = v;
    }
    return version;
  }

  public String getAppPackageName() {
    Context ctx = this.getContext();
    return ctx != null ? ctx.getPackageName() : "";
  }

  /**
   * Same caching and fallback as getImVersion, for the RTC BuildConfig class.
   */
  public String getRtcVersion() {
    if (!TextUtils.isEmpty(rtcVersion)) {
      return rtcVersion;
    }
    String v = readBuildConfigField(RTC_BUILD_CONFIG, VERSION_NAME_KEY);
    if (!TextUtils.isEmpty(v)) {
      rtcVersion = v;
    }
    return rtcVersion;
  }

  public void init(Context context) {
    init(context, "", "");
  }

  public synchronized void init(Context context, String version, String rtcVersion) {

    // When crash catching is disallowed nothing is stored: no xCrash setup, no watchdog and no
    // delayed report.
    if (!CrashConfig.getInstance().isAllowCrashCatch()) {
      DebugLog.logDebug("init # RongCloudCrashConfig disAllowCrashCatch just return !");
      return;
    }
    // Empty arguments keep earlier values, so a later init(context) does not erase versions given
    // before.
    if (!TextUtils.isEmpty(version)) {
      this.version = version;
    }

    if (!TextUtils.isEmpty(rtcVersion)) {
      this.rtcVersion = rtcVersion;
    }
    // Example: version "5.1.0" with an empty rtcVersion on the first call gives "5.1.0:null",
    // since this.rtcVersion is still null and %s prints null as "null".
    String processName = String.format("%s:%s", this.version, this.rtcVersion);
    if (context == null) {
      DebugLog.logDebug("context is null !");
      return;
    }
    // Debug mode follows the FLAG_DEBUGGABLE bit of the application info.
    this.debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    this.context = context;
    if (Looper.myLooper() == Looper.getMainLooper()) {
      initXCrash(context, processName);
    } else {
      // The posted task checks initialized on the main thread, so only the first direct or posted
      // call configures xCrash.
      MAIN_HANDLER.post(() -> initXCrashOnMain(context, processName));
    }

    // 延迟上报已有的崩溃日志
    MAIN_HANDLER.postDelayed(CrashReportManager::reportAll, REPORT_DELAY_MS);
  }

  /**
   * The listener is stored even when init returns early because crash catching is disallowed or
   * context is null; the empty versions keep any earlier values.
   */
  public void init(Context context, LogListener callback) {
    init(context, "", "");
    this.callback = callback;
  }

  public boolean isDebug() {
    return debug;
  }

  public void setCallback(LogListener callback) {
    this.callback = callback;
  }

  /**
   * The holder class is loaded on the first getInstance call, so the singleton is created lazily
   * and class loading makes creation happen once.
   */
  private static final class InstanceHolder {
    @SuppressLint("StaticFieldLeak")
    private static final RongCrashHandler INSTANCE = new RongCrashHandler();
  }
}
