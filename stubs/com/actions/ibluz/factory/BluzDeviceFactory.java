/*
 * Stand-in for the Actions Bluetooth SDK (com.actions.ibluz), which no registry serves: the "BLE" device over Android's
 * LE scanner and GATT; its IO is the first writable characteristic the connected device offers.
 */
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

public class BluzDeviceFactory {

    /** Any type gives the LE device; the plug-in asks for "BLE". */
    public static IBluzDevice getDevice(Context context, String type) {
        return new BleDevice(context);
    }

    private static class BleDevice extends BluetoothGattCallback implements IBluzDevice, IBluzIO {
        private final Context context;
        private OnDiscoveryListener discoveryListener;
        private OnConnectionListener connectionListener;
        private OnWriteListener writeListener;
        private BluetoothLeScanner scanner;
        private BluetoothGatt gatt;
        private BluetoothGattCharacteristic io;

        private final ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (discoveryListener != null) discoveryListener.onFound(result.getDevice(), result.getRssi());
            }
        };

        BleDevice(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void setOnDiscoveryListener(OnDiscoveryListener listener) {
            discoveryListener = listener;
        }

        @Override
        public void startDiscovery() {
            scanner = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeScanner();
            scanner.startScan(scanCallback);
            if (discoveryListener != null) discoveryListener.onDiscoveryStarted();
        }

        private void stopDiscovery() {
            if (scanner == null) return;
            scanner.stopScan(scanCallback);
            scanner = null;
            if (discoveryListener != null) discoveryListener.onDiscoveryFinished();
        }

        @Override
        public void setOnConnectionListener(OnConnectionListener listener) {
            connectionListener = listener;
        }

        @Override
        public void connect(BluetoothDevice device) {
            stopDiscovery();
            if (gatt != null) gatt.close();
            io = null;
            gatt = device.connectGatt(context, false, this);
        }

        @Override
        public void disconnect(BluetoothDevice device) {
            if (gatt != null) gatt.disconnect();
        }

        @Override
        public void release() {
            stopDiscovery();
            if (gatt != null) gatt.close();
            gatt = null;
            io = null;
        }

        @Override
        public IBluzIO getIO() {
            return this;
        }

        @Override
        public void setOnWriteListener(OnWriteListener listener) {
            writeListener = listener;
        }

        @Override
        public boolean write(byte[] data) {
            if (gatt == null || io == null) return false;
            io.setValue(data);
            io.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            return gatt.writeCharacteristic(io);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (discoveryListener != null) discoveryListener.onConnectionStateChanged(g.getDevice(), newState);
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && connectionListener != null) {
                connectionListener.onDisconnected(g.getDevice());
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (io != null) return; // this link is up already
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    if (io == null && (c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) io = c;
                }
            }
            if (io != null && connectionListener != null) connectionListener.onConnected(g.getDevice());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (c == io && writeListener != null) {
                writeListener.onWrite(c.getValue().length, status == BluetoothGatt.GATT_SUCCESS);
            }
        }
    }
}
