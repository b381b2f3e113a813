/*
 * Lays out a WheelView at 300 by 400 pixels with 49 text items, checks that it refuses a
 * horizontal orientation, then drags it up by 2.3 item heights slowly enough not to fling. The
 * settle animation is stepped by hand until the end-fling listener reports the position the wheel
 * came to rest on.
 */
package com.quanolin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The gallery wheel of the drum game: vertical only, and a drag comes to rest on the nearest item. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void onlyVerticalAndDragRestsOnNearestItemAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        assertThrows(IllegalArgumentException.class, () -> wheel.setOrientation(TosGallery.HORIZONTAL));

        List<String> counts = new ArrayList<>();
        // The texts 2 to 50, so position n shows n + 2.
        for (int i = 2; i <= 50; i++) {
            counts.add(String.valueOf(i));
        }
        wheel.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, counts));
        List<Integer> ends = new ArrayList<>();
        // Records the selected position each time a fling or settle ends; exactly one report is
        // expected.
        wheel.setOnEndFlingListener(g -> ends.add(g.getSelectedItemPosition()));
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 400);
        // Read after layout so the drag distances scale with the actual row height.
        int itemHeight = wheel.getChildAt(0).getHeight();

        // Up by 2.3 items, slowly enough not to fling.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 0.23 item heights, 100 ms apart, add up to 2.3 items.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, 300 - i * itemHeight * 0.23F, 0));
        }
        // Released 1100 ms after touch down at the full 2.3-item offset, which should round to the
        // nearest item, two positions on.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 300 - itemHeight * 2.3F, 0));
        // At most 50 steps of 20 ms, one second of virtual time; computeScroll is called each step
        // because no drawing pass drives the scroll here.
        for (int i = 0; i < 50 && ends.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            wheel.computeScroll();
        }

        // From position 0, a drag of 2.3 items rests on position 2, not 3.
        assertEquals(List.of(2), ends);
    }
}
