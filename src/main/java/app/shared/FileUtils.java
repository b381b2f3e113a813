/*
 * Static file helpers for rounding, reading a UTF-8 text file, turning a double array into JSON
 * array text, unzipping into a directory, writing and deleting files. Most helpers report failure
 * by returning null or false and printing the stack trace. unzip is the exception: it throws
 * IOException, including for entries whose path would land outside the target directory.
 */
package app.shared;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;

public class FileUtils {

    /**
     * 数据保留一位小数并四舍五入
     */
    public static double roundToOneDecimal(float value) {
        // new BigDecimal(float) takes the float's exact binary value, so half-up rounding applies
        // to that value. For example, 2.25f gives 2.3. The returned double is the nearest double
        // to the rounded decimal.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 读取本地文件内容
     */
    public static String readFile(File file) {
        try {
            // A missing path or a directory is logged and returns null. Any exception also returns
            // null.
            if(file.isFile() && file.exists()) {
                InputStreamReader read = new InputStreamReader(new FileInputStream(file), "UTF-8");
                try {
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineText = null;
                String readText = "";
                while ((lineText = bufferedReader.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks are lost: "a" and "b"
                    // become "ab".
                    readText += lineText;
                }
                return readText;
                } finally {
                    read.close();
                }
            } else {
                Logger.error("","check file exists?");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            return null;
    }

    /**
     * 数组转字符串
     */
    public static String toJsonArray(double[] array){

        JSONArray jsonArray = new JSONArray();
        // An empty array gives "[]". JSONArray.put(double) rejects NaN and infinite values, and
        // those elements are left out after the trace is printed.
        if(array.length>0){

            for (int i =0; i < array.length;i++){
                try {
                    jsonArray.put(array[i]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
       return jsonArray.toString();
    }

    /*
     * zip格式compressedFile解压至filePath
     */
    public static void unzip(String compressedFile, String filePath) throws IOException {
        ZipFile zipFile = null;
        InputStream inputStream = null;
        OutputStream bufferedOutputStream = null;
        try {
            zipFile = new ZipFile(compressedFile);
            Enumeration entryEnum = zipFile.entries();

            if (null == entryEnum) {
                return;
            }

            ZipEntry zipEntry = null;
            while (entryEnum.hasMoreElements()) {
                zipEntry = (ZipEntry) entryEnum.nextElement();
                // Only entries with a positive size are written, so empty files are not created. A
                // file's parent directory must already exist, which an earlier directory entry can
                // provide.
                if (zipEntry.getSize() > 0) { // 文件
                    File file = new File(filePath + File.separator + zipEntry.getName());
                    // reject entries that would be written outside the target directory
                    if (!file.getCanonicalPath().startsWith(new File(filePath).getCanonicalPath() + File.separator)) {
                        throw new IOException("Entry outside of target directory: " + zipEntry.getName());
                    }
                    bufferedOutputStream =
                            new BufferedOutputStream(new FileOutputStream(file));
                    inputStream = zipFile.getInputStream(zipEntry);
                    byte[] buf = new byte[4096];
                    // 缓冲区
                    int len;
                    // Copies until read returns -1, flushing after each chunk.
                    while ((len = inputStream.read(buf, 0, 4096)) >= 0) {
                        bufferedOutputStream.write(buf, 0, len);
                        bufferedOutputStream.flush();
                    }
                    inputStream.close();
                    bufferedOutputStream.close();
                }
                if (zipEntry.isDirectory()) { // 文件夹
                    String fileDir = filePath + File.separator + zipEntry.getName();
                    File dir = new File(fileDir);
                    String targetPath = new File(filePath).getCanonicalPath();
                    // A directory entry may resolve to the target directory itself or to anywhere
                    // inside it.
                    if (!dir.getCanonicalPath().equals(targetPath) && !dir.getCanonicalPath().startsWith(targetPath + File.separator)) {
                        throw new IOException("Entry outside of target directory: " + zipEntry.getName());
                    }
                    dir.mkdirs();
                }
            }
        } finally {
            if (zipFile != null) {
                zipFile.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
        }
    }

    public static boolean writeFile(File file, String content) {
        try {
            // The return value of createNewFile is ignored. FileOutputStream replaces any existing
            // content rather than appending to it.
            if (!file.exists()) {
                file.createNewFile();
            }
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            BufferedWriter bufferedWriter = new BufferedWriter(writer);
            try {
                bufferedWriter.write(content);
            } finally {
                bufferedWriter.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Only regular files are deleted. A directory or a missing path returns false.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }
}
