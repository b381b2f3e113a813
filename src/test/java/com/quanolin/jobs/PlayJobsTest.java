package com.quanolin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quanolin.ui.FromStart;
import com.quanolin.ui.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The play modes (jobs C1-C11): each page reached from the main screen's menu with the toy connected. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {

    @Test
    public void c5_manualSliderSetsTheToysStrength() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main);
            menu(start, main, "controlBox", "manual_tv");
            View slider = start.view(main, "verticalSeekBar");
            drag(slider, 0.4f);
            FromStart.idle(1);
            assertEquals("60", ((TextView) start.view(main, "strenthText")).getText().toString());
            assertTrue("the toy runs at the slider's level", start.toy.motor[0] > 0);
        }
    }

    /** Opens the drawer and clicks the entries in turn (a group, then its item). */
    static void menu(FromStart start, MainActivity2 main, String... entries) throws InterruptedException {
        ((DrawerLayout) start.view(main, "slidingMenu")).openDrawer(GravityCompat.START);
        FromStart.idle(1);
        for (String entry : entries) {
            Thread.sleep(350);
            start.view(main, entry).performClick();
            FromStart.idle(1);
        }
    }

    /** A finger on the vertical slider: down, move to the given fraction from the top, up. */
    static void drag(View slider, float fromTop) {
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() * fromTop;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, y, 0));
    }
}
