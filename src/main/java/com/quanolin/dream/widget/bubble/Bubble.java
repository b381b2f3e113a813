/*
 * Mutable state for one rising bubble (position, radius, vertical speed and color), read and
 * rewritten every frame by the controller. The controller subtracts speedY from y each tick. It
 * subtracts radiusDecay from radius until shrinking turns true, and resets speedY to baseSpeedY
 * whenever the bubble is outside both merge bands.
 */
package com.quanolin.dream.widget.bubble;

public class Bubble {
    /**
     * Once true, the controller stops applying radiusDecay, so the radius stays fixed from the
     * first frame the bubble is shaped into the top circle.
     */
    private boolean shrinking;
    private int color;
    private float speedY;
    private float x;
    private float y;
    private float radiusDecay;
    private float radius;
    /**
     * The speed the bubble returns to after a band has slowed it; speedY is the value actually
     * applied per frame.
     */
    private float baseSpeedY;
    private float driftX;

    public Bubble() {
    }

    public float getDriftX() {
        return this.driftX;
    }

    public int getColor() {
        return this.color;
    }

    public float getBaseSpeedY() {
        return this.baseSpeedY;
    }

    public float getRadius() {
        return this.radius;
    }

    public float getRadiusDecay() {
        return this.radiusDecay;
    }

    public float getSpeedY() {
        return this.speedY;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public boolean isShrinking() {
        return this.shrinking;
    }

    public void setDriftX(float driftX) {
        this.driftX = driftX;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Unlike the other setters it returns this, so it can be chained.
     */
    public Bubble setBaseSpeedY(float baseSpeedY) {
        this.baseSpeedY = baseSpeedY;
        return this;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRadiusDecay(float radiusDecay) {
        this.radiusDecay = radiusDecay;
    }

    public void setSpeedY(float speedY) {
        this.speedY = speedY;
    }

    public void setShrinking(boolean shrinking) {
        this.shrinking = shrinking;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
