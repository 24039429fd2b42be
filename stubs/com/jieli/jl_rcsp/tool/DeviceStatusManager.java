/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: what each connected watch reported. */
package com.jieli.jl_rcsp.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.model.device.DeviceInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceStatusManager {
    private static final DeviceStatusManager INSTANCE = new DeviceStatusManager();
    private final Map<String, DeviceInfo> infos = new ConcurrentHashMap<>();

    public static DeviceStatusManager getInstance() {
        return INSTANCE;
    }

    /** null until the watch answered the target-info request. */
    public DeviceInfo getDeviceInfo(BluetoothDevice device) {
        return device == null ? null : infos.get(device.getAddress());
    }

    public DeviceInfo getOrCreate(BluetoothDevice device) {
        return infos.computeIfAbsent(device.getAddress(), a -> new DeviceInfo());
    }

    public void remove(BluetoothDevice device) {
        infos.remove(device.getAddress());
    }
}
