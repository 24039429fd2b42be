/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the watch's health settings. */
package com.jieli.jl_rcsp.model.device.health;

/** The setting attrs (type len values) as the watch sent them. */
public class HealthSettingInfo {
    private final byte[] data;

    public HealthSettingInfo(byte[] data) {
        this.data = data;
    }

    public byte[] getData() { return data; }
}
