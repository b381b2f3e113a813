/*
 * Converts a timestamp string in the fixed ISO-like pattern into epoch milliseconds, returned as a
 * decimal string.
 */
package app.crashreport.util;

import java.text.SimpleDateFormat;

/**
 * 日期处理工具类
 */
public final class DateUtils {

    /**
     * ISO格式化器
     */
    private static final SimpleDateFormat ISO_DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /**
     * 将日期字符串转换为毫秒时间戳
     */
    public static final String parseToMillis(String dateStr) {
        // The input is trimmed first. A null input, or any text the pattern rejects, falls to the
        // catch, and the current time is returned instead.
        try {
            long timestamp = ISO_DATE_FORMAT.parse(dateStr.trim()).getTime();
            return String.valueOf(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(System.currentTimeMillis());
    }
}
