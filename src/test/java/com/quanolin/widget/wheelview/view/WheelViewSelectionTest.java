/*
 * Builds a wheel of the 24 hour rows "00" to "23" and records each row its listener reports into
 * selected, in order. Each test then compares that whole sequence. settle posts the rest message
 * and drains the main looper at once. Drags and flings run as timer tasks that post back to the
 * looper, so awaitSelection instead polls for up to 5 s.
 */
package com.quanolin.widget.wheelview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanolin.widget.ArrayWheelAdapter;

import app.widget.wheel.WheelHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Which row the wheel reports once a scroll comes to rest (WheelHandler, WheelScrollTask, WheelFlingTask). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WheelViewSelectionTest {

    private WheelView wheel;
    private final List<Integer> selected = new ArrayList<>();

    @Before
    public void setUp() {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new ArrayWheelAdapter<>(hours));
        wheel.setOnItemSelectedListener(selected::add);
    }

    private void settle() {
        wheel.getHandler().sendEmptyMessage(WheelHandler.MSG_SETTLE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the timer tasks run and the main looper handle what they post until a row is reported. */
    private void awaitSelection() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (selected.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void restRowWrapsOnCyclicWheelAndIsClampedOtherwise() {
        // Scroll offsets are given in row heights. A zero height would make every offset zero.
        float row = wheel.getItemHeight();
        assertTrue(row > 0);

        wheel.setCyclic(true);
        wheel.setCurrentItem(23);
        // Cyclic: row 23 plus 1.4 rows rounds to one row further, which wraps to 0. Then -1 wraps
        // to 23.
        wheel.setTotalScrollY(row * 1.4F);
        settle();
        wheel.setCurrentItem(-1);
        settle();

        wheel.setCyclic(false);
        // Not cyclic: 30 is clamped to 23. Then row 2 minus 0.6 rows rounds to one row back, which
        // is 1.
        wheel.setCurrentItem(30);
        settle();
        wheel.setCurrentItem(2);
        wheel.setTotalScrollY(-row * 0.6F);
        settle();

        assertEquals(List.of(0, 23, 23, 1), selected);
    }

    @Test
    public void releaseBetweenRowsSnapsToNearestRow() throws InterruptedException {
        float row = wheel.getItemHeight();
        wheel.setCyclic(false);
        wheel.setCurrentItem(5);
        // Row 5 plus 2.6 rows snaps to the nearest whole row, 3 rows on, which is row 8. The
        // scroll must end within 1.5 px of exactly 3 rows.
        wheel.setTotalScrollY(row * 2.6F);

        wheel.smoothScroll(WheelView.Action.DRAG);
        awaitSelection();

        assertEquals(List.of(8), selected);
        assertEquals(row * 3, wheel.getTotalScrollY(), 1.5F);
    }

    @Test
    public void hardFlingOnNonCyclicWheelStopsAtLastRow() throws InterruptedException {
        wheel.setCyclic(false);
        wheel.setCurrentItem(20);

        // A fling far past the end of a non-cyclic wheel reports the last row, 23, and does not
        // wrap.
        wheel.scrollBy(-5000F);
        awaitSelection();

        assertEquals(List.of(23), selected);
    }
}
