/*
 * A point made of X and Y coordinates and a radius that defaults to 48, read through getCx, getCy
 * and getR.
 */
package com.quanolin.database.table;

public class FingerPoint {
    /**
     * No SerializedName is set here, so Gson writes these fields under the keys X, Y and r.
     */
    private float X;
    private float Y;
    private int r = 48;

    public FingerPoint(float x, float y) {
        this.X = x;
        this.Y = y;
    }

    public float getCx() {
        return X;
    }

    public float getCy() {
        return Y;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    @Override
    public String toString() {
        return "XPoint{" +
                "X=" + X +
                ", Y=" + Y +
                ", r=" + r +
                '}';
    }
}
