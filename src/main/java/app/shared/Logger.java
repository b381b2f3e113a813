/*
 * Wraps android.util.Log for debug builds. Each method prefixes the tag with "kegel." and does
 * nothing unless enabled, which is read once from the application's debug flag when the class
 * loads.
 */
package app.shared;

import android.util.Log;

import com.quanolin.utils.MainApplication;

public class Logger {
    public static boolean enabled = MainApplication.get().isDebug();

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i("kegel." + tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        // Calls with a null or empty tag or message are dropped.
        if (enabled && tag != null && tag.length() != 0 && msg != null && msg.length() != 0) {
            // long messages are logged in chunks of 3072 characters
            while (msg.length() > 3072) {
                String chunk = msg.substring(0, 3072);
                // For example, a 7000-character message is logged as 3072, 3072 and then 856
                // characters.
                msg = msg.substring(3072);
                Log.d("kegel." + tag, chunk);
            }
            Log.d("kegel." + tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e("kegel." + tag, msg);
        }
    }
}
