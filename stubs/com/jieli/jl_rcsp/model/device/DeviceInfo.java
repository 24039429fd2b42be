/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: what the watch told about itself. */
package com.jieli.jl_rcsp.model.device;

import com.jieli.jl_rcsp.model.device.health.HealthSettingInfo;

public class DeviceInfo {
    private int quantity;
    private int watchStatus;
    private HealthSettingInfo healthSettingInfo;

    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public void setWatchStatus(int watchStatus) { this.watchStatus = watchStatus; }
    public HealthSettingInfo getHealthSettingInfo() { return healthSettingInfo; }
    public void setHealthSettingInfo(HealthSettingInfo info) { healthSettingInfo = info; }

    @Override
    public String toString() {
        return "DeviceInfo{quantity=" + quantity + ", watchStatus=" + watchStatus + "}";
    }
}
