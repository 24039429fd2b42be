/* Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: only what the scale SDK calls. */
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

/** onResponse answers the subscription; onNotify brings each value the device sends. */
public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
