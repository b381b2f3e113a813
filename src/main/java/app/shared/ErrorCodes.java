/*
 * Keeps two static code maps, empty here, and tests whether an error code counts as recoverable.
 */
package app.shared;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodes {
    public static final String TAG = ErrorCodes.class.getSimpleName();

    public static Map<Integer, Integer> intCodeMap = new HashMap<>();
    public static Map<String, Integer> stringCodeMap = new HashMap<>();

    public static boolean isRecoverableCode(int code) {
        // Only the codes 1000, 1002 and 1301 are recoverable.
        return code == 1002 || code == 1301 || code == 1000;
    }
}
