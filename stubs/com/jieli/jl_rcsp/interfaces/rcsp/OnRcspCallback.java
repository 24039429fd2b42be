/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: link-level events of the watch. */
package com.jieli.jl_rcsp.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.model.base.CommandBase;

public abstract class OnRcspCallback {
    /** After the watch answered the target-info request; isAuth is false if it answered with an error. */
    public void onRcspInit(BluetoothDevice device, boolean isAuth) {}

    /** A command the watch sent (SearchDevCmd 25, CustomCmd 255). */
    public void onRcspCommand(BluetoothDevice device, CommandBase command) {}
}
