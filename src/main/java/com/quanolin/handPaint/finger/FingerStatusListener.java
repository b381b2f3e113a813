/*
 * Two callbacks that FingerView fires on touch down and on touch up or cancel.
 */
package com.quanolin.handPaint.finger;

public interface FingerStatusListener {
    void onFingerReleased();

    void onFingerPressed();
}
