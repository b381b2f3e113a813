package app.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanolin.utils.MainApplication;

public class SpUtils {
    private static SharedPreferences pref;

    /**
     * Opens the "spUtils" preferences file on first use, and later calls reuse that same instance.
     */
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
        // apply() writes to disk in the background without reporting failure.
        getPref().edit().putInt(key, v).apply();
    }
}
