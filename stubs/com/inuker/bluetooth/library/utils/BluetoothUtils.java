/* Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: only what the scale SDK calls. */
package com.inuker.bluetooth.library.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;

public class BluetoothUtils {
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the adapter to switch on; the system announces the change with ACTION_STATE_CHANGED. */
    @SuppressLint("MissingPermission")
    public static boolean openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.enable();
    }
}
