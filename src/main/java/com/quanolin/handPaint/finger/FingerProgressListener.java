package com.quanolin.handPaint.finger;

/**
 * Callbacks for playback speed, marker indices and current frame index.
 */
public interface FingerProgressListener {
    void onSpeedChanged(float speed);

    void onStartIndexChanged(int start);

    void onEndIndexChanged(int end);

    void onFrameChanged(int index);
}
