/*
 * Pairs a string resource id for a pattern name with an asset path; only the name has accessors.
 */
package com.quanolin.handPaint.finger;

public class PaintPattern {

    private String path;
    private int nameRes;

    public PaintPattern(int nameRes, String path) {
        this.nameRes = nameRes;
        this.path = path;
    }

    public int getNameRes() {
        return nameRes;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }


}
