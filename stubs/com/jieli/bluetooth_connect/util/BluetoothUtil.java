/* Stand-in for the JL SDK (com.jieli.bluetooth_connect), which no registry serves: device helpers. */
package com.jieli.bluetooth_connect.util;

import android.bluetooth.BluetoothDevice;

public class BluetoothUtil {
    public static boolean deviceEquals(BluetoothDevice a, BluetoothDevice b) {
        return a != null && b != null && a.getAddress().equals(b.getAddress());
    }

    public static String printBtDeviceInfo(BluetoothDevice device) {
        return device == null ? "null" : "device[" + device.getAddress() + ", type " + device.getType() + "]";
    }
}
