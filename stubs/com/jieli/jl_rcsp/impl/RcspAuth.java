/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: device authentication. */
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Only reached when the option turns device auth on (JLBluetoothHelper turns it off): startAuth
 * sends an AUTH command frame, and the watch's AUTH response (status 0 = accepted) ends it.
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

    private final IRcspAuthOp authOp;
    private OnRcspAuthListener listener;
    private final Set<String> running = ConcurrentHashMap.newKeySet();

    public RcspAuth(IRcspAuthOp authOp, OnRcspAuthListener listener) {
        this.authOp = authOp;
        this.listener = listener;
    }

    public boolean startAuth(BluetoothDevice device) {
        running.add(device.getAddress());
        boolean sent = authOp.sendAuthDataToDevice(device, RcspFrame.build(RcspFrame.COMMAND, RcspFrame.OP_AUTH, 0, new byte[0]));
        if (!sent) running.remove(device.getAddress());
        return sent;
    }

    public void stopAuth(BluetoothDevice device, boolean notify) {
        if (running.remove(device.getAddress()) && notify && listener != null) {
            listener.onAuthFailed(device, 3, "auth stopped");
        }
    }

    public void handleAuthData(BluetoothDevice device, byte[] data) {
        if (!running.contains(device.getAddress())) return;
        for (RcspFrame f : RcspFrame.parse(data)) {
            if (f.kind != RcspFrame.RESPONSE || f.op != RcspFrame.OP_AUTH) continue;
            running.remove(device.getAddress());
            if (listener == null) return;
            if (f.status() == 0) listener.onAuthSuccess(device);
            else listener.onAuthFailed(device, f.status(), "watch refused auth");
            return;
        }
    }

    public void removeListener(OnRcspAuthListener l) {
        if (listener == l) listener = null;
    }

    public void destroy() {
        running.clear();
        listener = null;
    }
}
