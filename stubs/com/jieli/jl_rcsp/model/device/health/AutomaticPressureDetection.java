/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: automatic pressure detection. */
package com.jieli.jl_rcsp.model.device.health;

/** Attr type 5, values: enable, mode. */
public class AutomaticPressureDetection extends HealthSetting {
    public AutomaticPressureDetection(byte[] data) {
        super(5, 2, data);
    }

    public void setEnable(boolean enable) { v[0] = (byte) (enable ? 1 : 0); }
    public void setMode(byte mode) { v[1] = mode; }
}
