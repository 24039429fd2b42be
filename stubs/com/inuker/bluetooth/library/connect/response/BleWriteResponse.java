/* Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: only what the scale SDK calls. */
package com.inuker.bluetooth.library.connect.response;

/** Answer to write: Constants.REQUEST_SUCCESS once the device took the value. */
public interface BleWriteResponse {
    void onResponse(int code);
}
