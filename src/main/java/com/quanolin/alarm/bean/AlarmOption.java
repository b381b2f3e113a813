package com.quanolin.alarm.bean;

/**
 * One choice of the alarm's wake or repeat sheet: its value in minutes and the label shown.
 */
public class AlarmOption {

    private final int value;
    private final String label;

    public AlarmOption(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
