/*
 * File and MediaStore helpers for the app's music and media. They count files in a folder, delete
 * media rows together with their files, import a local audio file into the shared audio
 * collection, measure audio length, and list or extract the top-level files of a zip archive. On
 * Android 11 and later, counting goes through a MediaStore query; on older versions it goes
 * through the file system. insertMusicFile checks isMusicInMediaStore, inserts a row, copies bytes
 * with copyStream, then publishes the row and sends a broadcast. Contexts come from
 * MainApplication, and logging goes through LogUtils or Log under one tag.
 */
package com.quanolin.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.quanolin.music.MusicAssetInstaller;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class MediaFileUtils {
    private static final String logTag = "FileUtils MusicConstants";

    public static boolean isFolderEmpty(String path) {
        // A path counts as empty whenever countFiles finds nothing, which includes a missing
        // folder or a null query result.
        return countFiles(MainApplication.getInstance2(), path) == 0;
    }

    public static boolean copyStream(InputStream is, OutputStream os) {
        try {
            // Copies in 8192-byte chunks until read returns 0 or -1, then flushes; neither stream
            // is closed here, so the caller owns both, and any exception is printed and reported
            // as false.
            byte[] bs = new byte[8192];
            int count;
            while ((count = is.read(bs)) > 0) {
                os.write(bs, 0, count);
            }
            os.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int countFiles(Context context, String path) {
        Log.d(logTag, " countFiles: " + path);
        // From API 30 the string is matched against the MediaStore RELATIVE_PATH column, and below
        // that it is listed as a directory, so callers must pass a string that suits the branch
        // the device takes.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? countMediaFilesByPath(context, path) : countFilesInDirectory(path);
    }

    private static int countFilesInDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return 0;
        }

        // Only regular files directly inside count, not subdirectories or their contents;
        // listFiles gives null on an I/O error, which counts as 0.
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }

        int count = 0;
        for (File file : files) {
            if (file.isFile()) {
                count++;
            }
        }
        return count;
    }

    private static int countMediaFilesByPath(Context context, String targetPath) {
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.RELATIVE_PATH,
                MediaStore.Audio.Media.IS_MUSIC
        };

        // 査詢條件
        String selection = MediaStore.Audio.Media.RELATIVE_PATH + " = ?";
        // RELATIVE_PATH must match exactly, so files in subfolders are not counted, and IS_MUSIC
        // is only read, never filtered, so every audio row at that path counts.
        String[] selectionArgs = new String[]{targetPath};

        // 査詢 MediaStore
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
        );

        // 確認 Cursor 是否有效，返回文件數量
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count; // 返回目標路徑下的音頻檔案數量
        }

        return 0; // 無結果，返回 0
    }

    //刪除手機商店中的音樂文件
    public static void deleteMusicByTitle(String name) {
        // Deletes every audio row whose title equals name, in any folder; res is the number of
        // rows removed, and 0 only logs a warning.
        String musicFilter = MediaStore.Audio.Media.TITLE + " = ?";
        int res = MainApplication.getContext().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, musicFilter, new String[]{name});
        LogUtils.info(logTag, "deleteMusicFile: " + name + "，res：" + res);
        if (res <= 0) {
            LogUtils.warn(logTag, "删除 *.mp3文件失败");
        }
    }

    public static boolean deleteFile(String audioPath) {
        LogUtils.warn(logTag, "deleteFile: " + audioPath);
        File file = new File(audioPath);
        // Only an existing regular file is deleted; a directory or a missing path returns false.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static void deleteMediaFile(File file) {
        Context context = MainApplication.getContext();
        // Directories are walked recursively, which deletes their contents but not the directory
        // itself; a media file leaves the disk only after its MediaStore row is deleted, while
        // other extensions are deleted directly.
        if (file.isFile()) {
            String fileName = file.getPath();
            Log.d(logTag, "deleteMusicFile: " + fileName);
            // Extension checks are case-sensitive, so e.g. .MP4 falls through to the plain delete
            // at the end.
            if (fileName.endsWith(".mp4")) {
                // Video and image rows are matched on the full path in the _data column.
                int res = context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data = ?", new String[]{fileName});
                if (res > 0) {
                    //從本地中刪除該文件
                    file.delete();
                } else {
                    LogUtils.warn(logTag, "删除*.mp4文件失败");
                }
            } else if (fileName.endsWith(".mp3")) {
                // Audio rows are matched on the file name alone, so a same-named audio file in
                // another folder also loses its row.
                String musicFilter = MediaStore.Audio.Media.DISPLAY_NAME + " = ?";
                int res = context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, musicFilter, new String[]{file.getName()});
                LogUtils.info(logTag, "deleteMusicFile: " + file.getName() + "，res：" + res);
                if (res > 0) {
                    //從本地中刪除音樂文件
                    file.delete();
                } else {
                    LogUtils.warn(logTag, "删除 *.mp3文件失败");
                }
            } else if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".bmp")) {
                int res = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data = ?", new String[]{fileName});
                if (res > 0) {
                    //從本地中刪除該文件
                    file.delete();
                } else {
                    LogUtils.warn(logTag, "删除*.jpg文件失败");
                }
            } else {
                file.delete();
            }
        } else {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (File file2 : files) {
                deleteMediaFile(file2);
            }
        }
    }

    private static void validateZipEntry(File zipEntry, String targetZipDir)
            throws IOException {
        File targetDir = new File(targetZipDir);
        // Canonical paths resolve .. and symbolic links before the prefix check, so an entry that
        // resolves outside the directory throws.
        String targetDirPath = targetDir.getCanonicalPath();
        String targetEntryPath = zipEntry.getCanonicalPath();

        if (!targetEntryPath.startsWith(targetDirPath)) {
            throw new IOException("Found Zip Path Traversal Vulnerability with "
                    + targetDirPath);
        }
    }

    public static long getAudioDuration(final String path) {
        long duration = 0;
        // A null or empty path, or an IOException from setDataSource or prepare, leaves the
        // duration at 0.
        if (path != null && !path.isEmpty()) {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(path);
                mp.prepare();
                duration = mp.getDuration(); //音檔長度（毫秒）

            } catch (IOException e) {
                LogUtils.error(logTag, e.getMessage());
            }
            mp.stop();
            mp.reset();
            mp.release();
        }
        return duration;
    }

    public static void insertMusicFile(String name,
                                       String path,
                                       String relativePath) {

        //文件的存放地
        File localTargetFile = Environment.getExternalStoragePublicDirectory(relativePath + File.separator + name);

        //插入到媒体库中
        ContentResolver contentResolver = MainApplication.getContext().getContentResolver();
        // Nothing is inserted when any audio row already has this display name, whatever its
        // folder.
        LogUtils.info(logTag, "insetToMusic，name: " + name +
                "\npath:" + path + "\nrelativePath:" + relativePath + "\nlocalTargetFile:" + localTargetFile.getAbsolutePath());

        // 有該音樂文件就不插入到本地中
        if (isMusicInMediaStore(name)) {
            LogUtils.info(logTag, "本地已经有了该音乐文件: " + name);
            return;
        }
        LogUtils.info(logTag, "本地没有该音乐文件: " + name);
        ContentValues values = new ContentValues();
        //指定插入的位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Audio.Media.RELATIVE_PATH, relativePath);
            // IS_PENDING 1 keeps the new row hidden from other apps until the update after the
            // copy sets it back to 0.
            values.put(MediaStore.Audio.Media.IS_PENDING, 1);
        } else {
            // Before Android 10 the row points at the absolute target built from relativePath and
            // name under the public external storage directory.
            values.put(MediaStore.Audio.Media.DATA,
                    localTargetFile.getAbsolutePath());
        }

        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/x-mpeg");
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        // The duration is read from the source file at path before any bytes are copied.
        values.put(MediaStore.Audio.Media.DURATION, getAudioDuration(path));
        // replace removes every .mp3 occurrence, e.g. song.mp3 gives the title song.
        values.put(MediaStore.Audio.Media.TITLE, name.replace(".mp3", ""));
        values.put(MediaStore.Audio.Media.ALBUM, "MagicMotion");
        values.put(MediaStore.Audio.Media.ARTIST, "MagicMotion");

        // A null Uri means no row was created, and the method ends without copying or
        // broadcasting.
        Uri insert = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        LogUtils.info(logTag, "inset: " + insert);

        if (insert != null) {
            //本地文件复制到媒体库中
            boolean copied = false;
            // Both streams close when the block ends; a null output stream makes copyStream fail,
            // which also leads to the row being deleted.
            try (OutputStream os = contentResolver.openOutputStream(insert);
                 InputStream is = new FileInputStream(path)) {
                copied = copyStream(is, os);
                LogUtils.info(logTag, "copySuccess: " + copied);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!copied) {
                // A failed copy removes the half-made row so no empty entry stays in the
                // collection.
                contentResolver.delete(insert, null, null);
                return;
            }

            //写入完成通知成功
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Clearing first leaves only IS_PENDING in the update. This runs only once the
                // copy has succeeded. The same holds for the broadcast, which
                // goes only to this app's package.
                values.clear();
                values.put(MediaStore.Audio.Media.IS_PENDING, 0);

                contentResolver.update(insert, values, null, null);
            }

            MainApplication.getContext().sendBroadcast(new Intent(MusicAssetInstaller.insertOkMarker)
                    .setPackage(MainApplication.getContext().getPackageName()));
        }
    }

    /**
     * 判斷指定名稱的檔案是否存在於 MediaStore 中。
     *
     * @param name 要查詢的檔案名稱
     * @return 如果檔案存在，返回 true；否則返回 false
     */

    private static boolean isMusicInMediaStore(String name) {
        // 查詢的目標 URI
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // 定義查詢條件，查詢 DISPLAY_NAME 欄位等於指定檔案名稱的項目
        String selection = MediaStore.Audio.Media.DISPLAY_NAME + " = ?";
        // 查詢條件的參數，將檔案名稱作為參數傳入
        String[] selectionArgs = new String[]{name};
        // 使用 ContentResolver 查詢 MediaStore
        Cursor cursor = MainApplication.getContext().getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DISPLAY_NAME}, selection, selectionArgs, null);
        boolean isInMediaStore = false;
        // 確認 Cursor 是否有效，則檢查查詢結果的數量，並關閉 Cursor 以釋放資源
        if (cursor != null) {
            try (cursor) {
                // The display name is matched across the whole external audio collection
                // regardless of folder, and the try releases the cursor after counting.
                isInMediaStore = cursor.getCount() > 0;
            }
        }

        return isInMediaStore;
    }

    public static ArrayList<String> getZipEntryNames(InputStream inputStream) throws IOException {
        ZipInputStream zis = new ZipInputStream(inputStream);
        ZipEntry entry;
        ArrayList<String> zipEntryNames = new ArrayList<>();
        while ((entry = zis.getNextEntry()) != null) {
            String entryName = entry.getName();
            // Only file entries at the archive root are listed, and names containing a slash are
            // skipped; getNextEntry moves past skipped entries by itself.
            if (!entry.isDirectory() && !entryName.contains("../") && !entryName.contains("/")) {
                zipEntryNames.add(entryName);
                zis.closeEntry();
            }
        }
        // Closing the ZipInputStream also closes the inputStream passed in.
        zis.close();

        return zipEntryNames;
    }

    /**
     * 將ZIP文件解壓縮到指定的目標目錄中 target/
     *
     * @param zipFilePath 要解壓縮的ZIP文件的完整路徑
     * @param targetPath  目標目錄，您要將文件解壓到的位置
     * @throws IOException 如果解壓過程中發生檔案相關問題，會拋出IOException
     */
    public static void unzipFile(String zipFilePath, String targetPath) throws IOException {
        LogUtils.info(logTag, "zipFilePath: " + zipFilePath);
        LogUtils.info(logTag, "targetPath: " + targetPath);

        OutputStream fileOutputStream = null;
        InputStream zipInputStream = null;

        // 嘗試打開ZIP文件
        ZipFile zipFile = new ZipFile(zipFilePath);

        try {
            // 獲取ZIP文件中的所有條目（文件和目錄）
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            if (entries == null) {
                return;
            }
            // 循環遍歷ZIP文件中的所有條目
            while (entries.hasMoreElements()) {
                // 獲取當前條目
                ZipEntry entry = entries.nextElement();
                // 獲取條目的名稱，通常包含相對於zip根目錄的路徑
                String entryName = entry.getName();
                // Any name containing a slash is skipped, so only files at the archive root are
                // extracted into targetPath.
                if (entryName.contains("../") || entryName.contains("/")) {
                    //略過 target/..
                    continue;
                }

                File theFile = new File(targetPath + File.separator + entryName);
                // The entry is checked against its own parent directory; an IOException here stops
                // extraction and leaves the files already written in place.
                validateZipEntry(theFile, theFile.getParent());

                // 如果當前條目的大小大於0，表示它是一個文件
                if (entry.getSize() > 0) {
                    // 新文件的輸出流，這將用於將文件內容寫入目標位置
                    fileOutputStream = new BufferedOutputStream(new FileOutputStream(theFile));
                    // 打開當前文件的輸入流，這將用於讀取文件的內容
                    zipInputStream = zipFile.getInputStream(entry);

                    // 定義一個緩衝區用於存儲數據，這有助於提高文件讀取和寫入的效率
                    byte[] buff = new byte[4096];

                    // 不斷從輸入流中讀取數據，直到沒有更多的數據可讀為止
                    int len;
                    // Only entries with a known size above zero reach this loop, so empty files
                    // and entries of unknown size (-1) are not created, and an existing file of
                    // the same name is overwritten; each chunk is flushed as it is written until
                    // read returns -1.
                    while ((len = zipInputStream.read(buff, 0, buff.length)) >= 0) {
                        // 將讀取的數據寫入輸出流，這將創建新文件的內容
                        fileOutputStream.write(buff, 0, len);
                        fileOutputStream.flush();
                    }

                    // 完成寫入後，關閉輸入流和輸出流
                    zipInputStream.close();
                    fileOutputStream.close();
                    // Nulling both after closing keeps the finally block from closing them a
                    // second time.
                    fileOutputStream = null;
                    zipInputStream = null;
                }
                if (entry.isDirectory()) {
                    // 如果條目是一個目錄，嘗試創建相應的目錄
                    entryName = targetPath + File.separator + entry.getName();
                    File temp = new File(entryName);
                    temp.mkdirs();
                }
            }
        } finally {
            // 最後，關閉ZIP文件
            zipFile.close();
            // Runs on success and on an exception: the zip file is closed first, then any stream
            // an interrupted entry left open.
            if (zipInputStream != null) zipInputStream.close();
            if (fileOutputStream != null) fileOutputStream.close();
        }
    }
}
