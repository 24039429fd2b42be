/* Stand-in for the Actions Bluetooth SDK (com.actions.ibluz), which no registry serves: only what the plug-in calls. */
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothDevice;

/** A device link: finds devices, connects one and gives its IO. */
public interface IBluzDevice {
    interface OnDiscoveryListener {
        void onDiscoveryStarted();

        void onFound(BluetoothDevice device, int rssi);

        void onDiscoveryFinished();

        void onConnectionStateChanged(BluetoothDevice device, int newState);
    }

    interface OnConnectionListener {
        void onConnected(BluetoothDevice device);

        void onDisconnected(BluetoothDevice device);
    }

    void setOnDiscoveryListener(OnDiscoveryListener listener);

    void startDiscovery();

    void setOnConnectionListener(OnConnectionListener listener);

    void connect(BluetoothDevice device);

    void disconnect(BluetoothDevice device);

    void release();

    IBluzIO getIO();
}
