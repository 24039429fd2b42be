/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: sleep detection. */
package com.jieli.jl_rcsp.model.device.health;

/** Attr type 6, values: status. */
public class SleepDetection extends HealthSetting {
    public SleepDetection(byte[] data) {
        super(6, 1, data);
    }

    public void setStatus(byte status) { v[0] = status; }
}
