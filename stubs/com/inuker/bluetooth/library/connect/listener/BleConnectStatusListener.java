/* Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: only what the scale SDK calls. */
package com.inuker.bluetooth.library.connect.listener;

/** Told when the link to one device goes up (Constants.STATUS_CONNECTED) or down (STATUS_DISCONNECTED). */
public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
