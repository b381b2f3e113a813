package com.quanolin.vtble;

/** One step of a dream (velsaren) sequence: strength, mode, duration and delay in seconds. */
public class VTVelsaren {
  private int strength;
  private int mode;
  private int duration;
  private int delay;

  public int getStrength() {
    return strength;
  }

  public void setStrength(int strength) {
    this.strength = strength;
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getDuration() {
    return duration;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public int getDelay() {
    return delay;
  }

  public void setDelay(int delay) {
    this.delay = delay;
  }
}
