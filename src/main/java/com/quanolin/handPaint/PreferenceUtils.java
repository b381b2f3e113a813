/*
 * Wraps SharedPreferences for two stores: a general one named after the package, read and written
 * by the value's type, and one named alarm_msg_id holding integer message ids.
 */
package com.quanolin.handPaint;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanolin.utils.MainApplication;

public class PreferenceUtils {
    /**
     * Read once when the class loads, so MainApplication's context must already be available on
     * first use.
     */
    private static final String PACKAGE_NAME = MainApplication.getContext().getPackageName();

    /**
     * Same value as Context.MODE_PRIVATE, so the store is private to this app.
     */
    public final static int MODE_PRIVATE = 0x0000;

    public static void putValue(String key, Object value) {
        if (value == null) return;
        // Dispatch is on the simple class name: a null value is dropped, and types other than
        // String, Integer, Boolean, Float and Long, such as Double, are not stored although commit
        // still runs.
        String type = value.getClass().getSimpleName();
        SharedPreferences sharedPreferences = MainApplication.getContext().getSharedPreferences(PACKAGE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }
        // commit writes synchronously on the calling thread, unlike apply in the alarm methods.
        editor.commit();
    }

    /**
     * patternObj is both the default and the type selector, so it must be non-null; e.g.
     * getValue(key, 0) returns an Integer, and an unsupported type returns null.
     */
    public static Object getValue(String key, Object patternObj) {
        String type = patternObj.getClass().getSimpleName();
        SharedPreferences sharedPreferences = MainApplication.getContext().getSharedPreferences(PACKAGE_NAME, MODE_PRIVATE);

        if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) patternObj);
        } else if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) patternObj);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) patternObj);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) patternObj);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) patternObj);
        }
        return null;
    }

    public static void putAlarmMessageId(String key, int messageId) {
        Context context = MainApplication.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("alarm_msg_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, messageId);
        editor.apply();
    }

    public static int getAlarmMessageId(String key) {
        Context context = MainApplication.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("alarm_msg_id", Context.MODE_PRIVATE);
        // Returns 0 when no id was stored for key.
        return sharedPreferences.getInt(key, 0);
    }

    public static void clearAlarmMessageIds() {
        Context context = MainApplication.getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("alarm_msg_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clears only the alarm_msg_id store; the general store is left untouched.
        editor.clear();
        editor.apply();
    }
}
