/*
 * Wraps Glide image loading into ImageViews with shared caching options, converts between dp and
 * px with a cached screen density, and supplies a transformation that crops to the target aspect
 * ratio and rounds chosen corners. The plain load methods apply glideOptions, which caches all
 * variants on disk and keeps the memory cache on. The rounded loaders build fresh options that
 * hold only a RoundedCornersTransform, whose pixel radius comes from dpToPx. The class also
 * extends Glide's AppGlideModule without overriding anything.
 */
package com.quanolin.drkegel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class KegelGlideUtil extends com.bumptech.glide.module.AppGlideModule {
    /**
     * Set on first use by getScreenDensity, where -1 marks it as not yet read; once it holds a
     * positive value it is never refreshed.
     */
    private static float screenDensity = -1;
    private static RequestOptions glideOptions = new RequestOptions();

    static {
        glideOptions = glideOptions.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
    }

    public static void clearGlideCache(Context context) {
        // Glide clears the disk cache only off the main thread and memory only on it.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
        new Handler(Looper.getMainLooper()).post(() -> Glide.get(context).clearMemory());
    }

    /**
     * 根据像素密度和缩放因子将dp单位转化为px
     */
    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28 px.
        float density = getScreenDensity(context);
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Reads the density from the first Context passed in and returns that cached value on every
     * later call, whatever Context is passed.
     */
    public static float getScreenDensity(Context context) {
        if (screenDensity <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenDensity = metrics.density;
        }
        return screenDensity;
    }

    /**
     * 加载本地资源图片
     *
     * @param imageRes  图片对应的资源id
     */
    public static void loadImageRes(Context context, int imageRes, ImageView imageView) {
        Glide.with(context)
                .load(imageRes)
                .apply(glideOptions)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载Bitmap
     */
    public static void loadBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context)
                .load(bitmap)
                .apply(glideOptions)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载网络图片
     */
    public static void loadUrl(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(glideOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载网络图片
     */
    public static void loadUrlWithPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        Glide.with(context)
                .load(url)
                .apply(glideOptions)
                .placeholder(placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Crops to fill the view, and omits dontAnimate and the cross-fade used by loadUrl.
     */
    public static void loadUrlDefault(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(glideOptions)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 加载本地资源图片
     *
     * @param imageRes    图片对应的资源id
     * @param cornerRadiusDp 单位dp
     */
    public static void loadImageResRounded(Context context, int imageRes, ImageView imageView,float cornerRadiusDp) {
        // Applies only the rounding options here, not the shared glideOptions.
        Glide.with(context)
                .load(imageRes)
                .apply(roundedCornerOptions(context,cornerRadiusDp))
                .into(imageView);
    }

    /**
     * 加载Bitmap
     */
    public static void loadBitmapRounded(Context context, Bitmap bitmap, ImageView imageView, float cornerRadiusDp) {
        Glide.with(context)
                .load(bitmap)
                .apply(roundedCornerOptions(context,cornerRadiusDp))
                .into(imageView);
    }

    /**
     * 根据像素密度和缩放因子将px单位转化为dp
     */
    public static int pxToDp(Context context, float px) {
        float density = getScreenDensity(context);
        // Same rounding as dpToPx in reverse: 28 px at density 2.75 is about 10.18, plus 0.5,
        // which truncates to 10 dp.
        return (int) (px / density + 0.5f);
    }

    private static RequestOptions roundedCornerOptions(Context context, float cornerRadiusDp) {
        // The radius is converted to whole pixels here, so the transform and its cache key depend
        // on the screen density.
        RoundedCornersTransform transform = new RoundedCornersTransform(context, KegelGlideUtil.dpToPx(context,cornerRadiusDp));
        transform.setCorners(true, true, true, true); // 设置所有角都进行圆角处理
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .centerCrop();
        // Returns options whose only setting is the rounding transform.
        return RequestOptions.bitmapTransform(transform);
    }

    /**
     * A Glide transformation that crops the source, centred, to the aspect ratio of the requested
     * output size and draws it with rounded corners into a bitmap from Glide's pool. All four
     * corners stay square until setCorners is called, because the flags default to false.
     */
    static class RoundedCornersTransform implements Transformation<Bitmap> {
        private BitmapPool bitmapPool;
        private float radius;
        private boolean cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight;

        public RoundedCornersTransform(Context context, float radius) {
            this.bitmapPool = Glide.get(context).getBitmapPool();
            this.radius = radius;
        }

        public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
            this.cornerTopLeft = topLeft;
            this.cornerTopRight = topRight;
            this.cornerBottomLeft = bottomLeft;
            this.cornerBottomRight = bottomRight;
        }

        @NonNull
        @Override
        public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
            // The crop keeps the full source side along the output's longer side when the source
            // allows it. For a 1000x800 source and a 300x150 output, sx is 0.5, so the crop is
            // 1000x500. For a 1000x300 source the 500 height would not fit, so the crop becomes
            // 300 high and 600 wide.
            Bitmap source = resource.get();
            int finalWidth, finalHeight;
            if (outWidth > outHeight) {// 宽>高，按照宽进行裁切
                float sx = outHeight / (float) outWidth;
                float sy = 1;
                finalWidth = source.getWidth();
                finalHeight = (int) (source.getWidth() * sx / sy);
                if (finalHeight > source.getHeight()) {
                    finalHeight = source.getHeight();
                    finalWidth = (int) (source.getHeight() * ((float) outWidth / outHeight));
                }
            } else if (outWidth < outHeight) {// 宽<高
                float sy = outWidth / (float) outHeight;
                float sx = 1;
                finalHeight = source.getHeight();
                finalWidth = (int) (source.getHeight() * sy / sx);
                if (finalWidth > source.getWidth()) {
                    finalWidth = source.getWidth();
                    finalHeight = (int) (source.getWidth() * ((float) outHeight / outWidth));
                }
            } else {
                // A square output takes the shorter source side for both sides.
                finalWidth = finalHeight = Math.min(source.getWidth(), source.getHeight());
            }
            // Scales the radius by how much taller the crop is than the output: a radius of 24
            // with a 500-high crop and a 150-high output becomes 80.
            float radius = this.radius * ((float) finalHeight / outHeight);
            // Glide's pool may supply a reused bitmap of the right size; a new bitmap is made only
            // when the pool returns null.
            Bitmap outBitmap = bitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
            if (outBitmap == null) {
                outBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(outBitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // These offsets centre the crop: the 1000x800 source cut to 1000x500 has dy 150, so
            // the shader is shifted up by 150 pixels.
            int dx = (source.getWidth() - finalWidth) / 2;
            int dy = (source.getHeight() - finalHeight) / 2;
            if (dx != 0 || dy != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-dx, -dy);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // The shader paints the cropped source, and drawRoundRect leaves the four corner areas
            // transparent.
            RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);

            // 不需要圆角的角用直角覆盖
            if (!cornerTopLeft) {
                canvas.drawRect(0, 0, radius, radius, paint);
            }
            if (!cornerTopRight) {
                canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
            }
            if (!cornerBottomLeft) {
                canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
            }
            if (!cornerBottomRight) {
                canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
            }

            // Wraps the result so Glide can return the bitmap to the same pool once it is
            // released.
            return BitmapResource.obtain(outBitmap, bitmapPool);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The radius and the rounded corners are part of the cache key.
            messageDigest.update((getClass().getName() + radius + cornerTopLeft + cornerTopRight + cornerBottomLeft + cornerBottomRight).getBytes(StandardCharsets.UTF_8));
        }
    }
}
