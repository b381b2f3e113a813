/*
 * Checks the default click throttle with RxJava's computation scheduler replaced by a
 * TestScheduler, so time moves only when the test advances it; resetClock restores the scheduler
 * hooks after each test.
 */
package com.quanolin.drkegel.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViewClickThrottleTest {

    @After
    public void resetClock() {
        RxJavaPlugins.reset();
    }

    /** Within 300 ms of a handled click further clicks are dropped; after it they pass again. */
    @Test
    public void secondClickInsideWindowIsDroppedAndOneAfterPasses() {
        TestScheduler clock = new TestScheduler();
        // The handler hands back the test clock for every computation scheduler, so the throttle
        // window is measured in virtual time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        View view = new View(RuntimeEnvironment.getApplication());
        int[] clicks = {0};
        View[] clicked = {null};
        ViewClickThrottle.setDefaultThrottledClick(view, v -> {
            clicks[0]++;
            clicked[0] = v;
        });

        view.performClick();
        // At 299 ms the second click is still inside the 300 ms window; one more millisecond ends
        // it, and the third click counts.
        clock.advanceTimeBy(299, TimeUnit.MILLISECONDS);
        view.performClick();
        assertEquals(1, clicks[0]);
        assertEquals(view, clicked[0]);

        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
