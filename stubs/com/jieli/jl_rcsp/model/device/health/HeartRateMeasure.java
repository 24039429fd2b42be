/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: automatic heart rate. */
package com.jieli.jl_rcsp.model.device.health;

/** Attr type 3, values: enable. */
public class HeartRateMeasure extends HealthSetting {
    public HeartRateMeasure(byte[] data) {
        super(3, 1, data);
    }

    public void setEnable(boolean enable) { v[0] = (byte) (enable ? 1 : 0); }
}
