/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: status mapping. */
package com.jieli.jl_rcsp.util;

import android.bluetooth.BluetoothProfile;

public class RcspUtil {
    /** BluetoothProfile state -> app status: connected 1, connecting 3, otherwise 0 (disconnected). */
    public static int changeConnectStatus(int profileState) {
        switch (profileState) {
            case BluetoothProfile.STATE_CONNECTED:
                return 1;
            case BluetoothProfile.STATE_CONNECTING:
                return 3;
            default:
                return 0;
        }
    }
}
