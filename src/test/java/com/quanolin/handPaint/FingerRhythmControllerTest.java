package com.quanolin.handPaint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanolin.database.table.FingerPoint;
import com.quanolin.handPaint.finger.FingerProgressListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A replayed finger rhythm gives one strength per frame: 20 per finger plus the distance to the
 * line (y = 0 before the first touch), kept within 20..100; touch down and release are reported.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerRhythmControllerTest {

    @Test
    public void framesGiveStrengthAndTouchEvents() {
        List<Float> strengths = new ArrayList<>();
        List<Integer> touches = new ArrayList<>();
        FingerRhythmController controller = new FingerRhythmController();
        controller.addListener(new FingerProgressListener() {
            @Override
            public void onStrengthChanged(float strength) {
                strengths.add(strength);
            }

            @Override
            public void onTouchStateChanged(int state) {
                touches.add(state);
            }
        });
        FingerPoint none = new FingerPoint(-1, -1);
        // Frames: no finger; two fingers with the first at height 0.3; no finger again.
        List<List<FingerPoint>> channels = new ArrayList<>();
        channels.add(new ArrayList<>(Arrays.asList(none, new FingerPoint(0.5f, 0.3f), none)));
        channels.add(new ArrayList<>(Arrays.asList(none, new FingerPoint(0.1f, 0.1f), none)));
        channels.add(new ArrayList<>(Arrays.asList(none, none, none)));
        controller.setChannels(channels);

        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32));

        assertEquals(Arrays.asList(20f, 70f, 20f), strengths.subList(0, 3));
        assertEquals(Arrays.asList(0, 1), touches);

        controller.stop();
        assertEquals(0f, strengths.get(strengths.size() - 1), 0f);
    }
}
