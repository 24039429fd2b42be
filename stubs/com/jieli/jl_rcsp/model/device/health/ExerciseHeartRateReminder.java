/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the exercise heart rate reminder. */
package com.jieli.jl_rcsp.model.device.health;

/** Attr type 4, values: enable, space mode, max. */
public class ExerciseHeartRateReminder extends HealthSetting {
    public ExerciseHeartRateReminder(byte[] data) {
        super(4, 3, data);
    }

    public void setEnable(boolean enable) { v[0] = (byte) (enable ? 1 : 0); }
    public void setSpaceMode(byte mode) { v[1] = mode; }
    public void setMax(int max) { v[2] = (byte) max; }
}
