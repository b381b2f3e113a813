/*
 * A chainable holder for one motor's time, frequency and strength that renders them as a flat JSON
 * object. @Keep stops code shrinking from removing or renaming it.
 */
package com.quanolin.vtble;

import androidx.annotation.Keep;

@Keep
public class VTMotor {

    private int time;
    private int freq;
    private int strength;

    public int getFreq() {
        return freq;
    }

    public int getStrength() {
        return strength;
    }

    public int getTime() {
        return time;
    }

    public VTMotor setFreq(int freq) {
        this.freq = freq;
        return this;
    }

    public VTMotor setStrength(int strength) {
        this.strength = strength;
        return this;
    }

    public VTMotor setTime(int time) {
        this.time = time;
        return this;
    }

    /**
     * Writes plain integers in the order time, freq, strength: time 500, freq 10 and strength 3
     * give {"time":500,"freq":10,"strength":3}.
     */
    public  String toJson() {
        return String.format("{\"time\":%1$d,\"freq\":%2$d,\"strength\":%3$d}", this.time, this.freq, this.strength);
    }
}
