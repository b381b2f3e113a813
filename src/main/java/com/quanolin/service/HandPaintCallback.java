package com.quanolin.service;

/**
 * Hears HandPaintService while a painted posture plays; the paint page overrides what it shows.
 */
public class HandPaintCallback {

    /** A posture was loaded (showMsg: announce it). */
    public void onNameChanged(String name, boolean showMsg) {
    }

    /** Seconds left of the posture. */
    public void onTimeChanged(int seconds) {
    }

    /** The level (0..100) sent to the toy. */
    public void onWaveChanged(int level) {
    }

    /** The paint mode changed; 0 means idle. */
    public void onStateChanged(int state) {
    }
}
