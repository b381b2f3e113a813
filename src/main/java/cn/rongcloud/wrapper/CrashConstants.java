package cn.rongcloud.wrapper;

/**
 * Tags label log entries by crash kind; the comments give each meaning.
 */
public interface CrashConstants {
  /** java crash 日志标识 */
  String JAVA_CRASH_TAG = "L-crash_java-S";

  /** native crash 日志标识 */
  String NATIVE_CRASH_TAG = "L-crash_native-S";

  /** anr crash 日志标识 */
  String ANR_CRASH_TAG = "L-crash_anr-S";
  /** crash report uuid key */
  String CRASH_UUID_KEY = "crash_uuid";
  /** rong 包名前缀 */
  String RONG_PACKAGE_PREFIX = "cn.rongcloud";
  /** rong io.rong 前缀 */
  String RONG_IO_PREFIX = "io.rong";

  /**
   * Key names are plain strings; renaming one changes every record written with it.
   */
  String STACKS_KEY = "stacks";
  String APP_NAME_KEY = "appName";
  String IS_DEBUG_KEY = "isDebug";
  String CRASH_TIMESTAMP_KEY = "crashTimestamp";
  String IM_VERSION_KEY = "imVersion";
  String RTC_VERSION_KEY = "rtcVersion";
}
