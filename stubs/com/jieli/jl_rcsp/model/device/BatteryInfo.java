/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the battery level. */
package com.jieli.jl_rcsp.model.device;

public class BatteryInfo {
    private final int battery;

    public BatteryInfo(int battery) {
        this.battery = battery;
    }

    public int getBattery() { return battery; }
}
