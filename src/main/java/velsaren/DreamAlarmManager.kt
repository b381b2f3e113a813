/*
 * Stores dream-alarm settings in the "DreamAlarmInfo" preference file and hands per-dream
 * vibration modes to VibModeStore. applyVelsarenInfo first calls validateAlarmTime, which rebuilds
 * bedCalendar and wakeUpCalendar from the stored hour and minute keys and may veto the alarm. It
 * then subtracts the playback length from calculateTotalTime from the wake-up time and sends
 * DeviceController either a dream flag (version 2 devices) or nine VTVelsaren steps. The two
 * calendar fields are shared state that is current only after validateAlarmTime runs. A JSON file
 * in the app files directory is written and read as plain text.
 */
package velsaren

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import androidx.core.content.ContextCompat

import app.context.LocaleHelper

import com.v.magicmotion.R
import com.quanolin.alarmdtos.AlarmPreferences
import com.quanolin.alarmdtos.KeyDurationData
import com.quanolin.bindDevice.DeviceHelper
import com.quanolin.dream.bean.DreamVersionBean
import com.quanolin.dream.bean.VelsarenExplorationInfo
import com.quanolin.manager.DeviceController
import com.quanolin.utils.MainApplication
import com.quanolin.utils.DateUtils
import com.quanolin.utils.LogUtils
import com.quanolin.utils.ToastUtils
import com.quanolin.vtble.ToyDevice
import com.quanolin.vtble.VTVelsaren

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.ArrayList
import java.util.Calendar

object DreamAlarmManager {
  private val TAG: String = DreamAlarmManager::class.java.simpleName
  private const val DEFAULT_VIB_STRENGTH = 15
  private const val DEFAULT_START_HOUR = 23
  private const val DEFAULT_START_MINUTE = 0
  private const val DEFAULT_END_HOUR = 8
  private const val DEFAULT_END_MINUTE = 0
  private const val DEFAULT_DREAM_MODE = 2
  /**
   * Set in init before any member is used, so the !! in the private helpers rely on this being
   * non-null.
   */
  private var prefs: SharedPreferences? = null
  /**
   * Both calendars are replaced on every validateAlarmTime call; until then they hold the time
   * this object was created.
   */
  var bedCalendar: Calendar = Calendar.getInstance()
    private set
  var wakeUpCalendar: Calendar = Calendar.getInstance()
    private set

  init {
    prefs = MainApplication.getContext().getSharedPreferences("DreamAlarmInfo", Context.MODE_PRIVATE)
  }

  fun registerOnSharedPreferenceChangeListener(
    listener: SharedPreferences.OnSharedPreferenceChangeListener?
  ) {
    // The listener is attached to both preference files, so it hears changes from either;
    // unregister with the same instance to detach it from both.
    prefs?.registerOnSharedPreferenceChangeListener(listener)
    VibModeStore.registerOnSharedPreferenceChangeListener(listener)
  }

  fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
    prefs?.unregisterOnSharedPreferenceChangeListener(listener)
    VibModeStore.unregisterOnSharedPreferenceChangeListener(listener)
  }

  fun setRemindGuideEnabled(isRemind: Boolean) {
    putBooleanPref(DreamAlarmKeys.KEY_REMIND_GUIDE, isRemind)
  }

  fun isRemindGuideEnabled(): Boolean {
    return getBooleanPref(DreamAlarmKeys.KEY_REMIND_GUIDE, true)
  }

  fun markFirstOpenDone() {
    putBooleanPref(DreamAlarmKeys.KEY_FIRST_OPEN, false)
  }

  fun isFirstOpen(): Boolean {
    return getBooleanPref(DreamAlarmKeys.KEY_FIRST_OPEN, true)
  }

  fun setUserNum(`val`: Int) {
    putIntPref(DreamAlarmKeys.KEY_USER_NUM, `val`)
  }

  fun setSuccessRate(`val`: Int) {
    putIntPref(DreamAlarmKeys.KEY_SUCCESS_RATE, `val`)
  }

  fun saveIntByKey(key: String, value: Int) {
    putIntPref(key, value)
  }

  /**
   * Returns -1 for an absent key, so callers can tell "never saved" from a stored 0.
   */
  fun getIntByKey(key: String): Int {
    return getIntPref(key, -1)
  }

  fun getSuccessRate(): Int {
    return getIntPref(DreamAlarmKeys.KEY_SUCCESS_RATE, 0)
  }

  fun getUserNum(): Int {
    return getIntPref(DreamAlarmKeys.KEY_USER_NUM, 0)
  }

  fun getVibMode(dreamId: Int): Int {
    return VibModeStore.getVibMode(dreamId)
  }

  fun setVibMode(dreamId: Int, vibMode: Int) {
    VibModeStore.setVibMode(dreamId, vibMode)
  }

  /**
   * Reads 15 when nothing has been saved yet.
   */
  var vibStrength: Int
    get() = getIntPref(DreamAlarmKeys.KEY_VIB_STRENGTH, DEFAULT_VIB_STRENGTH)
    set(vibStrength) = putIntPref(DreamAlarmKeys.KEY_VIB_STRENGTH, vibStrength)

  fun resetVibStrength() {
    putIntPref(DreamAlarmKeys.KEY_VIB_STRENGTH, DEFAULT_VIB_STRENGTH)
  }

  fun clearVibModes() {
    VibModeStore.clearAllVibModes()
  }

  var isDebugEnabled: Boolean
    get() = getBooleanPref(DreamAlarmKeys.KEY_DEBUG, false)
    set(enabled) = putBooleanPref(DreamAlarmKeys.KEY_DEBUG, enabled)

  val appVersion: String
    get() = getStringPref(DreamAlarmKeys.KEY_DATA_VERSION, "0.0.1")

  /**
   * These hour and minute keys feed bedHour, wakeUpHour and validateAlarmTime; they are separate
   * from the millisecond keys written by saveSleepHabit.
   */
  fun saveSleepTimes(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int) {
    putIntPref(DreamAlarmKeys.KEY_START_HOUR, startHour)
    putIntPref(DreamAlarmKeys.KEY_START_MINUTE, startMinute)
    putIntPref(DreamAlarmKeys.KEY_END_HOUR, endHour)
    putIntPref(DreamAlarmKeys.KEY_END_MINUTE, endMinute)
  }

  fun saveDreamVersion(version: String) {
    putStringPref(DreamAlarmKeys.KEY_VERSION, version)
  }

  /**
   * Dream ids are 1-based: id 3 reads index 2. An id of 0 or one past the array length falls back
   * to the first name.
   */
  fun getDreamName(dreamId: Int): String {
    val list =
      LocaleHelper.getAppContext().getResources().getStringArray(R.array.dream_name)
    val index = dreamId - 1
    return if (index >= 0 && index < list.size) list[index] else list[0]
  }

  fun getDreamVersion(): String {
    return getStringPref(DreamAlarmKeys.KEY_VERSION, "0.0.1")
  }

  fun saveAppVersion(version: String) {
    putStringPref(DreamAlarmKeys.KEY_DATA_VERSION, version)
  }

  fun saveSleepHabit(bedCalendar: Calendar, wakeUpCalendar: Calendar) {
    putLongPref(DreamAlarmKeys.KEY_BED_TIME, bedCalendar.timeInMillis)
    putLongPref(DreamAlarmKeys.KEY_WAKE_UP, wakeUpCalendar.timeInMillis)
  }

  /**
   * Resets only the hour and minute keys, to 23:00 and 08:00; the bedTime and wakeUp millisecond
   * values stay as they were.
   */
  fun resetSleepHabit() {
    saveSleepTimes(
      DEFAULT_START_HOUR,
      DEFAULT_START_MINUTE,
      DEFAULT_END_HOUR,
      DEFAULT_END_MINUTE
    )
  }

  /**
   * Reads 1 ms when saveSleepHabit has never run.
   */
  val bedTimeMillis: Long
    get() = getLongPref(DreamAlarmKeys.KEY_BED_TIME, 1)

  val wakeUpTimeMillis: Long
    get() = getLongPref(DreamAlarmKeys.KEY_WAKE_UP, 1)

  val bedHour: Int
    get() = getIntPref(DreamAlarmKeys.KEY_START_HOUR, DEFAULT_START_HOUR)

  val bedMinute: Int
    get() = getIntPref(DreamAlarmKeys.KEY_START_MINUTE, DEFAULT_START_MINUTE)

  val wakeUpHour: Int
    get() = getIntPref(DreamAlarmKeys.KEY_END_HOUR, DEFAULT_END_HOUR)

  val wakeUpMinute: Int
    get() = getIntPref(DreamAlarmKeys.KEY_END_MINUTE, DEFAULT_END_MINUTE)

  /**
   * apply() writes to disk in the background, but the new value is visible to reads in this
   * process at once.
   */
  private fun putStringPref(key: String?, value: String) {
    prefs!!.edit().putString(key, value).apply()
  }

  private fun putIntPref(key: String?, value: Int) {
    prefs!!.edit().putInt(key, value).apply()
  }

  private fun putLongPref(key: String?, value: Long) {
    prefs!!.edit().putLong(key, value).apply()
  }

  private fun putBooleanPref(key: String?, value: Boolean) {
    prefs!!.edit().putBoolean(key, value).apply()
  }

  /**
   * The string template turns a null result into the text "null" instead of returning null.
   */
  private fun getStringPref(key: String?, defaultValue: String?): String {
    return "${prefs!!.getString(key, defaultValue)}"
  }

  private fun getLongPref(key: String?, defaultValue: Long): Long {
    return prefs!!.getLong(key, defaultValue)
  }

  private fun getIntPref(key: String?, defaultValue: Int): Int {
    return prefs!!.getInt(key, defaultValue)
  }

  private fun getBooleanPref(key: String?, defaultValue: Boolean): Boolean {
    return prefs!!.getBoolean(key, defaultValue)
  }

  fun applyVelsarenInfo(info: VelsarenExplorationInfo?) {
    if (!validateAlarmTime()) {
      return
    }
    if (info == null) {
      return
    }
    // The local named dreamId is the dreamData object; its own dreamId field is the group id used
    // below.
    val dreamId = info.dreamData ?: return
    val getGroupId = dreamId.dreamId
    val duration = calculateTotalTime(getGroupId, info)
    val velsarenStartCalendar = Calendar.getInstance()
    // The duration is treated as seconds: with a wake-up of 08:00 and 1800, the start becomes
    // 07:30.
    val velsarenStartMillis = wakeUpCalendar.timeInMillis - duration * 1000
    velsarenStartCalendar.setTimeInMillis(velsarenStartMillis)
    if (DeviceHelper.getInstance()
        .getVelsarenVersion() == ToyDevice.DreamVersion.VERSION_2.version
    ) {
      // Converts the 1-based group id to a zero-based flag, so group 1 is sent as 0.
      val dreamFlag = getGroupId - 1
      // In debug mode the device is armed at the wake-up time instead of the earlier start time.
      DeviceController.getInstance().setVelsarenDtos(
        if (isDebugEnabled) wakeUpCalendar else velsarenStartCalendar,
        dreamFlag
      )
    } else {
      val content = dreamId.dreamData
      val beans = ArrayList<VTVelsaren>()
      val vibStrength: Int = this.vibStrength
      // Reads entries 0 to 8 in order, so content must hold at least nine entries.
      val indexArray = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8)
      for (i in 0..<9) {
        val bean = content[indexArray[i]]
        val operate = VTVelsaren()
        // Each step takes the one global vibStrength, not a per-entry strength.
        operate.setStrength(vibStrength)
        operate.setMode(bean.mode)
        operate.setDuration(bean.duration)
        operate.setDelay(bean.delay)
        beans.add(operate)
      }
      DeviceController.getInstance().setVelsaren(
        if (isDebugEnabled) wakeUpCalendar else velsarenStartCalendar,
        beans
      )
      for (j in beans.indices) {
        val vtVelsaren = beans[j]
        LogUtils.debug(
          TAG,
          "index:" + j + ", " + vtVelsaren.getDelay() + "," + vtVelsaren.getDuration() + "," + vtVelsaren.getMode() + "," + vtVelsaren.getStrength()
        )
      }
    }
  }

  /**
   * Returns false only when debug is off and the wake-up time is less than one hour ahead;
   * otherwise returns true, with both calendars rebuilt for the current time.
   */
  private fun validateAlarmTime(): Boolean {
    bedCalendar = Calendar.getInstance()
    wakeUpCalendar = Calendar.getInstance()
    val bedTimeHour: Int = bedHour
    val bedTimeMinute: Int = bedMinute
    val wakeUpHourV: Int = wakeUpHour
    val wakeUpMinuteV: Int = wakeUpMinute
    bedCalendar.set(Calendar.HOUR_OF_DAY, bedTimeHour)
    bedCalendar.set(Calendar.MINUTE, bedTimeMinute)
    bedCalendar.set(Calendar.SECOND, 0)
    wakeUpCalendar.set(Calendar.HOUR_OF_DAY, wakeUpHourV)
    wakeUpCalendar.set(Calendar.MINUTE, wakeUpMinuteV)
    wakeUpCalendar.set(Calendar.SECOND, 0)
    val currentCalendar = Calendar.getInstance()
    LogUtils.debug(
      TAG,
      "bedTimeHour: $bedTimeHour,bedTimeMinute:$bedTimeMinute,wakeUpHourV:$wakeUpHourV,wakeUpMinuteV:$wakeUpMinuteV"
    )
    // A bedtime earlier than the wake-up hour lies on the same day as the wake-up time
    if (wakeUpCalendar.before(currentCalendar)) {
      // For example, at 23:30 with wake-up 08:00, the wake-up moves to tomorrow. A 23:00 bedtime
      // stays today, while a 01:00 bedtime moves to tomorrow as well.
      wakeUpCalendar.add(Calendar.DATE, 1)
      if (bedTimeHour in 0..<wakeUpHourV) {
        bedCalendar.add(Calendar.DATE, 1)
      } else {
        bedCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar[Calendar.DAY_OF_MONTH])
      }
    } else {
      // For example, at 07:30 with wake-up 08:00, the wake-up stays today and a 23:00 bedtime
      // moves to yesterday. The check below then sees only 30 minutes left and rejects the alarm.
      wakeUpCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar[Calendar.DAY_OF_MONTH])
      if (bedTimeHour in 0..<wakeUpHourV) {
        bedCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar[Calendar.DAY_OF_MONTH])
      } else {
        bedCalendar.add(Calendar.DATE, -1)
      }
    }
    LogUtils.debug(
      TAG, "BedCalendar: " + DateUtils.formatMillis(bedCalendar.timeInMillis)
        + ",WakeUpCalendar: " + DateUtils.formatMillis(wakeUpCalendar.timeInMillis)
        + ",CurrentCalendar: " + DateUtils.formatMillis(currentCalendar.timeInMillis)
    )
    val wakeUpCmp = wakeUpCalendar.timeInMillis
    val curCmp = currentCalendar.timeInMillis
    // Debug mode skips this check entirely, and a wake-up that is not in the future never blocks.
    if (!isDebugEnabled && wakeUpCmp > curCmp) {
      val distance: Long = wakeUpCmp - curCmp
      if (distance < DreamAlarmKeys.ONE_HOUR_MILLIS) {
        var errorTip = LocaleHelper.getAppContext()
          .getString(R.string.velsarenOpenErrorTip)
        // The tip's placeholder is filled with DEFAULT_VIB_LEVEL, which is 1.
        errorTip = String.format(errorTip, DreamAlarmKeys.DEFAULT_VIB_LEVEL)
        ToastUtils.postShowLongTextFormat(errorTip)
        return false
      }
    }
    return true
  }

  fun saveVersionBean(details: DreamVersionBean) {
    // The fraction is scaled to a truncated percentage: 0.875 is stored as 87.
    putIntPref(DreamAlarmKeys.KEY_SUCCESS_RATE, (details.getSuccessRate() * 100).toInt())
    putIntPref(DreamAlarmKeys.KEY_USER_NUM, details.getSuccessCount())
  }

  /**
   * Takes the date from the stored wake-up milliseconds, overwrites its hour and minute with the
   * stored wake-up hour and minute, and compares against now. The seconds from the stored value
   * are kept.
   */
  val isWakeUpTimePassed: Boolean
    get() {
      val wakeCalendarMillis = wakeUpTimeMillis
      val wakeUpHourV: Int = wakeUpHour
      val wakeUpMinuteV: Int = wakeUpMinute
      val wakeCalendar = Calendar.getInstance()
      wakeCalendar.setTimeInMillis(wakeCalendarMillis)
      wakeCalendar.set(Calendar.HOUR_OF_DAY, wakeUpHourV)
      wakeCalendar.set(Calendar.MINUTE, wakeUpMinuteV)
      LogUtils.debug(
        TAG, "起床时间:" + DateUtils.formatMillis(wakeCalendar.timeInMillis) + ",当前时间:" + DateUtils.formatMillis(
          Calendar.getInstance().timeInMillis
        ) + ",isBefore:" + (wakeCalendar.timeInMillis <= Calendar.getInstance().timeInMillis)
      )
      // Integer division drops the milliseconds, so a wake-up within the current second counts as
      // passed.
      return wakeCalendar.timeInMillis / 1000 <= Calendar.getInstance().timeInMillis / 1000
    }

  private val velsarenFile: File
    get() {
      val velsarenFile = File(MainApplication.getContext().getFilesDir(), "velsaren.json")
      return velsarenFile
    }

  /**
   * Overwrites the whole file as UTF-8, and use closes the writer. Any exception is printed rather
   * than thrown.
   */
  fun writeVelsarenData(str: String?) {
    val file = velsarenFile
    try {
      if (!file.exists()) {
        file.createNewFile()
      }
      val output = OutputStreamWriter(FileOutputStream(file), "UTF-8")
      val writer = BufferedWriter(output)
      writer.use { it.write(str) }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Returns "" when the file is missing or reading fails.
   */
  fun readVelsarenData(): String {
    val file = velsarenFile
    try {
      if (file.isFile && file.exists()) {
        InputStreamReader(FileInputStream(file), "UTF-8").use { input ->
          val reader = BufferedReader(input)
          var line: String? = ""
          var str =""
          // readLine strips line endings, so multi-line content comes back joined without
          // separators.
          while (((reader.readLine()).also { line = it }) != null) {
            str += line
          }
          return str
        }
      }
      LogUtils.warn("readFileData", "check file exists?")
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return ""
  }

  fun calculateTotalTime(dreamId: Int, info: VelsarenExplorationInfo?): Int {
    var totalTime = 0
    if (DeviceHelper.getInstance()
        .getVelsarenVersion() == ToyDevice.DreamVersion.VERSION_2.version
    ) {
      val duration: KeyDurationData? =
        AlarmPreferences.getVelsarenDuration(DeviceHelper.getInstance().mac)
      if (duration != null) {
        val durationList = duration.key1
        if (durationList != null) {
          val durationF = durationList.get(dreamId)
          val durationFloat = durationF.toFloat()
          totalTime = (durationFloat / 1000f).toInt()
        }
      }
    } else if (info != null) {
      val executiveBean = info.dreamData
      if (executiveBean != null) {
        val velsaren = executiveBean.dreamData
        var duration: Long = 0
        var delay: Long = 0
        for (i in velsaren.indices) {
          duration += velsaren[i].duration
          delay += velsaren[i].delay
        }
        LogUtils.debug(TAG, "dreamData: " + executiveBean)
        // Adds up the duration and delay of every entry, not only the first nine that
        // applyVelsarenInfo sends.
        totalTime = (duration + delay).toInt()
        LogUtils.debug(
          TAG,
          "duration: $duration, delay:$delay, totalTime:$totalTime"
        )
      }
    }
    return totalTime
  }

  fun createVibLabelBackground(tagId: Int): GradientDrawable {
    // mutate() keeps the colour change from affecting other users of the same drawable resource.
    val gd = ContextCompat.getDrawable(MainApplication.getContext(), R.drawable.shape_dream_feel_label_bg)?.mutate()
      as GradientDrawable
    // Colours repeat every six ids, so tagId 7 looks like tagId 1. A negative id gives a negative
    // remainder in Kotlin and falls to the else branch.
    val color = when (tagId % 6) {
      0 -> "#DDC9FC"
      1 -> "#FFF9A1"
      2 -> "#CDDEFA"
      3 -> "#B8EFC8"
      4 -> "#FDDCB9"
      5 -> "#FBBBBF"
      else -> "#DDC9FC"
    }
    gd.setColor(Color.parseColor(color))
    return gd
  }
}
