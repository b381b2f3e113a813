package com.quanolin.handPaint.finger;

/**
 * Callbacks for playback speed, marker indices, frame, finger touch and gesture playback; all optional.
 */
public interface FingerProgressListener {
    default void onSpeedChanged(float speed) {}

    default void onStartIndexChanged(int start) {}

    default void onEndIndexChanged(int end) {}

    default void onFrameChanged(int index) {}

    default void onFingerCountChanged(int count) {}

    default void onStrengthChanged(float strength) {}

    default void onTouchStateChanged(int state) {}

    default void onMoveStateChanged(int state) {}

    default void onEvent(int type) {}

    default void onProgress(float progress) {}

    default void onModeChanged(int mode) {}

    default void onGestureState(int state) {}
}
