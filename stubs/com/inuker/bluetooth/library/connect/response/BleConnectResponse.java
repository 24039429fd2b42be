/* Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: only what the scale SDK calls. */
package com.inuker.bluetooth.library.connect.response;

/** Answer to connect: Constants.REQUEST_SUCCESS with the discovered BleGattProfile, or REQUEST_FAILED with null. */
public interface BleConnectResponse {
    void onResponse(int code, Object data);
}
