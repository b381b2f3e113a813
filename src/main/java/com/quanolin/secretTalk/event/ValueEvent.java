/*
 * Wraps a single mutable int that is set at construction and can be changed later.
 */
package com.quanolin.secretTalk.event;

public class ValueEvent {
    private int value;

    public ValueEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
