package com.quanolin.vtble;

import java.util.Calendar;

/**
 * One alarm on the toy: when it rings (c), the ring pattern, whether it repeats, the repeat
 * interval and the wake-up vibration (time in seconds and duty in percent). Setters chain.
 */
public class VTAlarm {
  private Calendar c;
  private int ring;
  private boolean open;
  private int repeat_time;
  private int wk_time;
  private int wk_duty;

  public Calendar getC() {
    return c;
  }

  public VTAlarm setC(Calendar c) {
    this.c = c;
    return this;
  }

  public int getRing() {
    return ring;
  }

  public VTAlarm setRing(int ring) {
    this.ring = ring;
    return this;
  }

  public boolean isOpen() {
    return open;
  }

  public VTAlarm setOpen(boolean open) {
    this.open = open;
    return this;
  }

  public int getRepeat_time() {
    return repeat_time;
  }

  public VTAlarm setRepeat_time(int repeat_time) {
    this.repeat_time = repeat_time;
    return this;
  }

  public int getWk_time() {
    return wk_time;
  }

  public VTAlarm setWk_time(int wk_time) {
    this.wk_time = wk_time;
    return this;
  }

  public int getWk_duty() {
    return wk_duty;
  }

  public VTAlarm setWk_duty(int wk_duty) {
    this.wk_duty = wk_duty;
    return this;
  }
}
