/*
 * Pairs two int values with a text label; there are no setters, so all three keep the values given
 * to the constructor.
 */
package com.quanolin.alarm.bean;

public class ValueLabel {

    private int firstValue;
    private int secondValue;
    private String label;

    public ValueLabel(int firstValue, int secondValue, String label) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.label = label;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public String getLabel() {
        return label;
    }

    public int getSecondValue() {
        return secondValue;
    }
}
