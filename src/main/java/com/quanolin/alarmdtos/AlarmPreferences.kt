/*
 * Stores alarm settings for each device in a private SharedPreferences file, and every key starts
 * with the device address. Hours, minutes, repeat time, ring index and ring size are kept together
 * as one Gson-serialized DtosAlarmInfoBean. Each setter reads the whole bean, or the defaults if
 * none is stored, changes one field and writes the full JSON back. Status, the enabled flag and
 * the duration data each have their own key. The two in-memory flags are kept next to the stored
 * values but are never written to storage here.
 */
package com.quanolin.alarmdtos

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.quanolin.utils.MainApplication

object AlarmPreferences {
    private val gson = Gson()

    /**
     * These defaults are used when no bean is stored for an address: 12:00, repeat 300, ring index
     * 0 and ring size 10. They are returned to the caller but not saved until a setter runs.
     */
    private const val DEFAULT_HOURS = 12
    private const val DEFAULT_MINUTES = 0
    private const val DEFAULT_REPEAT_TIME: Long = 300
    private const val DEFAULT_RING_INDEX = 0
    private const val DEFAULT_RING_SIZE = 10

    @JvmField
    var alarmActive = false
    @JvmField
    var velsarenActive = false

    enum class AlarmStatus(
        var status: Int
    ) {
        IDE(0),
        ALARM(1),
        VELSAREN(2);
    }

    /**
     * This is opened when the object is first touched, so MainApplication must already have its
     * instance at that point.
     */
    private val preferences = MainApplication.getInstance().getSharedPreferences("ALARM_DTOS", Context.MODE_PRIVATE)
    private const val ALARM_INFO_SUFFIX = "alarm_info"
    private const val VELSAREN_DURATION_SUFFIX = "velsaren_duration"
    private const val ALARM_STATUS_SUFFIX = "alarm_status"

    /**
     * Keys have the form "<address>_alarm_info", and a missing key reads as an empty string.
     */
    private fun getAlarmInfoJson(address: String): String {
        return readString("${address}_$ALARM_INFO_SUFFIX", "")
    }

    /**
     * Builds a fresh default bean whenever nothing is stored, so callers never get null.
     */
    private fun getAlarmInfo2(address: String): DtosAlarmInfoBean {
        val alarmSetInfoJson = getAlarmInfoJson(address)
        return if (TextUtils.isEmpty(alarmSetInfoJson)) {
            DtosAlarmInfoBean(
                DEFAULT_HOURS,
                DEFAULT_MINUTES,
                DEFAULT_REPEAT_TIME,
                DEFAULT_RING_INDEX,
                DEFAULT_RING_SIZE
            )
        } else {
            gson.fromJson(alarmSetInfoJson, DtosAlarmInfoBean::class.java)
        }
    }

    private fun writeAlarmInfoJson(address: String, alarmInfoJson: String) {
        writeString("${address}_$ALARM_INFO_SUFFIX", alarmInfoJson)
    }

    private fun writeVelsarenDurationJson(address: String, velsarenDurationJson: String) {
        writeString("${address}_$VELSAREN_DURATION_SUFFIX", velsarenDurationJson)
    }

    /**
     * This is a read-modify-write, so the other fields keep their stored values, or the defaults
     * if nothing was stored yet.
     */
    fun setHours(address: String, hours: Int) {
        val gson = Gson()
        val alarmSetInfo = getAlarmInfo2(address).apply {
            this.hours = hours
        }
        val alarmSetInfoJson = gson.toJson(alarmSetInfo)
        writeAlarmInfoJson(address, alarmSetInfoJson)
    }

    fun setMinutes(address: String, minutes: Int) {
        val gson = Gson()
        val alarmSetInfo = getAlarmInfo2(address).apply {
            this.minutes = minutes
        }
        val alarmSetInfoJson = gson.toJson(alarmSetInfo)

        writeAlarmInfoJson(address, alarmSetInfoJson)
    }

    /**
     * Stores the enum's int code rather than its name, and getStatus2 maps the code back.
     */
    fun setStatus(address: String, value: AlarmStatus) {
        val status = value.status
        writeInt("${address}_$ALARM_STATUS_SUFFIX", status)
    }

