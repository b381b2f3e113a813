/*
 * Callbacks the player uses to report state, playback progress and finished cycles.
 */
package com.quanolin.secretTalk.player;

public interface PlayerListener {
    public void onStateChanged(int state);
    public void onPlaybackUpdated(int duration, int progress, int modeId, int index);
    public void onCycleCompleted();
}
