package com.quanolin.utils;

/**
 * Called when something is closed.
 */
public interface OnCloseListener {
    /**
     * Invoked with no arguments; the closed object is not passed.
     */
    void onClose();
}
