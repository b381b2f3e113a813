package com.quanolin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app settings, kept as strings in the preferences file named after the package, each under
 * "MMConfig_" + the key's name (the change listeners compare keys in that form). A key never
 * stored reads as its default, so readers that parse the value always get text they can parse.
 */
public class ConfigStore {

    public enum ConfigKey {
        MMCONFIGURE_BACKGROUNDCTRL("false"),
        MMCONFIGURE_LEDCTRL("false"),
        MMCONFIGURE_OVERTURNCTRL("false"),
        /** 0 soft, 1 normal, 2 crazy (MMSettingFragment); normal plays at 100 %. */
        MMCONFIGURE_STRENGTH_MODE("1"),
        MMCONFIGURE_MANUAL("0"),
        MMCONFIGURE_PRIVATE("false"),
        MMCONFIGURE_PRIVATE_PWD(""),
        MMCONFIGURE_GUIDE_USER("false"),
        MMCONFIGURE_GUIDE_CHART("false"),
        MMCONFIGURE_USER_PRIVACY_AGREEMENT("false"),
        MMCONFIGURE_DEVICE_ACTIVE("false"),
        MMCONFIGURE_DUAL_MOTOR_SWITCH("false"),
        MMCONFIGURE_DUAL_MOTOR_MODE("0"),
        MMCONFIGURE_DUAL_MOTOR_STRENGTH("0"),
        /** Empty: the web games fall back to their own defaults. */
        MMCONFIGURE_WEB_GAME_ROOMTIME(""),
        MMCONFIGURE_WEB_GAME_STRENGTH(""),
        PERMISSION_DATA_COLLECT("false"),
        PERMISSION_DATA_SHARE("false"),
        PERMISSION_DATA_IM("false");

        final String defaultValue;

        ConfigKey(String defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    private final SharedPreferences prefs;

    public ConfigStore() {
        Context context = MainApplication.getContext();
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String get(ConfigKey key) {
        return prefs.getString("MMConfig_" + key, key.defaultValue);
    }

    public void put(ConfigKey key, String value) {
        prefs.edit().putString("MMConfig_" + key, value).apply();
    }
}
