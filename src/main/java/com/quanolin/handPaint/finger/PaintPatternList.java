package com.quanolin.handPaint.finger;

import com.v.magicmotion.R;

import java.util.ArrayList;

/**
 * assetPaths and nameResIds are parallel arrays. Entry i of one pairs with entry i of the other,
 * so both must have the same length.
 */
public class PaintPatternList {

    public static String[] assetPaths = {
            "hand/pentagram.json",
            "hand/archimedes.json",
            "hand/loving.json",
            "hand/petals.json",
    };

    public static int MAX_COUNT = 10000;

    public static int[] nameResIds = {
            R.string.paint_star,
            R.string.paint_circle,
            R.string.paint_heart,
            R.string.paint_flower,
    };
    /** The built-in rhythms' asset files, the first entries of the stored gesture list. */
    public static String[] postures = assetPaths;
    /** The built-in rhythms' names. */
    public static int[] rhythms = nameResIds;
    /** Index meaning "no rhythm chosen". */
    public static final int NO_PATTERN = -1;
    /** The paint menu's number in the room's mode messages (0 music, 1 paint, 2 scene). */
    public static final int menuType = 1;
    public static int defaultPostureIndex = 0;
    /** A finger frame lasts FRAME_MS (the rhythm controller's tick). */
    public static final int FRAME_MS = 16;

    private ArrayList<PaintPattern> patterns = new ArrayList<>();


    public PaintPatternList() {
        for (int i = 0; i < assetPaths.length; i++) {
            patterns.add(new PaintPattern(nameResIds[i], assetPaths[i]));
        }
    }


    /**
     * ceil(duration / 60) + 1. For example, 120 gives 3, 121 gives 4, and 0 gives 1.
     */
    public static int sizeFor(int duration) {
        return (int) (Math.ceil(duration / 60f) + 1);
    }

    /** Whole seconds that frames finger frames play, rounded up: 63 frames (1.008 s) give 2. */
    public static int toSteps(int frames) {
        return (frames * FRAME_MS + 999) / 1000;
    }

    /** The play time of a rhythm of frames frames, in seconds. */
    public static int getDurationText(int frames) {
        return toSteps(frames);
    }

    public ArrayList<PaintPattern> getPatterns() {
        return patterns;
    }
}
