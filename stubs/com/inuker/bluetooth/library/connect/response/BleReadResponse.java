/* Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: only what the scale SDK calls. */
package com.inuker.bluetooth.library.connect.response;

/** Answer to read: the code and the characteristic's value. */
public interface BleReadResponse {
    void onResponse(int code, byte[] data);
}
