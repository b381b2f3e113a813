/*
 * Formats a double with at most one decimal place, and parses numeric text to an int, falling back
 * to 0.
 */
package com.quanolin.drkegel.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.DecimalFormat;

public class NumberUtils {
    private static final String TAG = "j";

    /**
     * 格式化小数，最多保留一位
     * 如 0.23 => 0.2
     * 如 22 => 22
     */
    public static String formatDecimal(double num) {
        DecimalFormat decimal = new DecimalFormat("#.#");
        return decimal.format(num);
    }

    public static int parseInt(String src) {
        int intValue = 0;
        if (!TextUtils.isEmpty(src)) {
            try {
                // Parses the text as a double and truncates toward zero, so "3.9" gives 3 and
                // "-3.9" gives -3. Null, empty or non-numeric text leaves the result at 0.
                intValue = (int) Double.valueOf(src).doubleValue();
            } catch (Exception e) {
                Log.e(TAG, "string2Int: " + e.getMessage());
            }
        }
        return intValue;
    }

}
