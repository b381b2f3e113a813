/*
 * Holds the preference key names shared by DreamAlarmManager and VibModeStore, plus a few numeric
 * defaults. KEY_DREAM_ID_PREFIX is not used alone: VibModeStore appends a dream id to it, so each
 * dream gets its own entry.
 */
package velsaren

/**
 * SharedPreferences keys and constants for the dream alarm.
 */
object DreamAlarmKeys {
  const val KEY_DATA_VERSION = "dreamDataVersion"
  const val KEY_FIRST_OPEN = "is_first_open_velsaren_v2"
  const val KEY_VERSION = "dreamVersion"
  const val KEY_MATURITY = "maturity"
  const val KEY_SUCCESS_RATE = "success_rate"
  const val KEY_USER_NUM = "user_num"
  const val KEY_VIB_DURATION_PREFIX = "vibDurationLevel_"
  const val KEY_VIB_FREQ_PREFIX = "vibFreqLevel_"
  const val KEY_DREAM_ID_PREFIX = "velsaren_id_"

  const val KEY_START_HOUR = "startHour"
  const val KEY_START_MINUTE = "startMinute"
  const val KEY_END_HOUR = "endHour"
  const val KEY_END_MINUTE = "endMinute"
  const val KEY_BED_TIME = "bedTime"
  const val KEY_WAKE_UP = "wakeUp"

  const val KEY_SLEEP_HABIT = "dream_sleep_habit"
  const val KEY_VIB_STRENGTH = "dream_vib_strength"
  const val KEY_DEBUG = "isVelsarenDebug"

  const val KEY_REMIND_GUIDE = "isVelsarenRemindGuide"

  const val DEFAULT_DREAM_MODE = 1
  const val DEFAULT_VIB_LEVEL = 1
  const val FIRST_PAGE = 1
  /**
   * This is an Int of 3,600,000 ms. DreamAlarmManager refuses to arm the alarm when the wake-up
   * time lies ahead by less than this.
   */
  const val ONE_HOUR_MILLIS = 60 * 60 * 1000
}
