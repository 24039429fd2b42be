/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: lift the wrist to light the screen. */
package com.jieli.jl_rcsp.model.device.health;

/** Attr type 7, values: status, mode, start hour, start min, end hour, end min. */
public class LiftWristDetection extends HealthSetting {
    public LiftWristDetection(byte[] data) {
        super(7, 6, data);
    }

    public void setStatus(byte status) { v[0] = status; }
    public void setMode(byte mode) { v[1] = mode; }
    public void setStartHour(byte hour) { v[2] = hour; }
    public void setStartMin(byte min) { v[3] = min; }
    public void setEndHour(byte hour) { v[4] = hour; }
    public void setEndMin(byte min) { v[5] = min; }
}
