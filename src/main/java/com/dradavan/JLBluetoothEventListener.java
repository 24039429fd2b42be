package com.dradavan;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth_connect.bean.ErrorInfo;

/**
 * Link events JLBluetoothHelper passes on to registered listeners; override the ones needed.
 */
public abstract class JLBluetoothEventListener {
    /** status: a BluetoothProfile state. */
    public void onConnection(BluetoothDevice device, int status) {
    }

    public void onReceiveData(BluetoothDevice device, byte[] data) {
    }

    public void onError(ErrorInfo error) {
    }
}
