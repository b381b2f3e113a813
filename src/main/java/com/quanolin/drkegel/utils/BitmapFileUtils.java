/*
 * Writes a bitmap to a file at fixed full quality, can recycle the bitmap afterwards, and reports
 * whether the compress call succeeded.
 */
package com.quanolin.drkegel.utils;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapFileUtils {

    /**
     * 判断位图是否为空
     *
     * @param src 源位图
     * @return {@code true}: 是 {@code false}: 不是
     */
    private static boolean isEmptyBitmap(Bitmap src) {
        return (src == null || src.getWidth() == 0 || src.getHeight() == 0);
    }

    /**
     * Returns false without writing when the bitmap is null or has a zero side, or when FileUtils
     * cannot provide the file. Otherwise it returns what Bitmap.compress reports, and false if
     * opening or writing the file throws.
     */
    public static boolean saveBitmapToFile(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (isEmptyBitmap(src)) {
            return false;
        }
        if (!FileUtils.createOrExistsFile(file)) {
            return false;
        }
            System.out.println(src.getWidth()  + ", " + src.getHeight());
        boolean ret = false;
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            ret = src.compress(format, 100, os);
            if (recycle && !src.isRecycled()) {
                src.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(os);
        }
        return ret;
    }
}
