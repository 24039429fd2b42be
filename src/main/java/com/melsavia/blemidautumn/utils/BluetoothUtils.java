package com.melsavia.blemidautumn.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class BluetoothUtils {

    /** True when the phone has a Bluetooth adapter and it is switched on. */
    public static boolean isEnabledBluetooth(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
