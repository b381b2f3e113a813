/*
 * Keeps one integer vibration mode per dream id in its own "DreamAlarmVibMode" preference file,
 * keyed by KEY_DREAM_ID_PREFIX plus the id. A missing entry reads as -1. Because the file is
 * separate, clearing it leaves DreamAlarmManager's settings untouched.
 */
package velsaren

import android.content.Context
import android.content.SharedPreferences

import com.quanolin.utils.MainApplication

object VibModeStore {
  private var prefs: SharedPreferences? =
    MainApplication.getContext().getSharedPreferences("DreamAlarmVibMode", Context.MODE_PRIVATE)

  private fun putIntPref(key: String, value: Int) {
    prefs!!.edit().putInt(key, value).apply()
  }

  private fun getIntPref(key: String, defaultValue: Int): Int {
    return prefs!!.getInt(key, defaultValue)
  }

  fun setVibMode(dreamId: Int, vibMode: Int) {
    putIntPref(DreamAlarmKeys.KEY_DREAM_ID_PREFIX + dreamId, vibMode)
  }

  fun getVibMode(dreamId: Int): Int {
    return getIntPref(DreamAlarmKeys.KEY_DREAM_ID_PREFIX + dreamId, -1)
  }

  /**
   * commit() writes synchronously, unlike the apply() used by the setters, so the file is already
   * empty on disk when this returns.
   */
  fun clearAllVibModes() {
    val editor = prefs?.edit()
    editor?.clear()
    editor?.commit()
  }

  fun registerOnSharedPreferenceChangeListener(
    listener: SharedPreferences.OnSharedPreferenceChangeListener?
  ) {
    prefs?.registerOnSharedPreferenceChangeListener(listener)
  }

  fun unregisterOnSharedPreferenceChangeListener(
    listener: SharedPreferences.OnSharedPreferenceChangeListener?
  ) {
    prefs?.unregisterOnSharedPreferenceChangeListener(listener)
  }
}
