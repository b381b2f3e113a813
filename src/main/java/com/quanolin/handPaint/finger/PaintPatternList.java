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

    public ArrayList<PaintPattern> getPatterns() {
        return patterns;
    }
}
