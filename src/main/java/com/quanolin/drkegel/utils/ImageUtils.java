/*
 * Saves a bitmap either to a given file or into the device gallery. Before Android 10, the gallery
 * path writes a file under DCIM through saveBitmapToFile and then asks the media scanner to index
 * it. From Android 10 on, it inserts a MediaStore row, streams the compressed image into it and
 * publishes the row when the write is done.
 */
package com.quanolin.drkegel.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {}

    /**
     * 判断位图是否为空
     *
     * @param src 源位图
     * @return {@code true}: 是 {@code false}: 不是
     */
    private static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * 对应位图压缩为指定格式存入到指定的文件
     *
     * @param src
     *          源位图
     * @param file
     *          存储到的文件
     * @param format
     *          压缩格式
     * @param quality
     *          0~100, 大于100,100, 小于0,0
     * @param recycle
     *          是否回收 true: 是 false: 不是
     * @return {@code true}: 成功 {@code false}: 失败
     */
    public static boolean saveBitmapToFile(Bitmap src, File file, Bitmap.CompressFormat format, int quality,
        boolean recycle) {
        // These checks reject the bitmap before any stream is opened, so a false result from them
        // leaves the bitmap unrecycled even when recycle is true.
        if (isEmptyBitmap(src)) {
                Log.e("ImageUtils", "bitmap is empty.");
            return false;
        }
        if (src.isRecycled()) {
                Log.e("ImageUtils", "bitmap is recycled.");
            return false;
        }
        if (!FileUtils.createFileByDeleteOldFile(file)) {
                Log.e("ImageUtils", "create or delete file <" + file + "> failed.");
            return false;
        }
        OutputStream os = null;
        boolean ret = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // quality is passed to compress unchanged. Recycling only follows a compress call that
            // did not throw, and true is returned only when compress reports success.
            ret = src.compress(format, quality, os);
            if (recycle && !src.isRecycled()) {
                src.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * 对应位图压缩为指定格式存入并通知媒体更新,在Android10后修改为保存相册
     *
     * @param context
     *          上下文
     * @param src
     *          源位图
     * @param format
     *          The format of the compressed image
     * @param quality
     *          0~100, 大于100,100, 小于0,0
     * @param recycle
     *          是否回收
     */
    public static void saveBitmapToGallery(Context context, Bitmap src, Bitmap.CompressFormat format, int quality,
        boolean recycle) {
        // JPEG gets the JPG extension and other formats use their enum name. The quality is part
        // of the name, so quality 90 as PNG gives "<millis>_90.PNG". The same format choice sets
        // the MIME type below, for example image/png or image/jpeg.
        String formatStr = Bitmap.CompressFormat.JPEG.equals(format) ? "JPG" : format.name();
        String filename = System.currentTimeMillis() + "_" + quality + "." + formatStr;
        // 如果系统版本小于Android10
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //将图片保存相册
            File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // The file goes into a DCIM subfolder named after the package. If saving fails, no
            // broadcast is sent and the caller is not told.
            File file = new File(dcim, context.getPackageName() + "/" + filename);
            if (!saveBitmapToFile(src, file, format, quality, recycle)) return;
            //将文件保存到相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse("file://" + file.getAbsolutePath());
            intent.setData(uri);
            context.sendBroadcast(intent);
        } else { //Android10以后
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/" + (Bitmap.CompressFormat.JPEG.equals(format) ? "jpeg" : format.name().toLowerCase()));
            // Falls back to the internal images collection when external storage is not mounted.
            Uri external = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM+"/"+context.getPackageName());
            // IS_PENDING set to 1 keeps the new entry hidden from other apps while its bytes are
            // still being written.
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
            Uri insert = context.getContentResolver().insert(external, contentValues);
            if (insert == null) return;
            OutputStream out = null;
            try {
                out = context.getContentResolver().openOutputStream(insert);
                boolean ok = src.compress(format, quality, out);
                if (recycle && !src.isRecycled()) {
                    src.recycle();
                }
                // A false compress result is turned into an exception so that it takes the same
                // cleanup path as write errors. By then the bitmap has already been recycled if
                // that was requested.
                if (!ok) throw new IOException("compress failed");
                // 设置不独占模式，让其他程序可以访问
                contentValues.clear();
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                context.getContentResolver().update(insert, contentValues, null, null);
            } catch (Exception e) {
                // Removes the half-written entry so no empty or broken image stays in the gallery.
                context.getContentResolver().delete(insert, null, null);
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
