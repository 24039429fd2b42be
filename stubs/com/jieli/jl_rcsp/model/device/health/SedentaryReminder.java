/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the sedentary reminder. */
package com.jieli.jl_rcsp.model.device.health;

/** Attr type 2, values: status, mode, lunch break free, start hour, start min, end hour, end min. */
public class SedentaryReminder extends HealthSetting {
    public SedentaryReminder(byte[] data) {
        super(2, 7, data);
    }

    public void setStatus(byte status) { v[0] = status; }
    public void setMode(byte mode) { v[1] = mode; }
    public void setFreeLunchBreak(boolean free) { v[2] = (byte) (free ? 1 : 0); }
    public void setStartHour(byte hour) { v[3] = hour; }
    public void setStartMin(byte min) { v[4] = min; }
    public void setEndHour(byte hour) { v[5] = hour; }
    public void setEndMin(byte min) { v[6] = min; }
}
