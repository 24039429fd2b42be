/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: watch events. */
package com.jieli.jl_rcsp.interfaces.watch;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback;
import com.jieli.jl_rcsp.model.device.BatteryInfo;

public abstract class OnWatchCallback extends OnRcspCallback {
    /** The watch system status from the target info; 0 is ready. */
    public void onWatchSystemInit(int error) {}

    /** The target info reported a watch system that is not ready. */
    public void onWatchSystemException(BluetoothDevice device, int errorCode) {}

    public void onDevicePower(BluetoothDevice device, BatteryInfo info) {}
}
