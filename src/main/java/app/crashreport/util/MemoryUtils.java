/*
 * Gives the device's available and total memory as human-readable size strings. The available
 * figure comes from ActivityManager, and the total comes from the first line of /proc/meminfo.
 */
package app.crashreport.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtils {

    /**
     * 获取系统可用内存
     */
    public static String formatAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        // 将获取的内存信息写入MemoryInfo对象
        am.getMemoryInfo(memInfo);
        return Formatter.formatFileSize(context, memInfo.availMem);
    }

    /**
     * 获取系统总内存
     */
    public static String formatTotalMemory(Context context) {
        String str1 = "/proc/meminfo";
        long memoryTotalSize = 0;
        try {
            // 系统内存文件为/proc/meminfo
            FileReader fileReader = new FileReader(str1);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            // 读取meminfo第一行，系统内存大小
            String memInfoStr = bufferedReader.readLine();
            // The line is split on runs of whitespace, so "MemTotal:   2048 kB" becomes
            // ["MemTotal:", "2048", "kB"]. Index 1 is the size in kB, and 2048 times 1024 gives
            // 2097152 bytes.
            String[] arrayOfStr = memInfoStr.split("\\s+");
            for (String num : arrayOfStr) {
                // Each token is logged with the whole line used as the log tag.
                Log.i(memInfoStr, num + "\t");
            }
            // 获得系统总内存，单位为KB，转换为byte
            memoryTotalSize = Long.valueOf(arrayOfStr[1]).longValue() * 1024;
            bufferedReader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
        return Formatter.formatFileSize(context, memoryTotalSize);
    }
}
