package com.quanolin.drkegel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.RequestOptions;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KegelGlideUtilTest {

    /** Clearing the image caches from the main thread: the disk part goes to a thread of its own. */
    @Test
    public void clearingTheCachesFromTheMainThreadDoesNotThrow() throws Exception {
        KegelGlideUtil.clearGlideCache(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
    }

    /** The center crop of loadUrlDefault stays with its own load, not with the plain loaders' options. */
    @Test
    public void aDefaultLoadLeavesThePlainOptionsUncropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KegelGlideUtil.loadUrlDefault(app, "http://127.0.0.1:9/a.png", new ImageView(app));
        Field shared = KegelGlideUtil.class.getDeclaredField("glideOptions");
        shared.setAccessible(true);
        assertFalse(((RequestOptions) shared.get(null)).isTransformationSet());
    }

    /** Rounded corners: a square output of a tall source is cut from it, and the radius is part of the cache key. */
    @Test
    public void roundedCornersCropASquareInsideTheSourceAndKeyTheirRadius() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KegelGlideUtil.RoundedCornersTransform small = new KegelGlideUtil.RoundedCornersTransform(app, 4);
        Resource<Bitmap> square = small.transform(app, BitmapResource.obtain(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888),
                new com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter()), 50, 50);
        assertEquals(100, square.get().getWidth());
        assertEquals(100, square.get().getHeight());

        MessageDigest first = MessageDigest.getInstance("SHA-256");
        new KegelGlideUtil.RoundedCornersTransform(app, 4).updateDiskCacheKey(first);
        MessageDigest second = MessageDigest.getInstance("SHA-256");
        new KegelGlideUtil.RoundedCornersTransform(app, 12).updateDiskCacheKey(second);
        assertFalse(Arrays.equals(first.digest(), second.digest()));
    }
}
