/* Stand-in for the Actions Bluetooth SDK (com.actions.ibluz), which no registry serves: only what its OTA part uses. */
package com.actions.ibluz.factory;

/** Byte IO of a connected device: write sends one piece; the listener hears when it reached the device. */
public interface IBluzIO {
    interface OnWriteListener {
        void onWrite(int count, boolean success);
    }

    void setOnWriteListener(OnWriteListener listener);

    boolean write(byte[] data);
}
