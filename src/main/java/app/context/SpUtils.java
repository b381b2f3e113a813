/*
 * Static int, boolean and string access to the "spUtils" preferences file. The file is opened
 * lazily from the MainApplication context on first use and then reused. Writes use apply(), so
 * they show in memory at once and reach disk asynchronously.
 */
package app.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanolin.utils.MainApplication;

public class SpUtils {
    private static SharedPreferences pref;

    private static SharedPreferences getPref() {
        if (pref == null) {
            pref = MainApplication.getContext().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
        }
        return pref;
    }

    public static int getInt(String key, int def) {
        return getPref().getInt(key, def);
    }

    public static void putInt(String key, int v) {
        getPref().edit().putInt(key, v).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPref().getBoolean(key, def);
    }

    public static String getString(String key, String def) {
        return getPref().getString(key, def);
    }

    public static void putString(String key, String v) {
        getPref().edit().putString(key, v).apply();
    }
}
