/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: device state the watch reports. */
package com.jieli.jl_rcsp.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.model.device.AlarmListInfo;
import com.jieli.jl_rcsp.model.device.BatteryInfo;
import com.jieli.jl_rcsp.model.device.health.HealthData;
import com.jieli.jl_rcsp.model.device.health.HealthSettingInfo;

public abstract class OnRcspEventListener {
    public void onHealthSettingChange(BluetoothDevice device, HealthSettingInfo info) {}

    public void onAlarmListChange(BluetoothDevice device, AlarmListInfo info) {}

    public void onHealthDataChange(BluetoothDevice device, HealthData data) {}

    public void onBatteryChange(BluetoothDevice device, BatteryInfo info) {}
}
