// Stand-in for the IM SDK's crash capture (cn.rongcloud.xcrash): lists the tombstone files
// XCrash wrote, oldest first, and reads one back into its fields and sections.
package cn.rongcloud.xcrash;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TombstoneManager {
    private static final Pattern FIELD = Pattern.compile("^([^:']+): '(.*)'$");

    private TombstoneManager() {
    }

    public static File[] getJavaTombstones() {
        return list(XCrash.JAVA);
    }

    public static File[] getNativeTombstones() {
        return list(XCrash.NATIVE);
    }

    public static File[] getAnrTombstones() {
        return list(XCrash.ANR);
    }

    static File[] list(String kind) {
        File dir = XCrash.logDir();
        File[] files = dir == null ? null : dir.listFiles((d, name) ->
                name.startsWith("tombstone_") && name.endsWith("." + kind + XCrash.SUFFIX));
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    /** Header lines "Key: 'value'" and sections "name:" up to a blank line, by key or name. */
    public static Map<String, String> parse(File file) throws IOException {
        Map<String, String> map = new HashMap<>();
        try (BufferedReader r = new BufferedReader(new FileReader(file))) {
            String section = null;
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = r.readLine()) != null) {
                if (section != null) {
                    if (line.isEmpty()) {
                        map.put(section, body.toString());
                        section = null;
                    } else {
                        body.append(body.length() > 0 ? "\n" : "").append(line);
                    }
                    continue;
                }
                Matcher m = FIELD.matcher(line);
                if (m.matches()) {
                    map.put(m.group(1), m.group(2));
                } else if (line.endsWith(":")) {
                    section = line.substring(0, line.length() - 1);
                    body.setLength(0);
                }
            }
            if (section != null) {
                map.put(section, body.toString());
            }
        }
        return map;
    }
}
