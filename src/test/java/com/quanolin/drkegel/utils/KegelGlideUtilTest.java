package com.quanolin.drkegel.utils;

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
}
