package com.quanolin.handPaint;

/**
 * Hears PaintController: its mode (0 idle, MODE_RECORD own painting, MODE_DATA a stored or remote
 * posture), finger state (1 lifted), the level of each frame and the frame played.
 */
public interface PaintListener {

    void onModeChanged(int mode);

    void onStateChanged(int state);

    void onIntensityChanged(float intensity);

    void onFrameChanged(int frame);
}
