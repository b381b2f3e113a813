/* Stand-in for the IM SDK (io.rong, not served): the soft keyboard height the kit saved. */
package io.rong.imkit.utils;

import android.content.Context;
import android.content.res.Configuration;

public final class RongUtils {
    private static final String PREFS = "rc_kit";

    private RongUtils() {
    }

    /** The saved height for this orientation; until one is saved, 0 (the caller then uses its own). */
    public static int getSaveKeyBoardHeight(Context context, int orientation) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getInt(orientation == Configuration.ORIENTATION_LANDSCAPE ? "kb_height_land" : "kb_height", 0);
    }

    public static void saveKeyboardHeight(Context context, int orientation, int height) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(orientation == Configuration.ORIENTATION_LANDSCAPE ? "kb_height_land" : "kb_height", height).apply();
    }
}
