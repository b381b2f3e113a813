package com.quanolin.service;

/**
 * Hears FingerService's playback of a finger rhythm; pages override what they show.
 */
public class FingerServiceListener {

    /** A rhythm was chosen and starts (playing true). */
    public void onGestureSelected(String name, boolean playing) {
    }

    /** Seconds left in the current round. */
    public void onRemainingChanged(int remaining) {
    }

    /** A round of the rhythm at posturePosition ended; it starts again. */
    public void onCompleted(int posturePosition) {
    }

    /** The level (0..100) the rhythm sends now. */
    public void onProgress(int progress) {
    }

    /** The playback mode changed; 0 means nothing plays. */
    public void onModeChanged(int mode) {
    }

    public void onStopped(String reason) {
    }
}
