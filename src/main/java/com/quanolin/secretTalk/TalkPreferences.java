/*
 * Keeps the talk screen's menu and egg-timer settings in a private SharedPreferences file named by
 * TAG. The shared instance opens the file when it is first created, through
 * MainApplication.getContext(), so that context must be available before the first getInstance()
 * call. Getters supply defaults when a key was never written, and setters write through apply(),
 * which updates the in-memory values at once and saves to disk in the background.
 */
package com.quanolin.secretTalk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.quanolin.utils.MainApplication;

public class TalkPreferences {

    public static final String TAG = "TalkHelper";
    public final static String KEY_MENU_KEY = "vt_private_talk_menu_key";
    public final static String KEY_MENU_MODE_INDEX_PREFIX = "vt_private_talk_menu_mode_index_";
    public final static String KEY_EGG_MODE = "vt_private_talk_egg_mode";
    public final static String KEY_EGG_MINUTE = "vt_private_talk_egg_minute";
    public final static String KEY_EGG_SECOND = "vt_private_talk_egg_second";

    private SharedPreferences prefs = MainApplication.getContext()
            .getSharedPreferences(TAG, Context.MODE_PRIVATE);

    private static TalkPreferences instance;

    public static TalkPreferences getInstance() {
        if (instance == null) {
            instance = new TalkPreferences();
        }
        return instance;
    }

    private int getInt(@NonNull String key, @NonNull int defValue) {
        return prefs.getInt(key, defValue);
    }

    private long getLong(@NonNull String key, @NonNull long defValue) {
        return prefs.getLong(key, defValue);
    }


    private void putInt2(@NonNull String
                                 key, @NonNull int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void putLong2(@NonNull String key, @NonNull long value) {
        prefs.edit().putLong(key, value).apply();
    }


    public int getMenuKey() {
        return getInt(KEY_MENU_KEY, 0);
    }

    public int getMenuModeIndex(int key) {
        // Each menu key has its own stored index: key 3 reads "vt_private_talk_menu_mode_index_3",
        // defaulting to 0.
        return getInt(KEY_MENU_MODE_INDEX_PREFIX + key, 0);
    }

    public int getEggMinute() {
        // With nothing saved the egg time is 5 minutes and 0 seconds.
        return getInt(KEY_EGG_MINUTE, 5);
    }
    public int getEggMode() {
        return getInt(KEY_EGG_MODE, 0);
    }

    public int getEggSecond() {
        return getInt(KEY_EGG_SECOND, 0);
    }

    /**
     * Records key as the current menu key and stores index under that key's own entry, so
     * switching keys keeps each key's last index.
     */
    public void setMenuKey(int key,int index) {
        putInt2(KEY_MENU_KEY, key);
        putInt2(KEY_MENU_MODE_INDEX_PREFIX + key, index);
    }

    public void setEggMode(int mode) {
        putInt2(KEY_EGG_MODE, mode);
    }
    public void setEggTime(int min, int sec) {
        putInt2(KEY_EGG_MINUTE, min);
        putInt2(KEY_EGG_SECOND, sec);
    }


}
