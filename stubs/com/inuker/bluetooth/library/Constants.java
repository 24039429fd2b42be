/* Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: only what the scale SDK calls. */
package com.inuker.bluetooth.library;

/** Result and link-status codes handed to the responses and connect-status listeners. */
public class Constants {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    /** Statuses for BleConnectStatusListener; getConnectStatus answers with BluetoothProfile states (2 = connected). */
    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;
}
