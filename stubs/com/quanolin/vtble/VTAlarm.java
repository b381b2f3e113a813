package com.quanolin.vtble;
import java.util.Calendar;
// SCRATCH (not to commit): the shape the alarm files call; the device helper writes the real one.
public class VTAlarm {
    private Calendar c; private boolean open; private int ring, wk_time, wk_duty, repeat_time;
    public Calendar getC() { return c; }
    public VTAlarm setC(Calendar c) { this.c = c; return this; }
    public boolean isOpen() { return open; }
    public VTAlarm setOpen(boolean open) { this.open = open; return this; }
    public int getRing() { return ring; }
    public VTAlarm setRing(int ring) { this.ring = ring; return this; }
    public int getWk_time() { return wk_time; }
    public VTAlarm setWk_time(int v) { this.wk_time = v; return this; }
    public int getWk_duty() { return wk_duty; }
    public VTAlarm setWk_duty(int v) { this.wk_duty = v; return this; }
    public int getRepeat_time() { return repeat_time; }
    public VTAlarm setRepeat_time(int v) { this.repeat_time = v; return this; }
}
