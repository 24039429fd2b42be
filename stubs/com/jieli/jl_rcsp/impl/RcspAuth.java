/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: device authentication. */
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

/**
 * JLBluetoothHelper turns device auth off, so every device counts as authenticated and no auth
 * exchange runs: startAuth, if reached, accepts the device at once.
 */
public class RcspAuth {
    public interface IRcspAuthOp {
        boolean sendAuthDataToDevice(BluetoothDevice device, byte[] data);
    }

    public interface OnRcspAuthListener {
        void onInitResult(boolean isSuccess);

        void onAuthSuccess(BluetoothDevice device);

        void onAuthFailed(BluetoothDevice device, int errCode, String errMsg);
    }

    private OnRcspAuthListener listener;

    public RcspAuth(IRcspAuthOp authOp, OnRcspAuthListener listener) {
        this.listener = listener;
    }

    public boolean startAuth(BluetoothDevice device) {
        if (listener != null) listener.onAuthSuccess(device);
        return true;
    }

    public void stopAuth(BluetoothDevice device, boolean notify) {
    }

    public void handleAuthData(BluetoothDevice device, byte[] data) {
    }

    public void removeListener(OnRcspAuthListener l) {
        if (listener == l) listener = null;
    }

    public void destroy() {
        listener = null;
    }
}
