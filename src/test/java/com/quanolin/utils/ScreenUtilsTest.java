package com.quanolin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The formats and the dp conversion the screens rely on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ScreenUtilsTest {

    @Test
    public void formatsTimesAndNamesAndConvertsDp() {
        // Playing and pattern durations in seconds: minutes past an hour stay minutes.
        assertEquals("00:00", ScreenUtils.formatTime(0));
        assertEquals("01:15", ScreenUtils.formatTime(75));
        assertEquals("61:01", ScreenUtils.formatTime(3661));
        assertEquals("00:00", ScreenUtils.formatTime(-5));

        // Saved gestures are ordered by this text, so it must sort as time does.
        assertTrue(ScreenUtils.getCurrentTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        // The menu shows at most 8 characters of a nickname.
        assertEquals("12345678...", ScreenUtils.truncate("123456789", 8));
        assertEquals("12345678", ScreenUtils.truncate("12345678", 8));

        // xhdpi: 2 px per dp, rounded to the nearest whole pixel.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(3, ScreenUtils.dpToPx(context, 1.3f));
        assertEquals(40, ScreenUtils.dp2px(context, 20f));
        assertEquals(32f, ScreenUtils.dpToPx(16f), 0.001f);
    }
}