    /**
     * The bare address is the enabled-flag key that isAlarmEnabled reads. It is set to true even
     * when both fields of data are null.
     */
    fun applyScriptData(data: DtosKvdbScriptData, address: String) {
        writeBoolean(address, true)
        data.key0Size?.let {
            val alarmSetInfo = getAlarmInfo2(address).apply {
                // If value is null, the !! throws NullPointerException after the enabled flag is
                // already written but before the ring size is saved.
                ringSize = it.value?.toInt()!!
            }
            val alarmSetInfoJson = gson.toJson(alarmSetInfo)
            writeAlarmInfoJson(address, alarmSetInfoJson)
        }
        // The duration object is stored as JSON exactly as given, and getVelsarenDuration reads it
        // back.
        data.keyDuration?.let {
            val velsarenDurationJson = gson.toJson(it)
            writeVelsarenDurationJson(address, velsarenDurationJson)
        }
    }

    fun getHours2(address: String): Int {
        val alarmSetInfo = getAlarmInfo2(address)
        return alarmSetInfo.hours
    }

    fun getMinutes2(address: String): Int {
        val alarmSetInfo = getAlarmInfo2(address)
        return alarmSetInfo.minutes
    }

    fun getRepeatTime2(address: String): Long {
        val alarmSetInfo = getAlarmInfo2(address)
        return alarmSetInfo.repeatTime
    }

    /**
     * Maps the three known repeat values to positions: 300 gives 0, 600 gives 1 and 1200 gives 2.
     * Any other value, such as 900, also gives 0.
     */
    fun getRepeatTimeIndex(address: String): Int {
        return when (getRepeatTime2(address)) {
            300L -> 0
            600L -> 1
            1200L -> 2
            else -> 0
        }
    }

    /**
     * A missing key defaults to IDE's code 0, and any code other than 1 or 2 also maps to IDE; for
     * example, 5 gives IDE.
     */
    fun getStatus2(address: String): AlarmStatus {
        val status = readInt("${address}_$ALARM_STATUS_SUFFIX", AlarmStatus.IDE.status)
        return when (status) {
            AlarmStatus.VELSAREN.status -> AlarmStatus.VELSAREN
            AlarmStatus.ALARM.status -> AlarmStatus.ALARM
            else -> AlarmStatus.IDE
        }
    }

    fun getRingIndex2(address: String): Int {
        val alarmSetInfo = getAlarmInfo2(address)
        return alarmSetInfo.ringIndex
    }

    fun getRingSize2(address: String): Int {
        val alarmSetInfo = getAlarmInfo2(address)
        return alarmSetInfo.ringSize
    }

    /**
     * Returns null when nothing is stored for the address, unlike the alarm bean, which falls back
     * to defaults.
     */
    fun getVelsarenDuration(address: String): KeyDurationData? {
        val velsarenDurationJson = readString("${address}_$VELSAREN_DURATION_SUFFIX", "")
        return if (TextUtils.isEmpty(velsarenDurationJson)) {
            null
        } else {
            gson.fromJson(velsarenDurationJson, KeyDurationData::class.java)
        }
    }

    /**
     * With the default of 300, this is true for an address that was never configured.
     */
    fun hasRepeat(address: String): Boolean {
        return getRepeatTime2(address) > 0
    }

    fun isAlarmEnabled(address: String): Boolean {
        return readBoolean(address, false)
    }

    fun setRepeatTime(address: String, repeatTime: Long) {
        val gson = Gson()
        val alarmSetInfo = getAlarmInfo2(address).apply {
            this.repeatTime = repeatTime
        }
        val alarmSetInfoJson = gson.toJson(alarmSetInfo)
        writeAlarmInfoJson(address, alarmSetInfoJson)
    }

    fun setRingIndex(address: String, ringIndex: Int) {
        val gson = Gson()
        val alarmSetInfo = getAlarmInfo2(address).apply {
            this.ringIndex = ringIndex
        }
        val alarmSetInfoJson = gson.toJson(alarmSetInfo)
        writeAlarmInfoJson(address, alarmSetInfoJson)
    }

    private fun readBoolean(key: String?, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    private fun readFloat(key: String?, defValue: Float): Float {
        return preferences.getFloat(key, defValue)
    }

    private fun readInt(key: String?, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    private fun readLong(key: String?, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    private fun readString(key: String, defValue: String?): String {
        return preferences.getString(key, defValue).toString()
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a read
     * made right after a write already sees the new value.
     */
    private fun writeBoolean(key: String?, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    private fun writeFloat(key: String?, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    private fun writeInt(key: String?, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    private fun writeLong(key: String?, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    private fun writeString(key: String?, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
