/*
 * Feeds the PaintController singleton a two-finger path and collects its intensity and mode
 * callbacks while Robolectric's main looper runs for four frame lengths. tearDown stops and resets
 * the singleton, because its state would otherwise carry into later tests.
 */
package com.quanolin.handPaint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanolin.database.table.FingerChannel;
import com.quanolin.database.table.FingerPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A painted finger path turns into the levels sent to the toy, one per frame, looping.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintControllerTest {

    /**
     * The expected levels follow the first finger's height: y 0 gives 100, y 1 gives 0, a lifted
     * finger gives 0, and the middle frame with the second finger down gives 70; the fifth value
     * is frame 0 again as the path loops.
     */
    private final List<Float> levels = new ArrayList<>();
    private final List<Integer> modes = new ArrayList<>();

    @After
    public void tearDown() {
        PaintController.getInstance().stop();
        PaintController.getInstance().reset();
    }

    @Test
    public void pathHeightGivesTheLevelOfEachFrame() {
        FingerChannel data = new FingerChannel();
        // One finger: top, middle, lifted, bottom. A second finger joins at the middle frame.
        data.setChannel0(Arrays.asList(new FingerPoint(0.5f, 0f), new FingerPoint(0.5f, 0.5f),
                new FingerPoint(-1f, -1f), new FingerPoint(0.5f, 1f)));
        data.setChannel1(Arrays.asList(new FingerPoint(-1f, -1f), new FingerPoint(0.2f, 0.1f),
                new FingerPoint(-1f, -1f), new FingerPoint(-1f, -1f)));
        PaintController controller = PaintController.getInstance();
        controller.setListener(new PaintListener() {
            @Override
            public void onModeChanged(int mode) {
                modes.add(mode);
            }

            @Override
            public void onStateChanged(int state) {
            }

            @Override
            public void onIntensityChanged(float intensity) {
                levels.add(intensity);
            }

            @Override
            public void onFrameChanged(int frame) {
            }
        });
        controller.setData(data);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PaintUtils.FRAME_MS * 4L));

        assertEquals(Arrays.asList(100f, 70f, 0f, 0f, 100f), levels);
        controller.stop();
        // Starting playback of the data reports MODE_DATA and stop reports MODE_IDLE, each exactly
        // once.
        assertEquals(Arrays.asList(PaintController.MODE_DATA, PaintController.MODE_IDLE), modes);
    }
}
