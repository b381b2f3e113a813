/*
 * Copies a zip bundled in the app's assets into the app's external files area, extracts it into
 * the "music" subfolder there, and inserts each extracted file into MediaStore under the public
 * Music/appFolderName path. Before copying, it reads the zip's entry names, passes them to
 * MusicDeleter, and counts how many files in the public folder have matching names. The copy runs
 * unless the folder already existed, was not empty, and held exactly 3 matching files. The
 * temporary zip is deleted afterwards whether extraction worked or not.
 */
package com.quanolin.music;

import android.os.Build;
import android.os.Environment;

import com.quanolin.drkegel.utils.IoUtils;
import com.quanolin.utils.MainApplication;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.MediaFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import musicfiles.MusicDeleter;

public class MusicAssetInstaller {

    private static final String TAG = "MusicConstants";

    public static String appFolderName = "MagicMotion"; // 指定的文件夹名称
    public static String zipFileName = "internal.zip";
    public static String musicDirName = "music";
    public static String insertOkMarker = "insert_ok";

    /**
     * Computed once when the class is initialised, e.g. "music" + "/" + "internal.zip" gives
     * "music/internal.zip"; assigning new values to musicDirName or zipFileName later does not
     * change this path.
     */
    public static String zipAssetPath = musicDirName + File.separator + zipFileName;

    public static void installBundledMusic() {
        // 指定文件夹的路径
        String targetPath = Environment.DIRECTORY_MUSIC + File.separator + appFolderName;
        // targetPath stays relative (e.g. "Music/MagicMotion"); it is resolved to an absolute
        // public folder here and is later passed unchanged to insertMusicFile as the MediaStore
        // location.
        File targetDir = Environment.getExternalStoragePublicDirectory(targetPath);

        // 检查指定的文件夹是否存在
        boolean isFileExist = false;
        if (targetDir.exists() || targetDir.isDirectory()) {
            isFileExist = true;
        }
        // isFileExist keeps the value it had before mkdirs, so a folder created here still counts
        // as missing and forces the copy below.
        if (!isFileExist) {
            LogUtils.debug(TAG, "文件夹不存在，准备使用内置音乐");
            targetDir.mkdirs();
        }
        boolean isTargetFolderEmpty;
        // On Android 11 (API 30) and later the emptiness check gets the relative path with a
        // trailing separator; older versions get the absolute path of targetDir.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isTargetFolderEmpty = MediaFileUtils.isFolderEmpty(Environment.DIRECTORY_MUSIC+File.separator+appFolderName+File.separator);
        } else {
            isTargetFolderEmpty = MediaFileUtils.isFolderEmpty(targetDir.getPath());
        }
        int mp3Count = 0;
        InputStream inputStream = null;
        try {
           // An IOException from opening or reading the asset is rethrown as an unchecked
           // exception, so installation stops before anything is copied.
           inputStream = MainApplication.getContext().getAssets().open(zipAssetPath);

            // Reading the entry names consumes this stream, and the finally below closes it, so
            // the asset has to be opened a second time for copying.
            List<String> zipFiles = MediaFileUtils.getZipEntryNames(inputStream);
            // The entry names go to MusicDeleter.deleteMusicFiles before the folder is listed, so
            // the count below sees the folder after that call.
            MusicDeleter.deleteMusicFiles(zipFiles);
            if (isTargetFolderEmpty) {
                LogUtils.debug(TAG, "文件夹为空，准备使用内置音乐");
            } else {
                // 获取指定文件夹的列表
                File[] files = targetDir.listFiles();
                // Only files whose names equal a zip entry name are counted. If listFiles returns
                // null, Objects.requireNonNull throws a NullPointerException, which the
                // IOException handler does not catch.
                for (File file : Objects.requireNonNull(files)) {
                    if (zipFiles.contains(file.getName())) {
                        mp3Count++;
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Skip copying when all bundled tracks are already present
        if (isFileExist && !isTargetFolderEmpty && mp3Count == 3) {
            LogUtils.debug(TAG, "MP3文件已经存在，不需要操作");
        } else {
            LogUtils.debug(TAG, "准备复制" + zipFileName);
            // The zip is copied into the root of the app's external files area and extracted into
            // its music subfolder.
            File zipFile = MainApplication.getContext().getExternalFilesDir(null);
            if (!zipFile.exists()) {
                zipFile.mkdirs();
            }
            File toDir = MainApplication.getContext().getExternalFilesDir(musicDirName);
            if (null != toDir) {
                if (!toDir.exists()) {
                    toDir.mkdirs();
                }
            }
            String fromFile = zipFile + File.separator + zipFileName;
            LogUtils.debug(TAG, "开始复制 from：" + fromFile + ",to:" + toDir);
           FileOutputStream fos = null;
           boolean unzipped = false;
           try {
               // The asset is reopened because the first stream was closed after its entry names
               // were read.
               inputStream = MainApplication.getContext().getAssets().open(zipAssetPath);
               if (zipFile.exists()) {
                   fos = new FileOutputStream(fromFile);
                   byte[] buffer = new byte[1024];
                   int bytesRead;
                   while ((bytesRead = inputStream.read(buffer)) != -1) {
                       fos.write(buffer, 0, bytesRead);
                   }
                   fos.flush();
                   // Both streams are closed before unzipping so the zip on disk is complete;
                   // closeQuietly handles them again in finally.
                   inputStream.close();
                   fos.close();
                   MediaFileUtils.unzipFile(fromFile, toDir.getAbsolutePath());
                   // unzipped becomes true only after unzipFile returns; any exception during
                   // copying or extraction is printed and leaves it false.
                   unzipped = true;
               }
           } catch (Exception e){
               e.printStackTrace();
           } finally {
                // This runs in finally, so the temporary zip is deleted even when copying or
                // unzipping fails. After a successful unzip, every file then in toDir, including
                // files from earlier runs, is inserted into MediaStore.
                IoUtils.closeQuietly(fos);
                IoUtils.closeQuietly(inputStream);
                boolean success = MediaFileUtils.deleteFile(fromFile);
               LogUtils.debug(TAG, "unzip success,delete zip is " + success);

               // If unzipping failed, nothing is inserted; otherwise each file is inserted under
               // targetPath by its file name.
               File[] files = unzipped ? toDir.listFiles() : new File[0];
               for (File file : files) {
                   String mp3Name = file.getName();
                   // 将音频文件插入系统媒体库
                   MediaFileUtils.insertMusicFile(mp3Name, file.getAbsolutePath(),targetPath);
                   LogUtils.info(TAG,"插入MediaStore: "+mp3Name);
               }
           }
        }
    }

}
