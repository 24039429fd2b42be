/* Stand-in for the JL SDK (com.jieli.bluetooth_connect), which no registry serves: the connection layer's calls. */
package com.jieli.bluetooth_connect.interfaces;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.jieli.bluetooth_connect.bean.BluetoothOption;
import com.jieli.bluetooth_connect.bean.history.HistoryRecord;
import com.jieli.bluetooth_connect.interfaces.callback.BluetoothEventCallback;
import com.jieli.bluetooth_connect.interfaces.callback.OnHistoryRecordCallback;

public interface IBluetoothOperation {
    BluetoothOption getBluetoothOption();
    void registerBluetoothCallback(BluetoothEventCallback callback);
    void unregisterBluetoothCallback(BluetoothEventCallback callback);
    void fastConnect();
    boolean connectBtDevice(BluetoothDevice device, int connectType);
    void connectHistoryRecord(HistoryRecord record, OnHistoryRecordCallback callback);
    HistoryRecord getHistoryRecord(String address);
    void removeHistoryRecord(String address, OnHistoryRecordCallback callback);
    String getMappedDeviceAddress(String address);
    boolean isConnectedDevice(BluetoothDevice device);
    boolean isConnectedSppDevice(BluetoothDevice device);
    BluetoothDevice getConnectedDevice();
    BluetoothGatt getDeviceGatt(BluetoothDevice device);
    boolean sendDataToDevice(BluetoothDevice device, byte[] data);
    void disconnectBtDevice(BluetoothDevice device);
    void disconnectBLEDevice(BluetoothDevice device);
    void destroy();
}
