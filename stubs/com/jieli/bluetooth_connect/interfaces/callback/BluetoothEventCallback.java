/* Stand-in for the JL SDK (com.jieli.bluetooth_connect), which no registry serves: link events. */
package com.jieli.bluetooth_connect.interfaces.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth_connect.bean.ErrorInfo;

import java.util.UUID;

public abstract class BluetoothEventCallback {
    /** status: a BluetoothProfile state. */
    public void onConnection(BluetoothDevice device, int status) {}

    public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data) {}

    public void onError(ErrorInfo error) {}
}
