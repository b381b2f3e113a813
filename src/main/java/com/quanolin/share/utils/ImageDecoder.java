/*
 * Prepares images for sharing. It decodes a share item from a URL, a local file or an app resource
 * and shrinks it to a thumbnail. It can also compress a bitmap into a JPEG byte array under a size
 * cap, or write it as a JPEG file in external storage. buildThumbData chooses the source by the
 * item's type, then fits the result into a box using getScale. getFilePath either returns a local
 * path as is or writes the bitmap through getBmpForFile into one fixed file in the folder from
 * getImageCacheFile, so each write replaces the last. getShareUri turns such a file into a content
 * uri for other apps.
 */
package com.quanolin.share.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.quanolin.drkegel.utils.IoUtils;
import com.quanolin.share.share.VTImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDecoder {
    /**
     * Default cap of 32768 bytes, used by the two-argument bmpToByteArray and passed on by the
     * one-argument buildThumbData.
     */
    private static final int THUMB_MAX_SIZE = 32*1024;		//Byte
    /**
     * Side of the square box that the default thumbnail is fitted into.
     */
    private static final int THUMB_RESOLUTION_SIZE = 150;
    private static final int THUMB_SIZE = 150;
    /**
     * One fixed name, so every call to getBmpForFile overwrites the image written by the previous
     * call.
     */
    private static final String FILE_NAME = "share_image.jpg";
    public static final String IMAGE_CACHE_FILE_NAME = "shareImage";

    /**
     * Uses the 32768-byte default cap; the three-argument overload lowers the JPEG quality until
     * the bytes fit.
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        return bmpToByteArray( bitmap, THUMB_MAX_SIZE, needRecycle);
    }

    /**
     * Fits the item into a 150x150 box and keeps its aspect ratio, because byWH is false.
     */
    public static Bitmap buildThumbData(VTImage item) {
        return buildThumbData(item, THUMB_MAX_SIZE, THUMB_RESOLUTION_SIZE, THUMB_RESOLUTION_SIZE, false);
    }

    public static Bitmap clip(Bitmap bitmap, int x, int y, int width, int height, boolean recycle) {
        // A null or zero-sized source yields null instead of an exception from createBitmap.
        if(isEmptyBitmap(bitmap)) return null;
        // The rectangle must lie inside the source, or createBitmap throws
        // IllegalArgumentException.
        Bitmap clipBitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
        if(recycle && !bitmap.isRecycled()) bitmap.recycle();
        return clipBitmap;
    }

    public static int getBitmapSize(Bitmap bitmap) {
        // Reports the memory allocated for the pixels, which can exceed the size of the current
        // dimensions when a bitmap is reused; a null bitmap throws.
        return bitmap.getAllocationByteCount();
    }

    /**
     * The network call runs on a new thread because Android rejects network I/O on the main
     * thread. The caller waits for that thread and gets the decoded image, or null on failure.
     */
    public static Bitmap getBmaForUrl(final  String url){
        // A one-slot array lets the anonymous Runnable hand its result back, and join makes that
        // write visible to the caller.
        final Bitmap[] result = new Bitmap[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream inputStream = null;
                try {
                    // The cast needs an http or https URL, since other schemes open connections of
                    // another type.
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    inputStream = conn.getInputStream();
                    // decodeStream yields null when the body is not a decodable image, and that
                    // null is what the caller gets.
                    result[0] = BitmapFactory.decodeStream(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(inputStream);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }
        });
        thread.start();
        try {
            // The calling thread stays blocked for the whole download.
            thread.join();
        } catch (InterruptedException e) {
            // The interrupt flag is restored so that code further up still sees the interruption.
            Thread.currentThread().interrupt();
            return null;
        }
        return result[0];
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the shared cache file. Returns its absolute
     * path, or null when no external folder is available or writing fails.
     */
    public static String getBmpForFile(Context context, Bitmap bitmap) {
        String filePath = getImageCacheFile(context);
        if (filePath == null) {
            return null;
        }
        File fileDir = null;
        try {
            // filePath already ends with a separator, which gives a path of the form
            // <dir>/shareImage/share_image.jpg.
            fileDir = new File(filePath + FILE_NAME);
            if (fileDir != null) {
                if (!fileDir.exists()) {
                    // Recreates the folder in case it has been removed since getImageCacheFile
                    // made it.
                    fileDir.getParentFile().mkdirs();
                    fileDir.createNewFile();
                }
                // Opening the stream truncates an existing file, so the old image is replaced
                // rather than appended to.
                FileOutputStream fos = new FileOutputStream(fileDir);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (null != fileDir) {
            return fileDir.getAbsolutePath();
        }
        return null;
    }


    public static Bitmap getBmpForPath(String path){
        Bitmap bmp = BitmapFactory.decodeFile(path);
        Bitmap thumbBmp = null;
        if (bmp != null) {
            // Scales to exactly 150x150 without keeping the aspect ratio, so a 300x150 image is
            // squeezed to half its width.
            thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            // createScaledBitmap can return its source unchanged when no scaling is needed, and
            // recycling it then would recycle the result.
            if (bmp != thumbBmp) {
                bmp.recycle();
            }
        }
        return thumbBmp;
     }

    public static Bitmap getBmpForRes(int resId){
        // Resources come from the app-wide context held by ContextUtil.
        Context context = ContextUtil.getContext();
        Resources res = context.getResources();
        Bitmap bmp = BitmapFactory.decodeResource(res, resId);
        Bitmap thumbBmp = null;
        if (bmp != null) {
            thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            if (bmp != thumbBmp) {
                bmp.recycle();
            }
        }
        return thumbBmp;
    }

    /**
     * The content uri through which other apps read a shared image file. The manifest's file
     * provider serves the folders that getImageCacheFile uses.
     */
    public static Uri getShareUri(Context context, File file) {
        // getUriForFile throws IllegalArgumentException for a file outside the paths configured
        // for this authority.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".shareImage.provider", file);
    }

    /**
     * Returns "" for null data, for a type that yields no bitmap, or when decoding or writing the
     * cache file fails. Local images are returned by path without copying. Other images are
     * written to the shared cache file.
     */
    public static String getFilePath(Context context, VTImage data) {
        String filePath = "";
        if(null == data) return filePath;
        if(data.isLocalImage()){
            return data.getLocalPath();
        }
        Bitmap bitmap = null;
        if(data.isBitmapImage()){
            bitmap = data.getBitmap();
        }else if(data.isResImage()){
            // Resource images pass through buildThumbData and are shrunk first, while bitmap
            // images are written at full size.
            bitmap = ImageDecoder.buildThumbData(data);
        }
        if (bitmap == null) {
            return filePath;
        }
        String path = ImageDecoder.getBmpForFile(context, bitmap);
        // A failed write is reported as "" rather than null.
        return path == null ? filePath : path;
    }


    public static String getImageCacheFile(Context context) {
        // The external cache folder is tried first and the app's external Pictures folder second;
        // null is returned when neither is available.
        File dir = context.getExternalCacheDir();
        if(dir==null)
        {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        String imageFile = null;
        if (null != dir) {
            String dirPath = dir.getAbsolutePath();
            // The path ends with a separator so that callers can append a file name directly.
            imageFile = dirPath + File.separator + IMAGE_CACHE_FILE_NAME + File.separator;
            File zipFileDir = new File(imageFile);
            zipFileDir.mkdirs();
        }
        return imageFile;
    }

    /**
     * Returns the divisor that fits the source into the target. With a 150x150 target, a landscape
     * 1000x500 gives 6.67 and 3.33, rounded up to 7, so the result is 142x71. A portrait 500x1000
     * keeps 6.67 unrounded, giving 75x150.
     */
    public static double getScale(float dstWidth, float dstHeight, float srcWidth, float srcHeight) {
        double scale = 0.0;
        // Only landscape or square sources round the divisor up to a whole number. Portrait
        // sources keep the fractional value.
        if (srcWidth >= srcHeight) {
            float w = srcWidth / dstWidth;
            float h = srcHeight / dstHeight;
            if (w >= h) {
                scale = Math.ceil(w);
            } else {
                scale = Math.ceil(h);
            }
        } else {
            float w = srcWidth / dstWidth;
            float h = srcHeight / dstHeight;
            if (w >= h) {
                scale = w;
            } else {
                scale = h;
            }
        }

        // A zero-sized source gives a divisor of 0, which is replaced by 1 so the later divisions
        // stay finite.
        if (scale <= 0.0) {
            scale = 1.0;
        }
        return scale;
    }

    /**
     * Stretches to exactly dstWidth by dstHeight and scales each axis on its own. For example,
     * 200x100 to 100x100 uses factors 0.5 and 1.0, so the aspect ratio is not kept.
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double dstWidth, double dstHeight) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        if (dstWidth<= 0 || dstHeight <= 0) {
            return null;
        }
        float srcWidth = bitmap.getWidth();
        float srcHeight = bitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale((float) dstWidth / srcWidth, (float) dstHeight / srcHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) srcWidth, (int) srcHeight, m, true);
    }

    private static boolean isEmptyBitmap(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    /**
     * Encodes as JPEG, first at quality 100 and then at 90, 80 and so on down to 0, until the
     * bytes fit maxSize or quality 0 has been tried.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int maxSize, boolean needRecycle) {
        if (bmp == null) {
            return null;
        }
        if (bmp.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int quality = 90;
        // Qualities 90, 80 and so on down to 0 are tried in turn. If even quality 0 is above
        // maxSize, those bytes are returned anyway.
        while(output.toByteArray().length > maxSize && quality >= 0){
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        }
        // Recycling waits until compression is done, since compress needs the pixels.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * With byWH true the image is scaled to exactly w by h. Otherwise w and h form a box, and
     * getScale picks a divisor that keeps the aspect ratio.
     */
    public static Bitmap buildThumbData(VTImage item, int maxSize, int w, int h, boolean byWH) {
        if(null == item) return null;
        Bitmap bitmap = null;
        int capturedImageWidth;
        int capturedImageHeight;
        // Types are tried in the order net, local, resource; any other type, such as a plain
        // bitmap item, leaves bitmap null.
        if(item.isNetImage()){
            bitmap = getBmaForUrl(item.getNetImageUrl());
        }else if(item.isLocalImage()){
            // Local and resource images arrive already squeezed to 150x150, so with the default
            // 150 box getScale returns 1 and they stay 150x150.
            bitmap = getBmpForPath(item.getLocalPath());
        }else if(item.isResImage()){
            bitmap = getBmpForRes(item.getResId());
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            if (!byWH) {
                capturedImageWidth = bitmap.getWidth();
                capturedImageHeight = bitmap.getHeight();
                double scale = getScale(w, h, capturedImageWidth, capturedImageHeight);
                // The int cast truncates: a 1000x500 source with divisor 7 gives 500/7 = 71.4,
                // which becomes 71, and 1000/7 = 142.
                h = (int) ((double) capturedImageHeight / scale);
                w = (int) ((double) capturedImageWidth / scale);
            }
            Bitmap bitmapShare = Bitmap.createScaledBitmap(bitmap, w, h, true);
            if (bitmapShare != bitmap) {
                // The decoded source is recycled only when scaling produced a new bitmap.
                bitmap.recycle();
            }
            return bitmapShare;
        } else {
            // A null or recycled bitmap is handed back unchanged.
            return bitmap;
        }
    }
}
