/*
 * Reads and writes int and string values in a private preferences file of the application context,
 * named by the caller; each getInstance call wraps that file anew.
 */
package com.quanolin.drkegel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanolin.utils.MainApplication;

/**
 * One named preferences file of the app context, e.g. getInstance("bleDeviceInfo").
 */
public class SharedPrefs {
    private final SharedPreferences prefs;

    private SharedPrefs(String name) {
        prefs = MainApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance(String name) {
        return new SharedPrefs(name);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply changes the value in memory at once and saves the file in the background, with no
        // result to check.
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
