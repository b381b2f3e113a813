package com.quanolin.handPaint;

import com.quanolin.handPaint.finger.PaintPatternList;

/**
 * Finger painting timing and the stock postures.
 */
public class PaintUtils {

    /** One sampled frame of a painting lasts FRAME_MS. */
    public static final int FRAME_MS = 50;

    /** Asset files of the stock postures, in menu order. */
    public static final String[] POSTURES = PaintPatternList.assetPaths;

    /** Whole seconds that frameCount frames play, rounded up: 21 frames (1.05 s) give 2. */
    public static int framesToSeconds(int frameCount) {
        return (frameCount * FRAME_MS + 999) / 1000;
    }
}
