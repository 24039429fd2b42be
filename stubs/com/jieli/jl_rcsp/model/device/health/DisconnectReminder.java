/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the disconnect reminder. */
package com.jieli.jl_rcsp.model.device.health;

/** Attr type 8, values: enable, mode. */
public class DisconnectReminder extends HealthSetting {
    public DisconnectReminder(byte[] data) {
        super(8, 2, data);
    }

    public void setEnable(boolean enable) { v[0] = (byte) (enable ? 1 : 0); }
    public void setMode(byte mode) { v[1] = mode; }
}
