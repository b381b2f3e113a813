package com.quanolin.handPaint.finger;

/**
 * Callbacks for playback speed, marker indices, frame, finger count, strength, touch and movement; all optional.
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
}
