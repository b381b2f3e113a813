/*
 * Keeps one growing text log per key in a static map shared by the whole process. append starts or
 * extends a key's log and getLog reads it back, while the singleton instance holds no state of its
 * own.
 */
package com.quanolin.vtble;

import java.util.HashMap;

/**
 * Collects log text per key.
 */
public class LogBuffer {

    private final static LogBuffer INSTANCE = new LogBuffer();
    private static HashMap<String, StringBuffer> logs = new HashMap<>();

    public static void append(String key, String text, boolean reStart) {
        // reStart throws away any earlier text for the key before this append.
        if (reStart) {
            logs.put(key, new StringBuffer());
        }
        StringBuffer s = logs.get(key);
        if (s == null) {
            s = new StringBuffer();
            logs.put(key, s);
        }
        // A new or emptied log gets the arrow prefix first, so append("a", "x", true) leaves "
        // -------> x".
        if (s.length() == 0) {
            s.append(" -------> ");
        }
        s.append(text);
    }

    public static LogBuffer getInstance() {
        return INSTANCE;
    }

    public static String getLog(String key) {
        StringBuffer sb = logs.get(key);
        // An unknown key reads as an empty string rather than null.
        if (sb == null) {
            return "";
        }
        return sb.toString();
    }
}
