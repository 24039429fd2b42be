/* Stand-in for the JL SDK (com.jieli.bluetooth_connect), which no registry serves: the connection layer over Android's BLE GATT. */
package com.jieli.bluetooth_connect.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.content.SharedPreferences;

import com.jieli.bluetooth_connect.bean.BluetoothOption;
import com.jieli.bluetooth_connect.bean.ErrorInfo;
import com.jieli.bluetooth_connect.bean.history.HistoryRecord;
import com.jieli.bluetooth_connect.interfaces.IBluetoothOperation;
import com.jieli.bluetooth_connect.interfaces.callback.BluetoothEventCallback;
import com.jieli.bluetooth_connect.interfaces.callback.OnHistoryRecordCallback;
import com.jieli.bluetooth_connect.util.BluetoothUtil;
import com.jieli.bluetooth_connect.util.JL_Log;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One BLE link at a time to the service and characteristics of the option: connect, MTU (if asked),
 * service discovery, notifications on (CCC descriptor), then onConnection(STATE_CONNECTED).
 * sendDataToDevice queues MTU-sized writes to the write characteristic, one after each write callback.
 * Connected devices are kept as history records (address -> connect type) in SharedPreferences.
 */
public class BluetoothManager implements IBluetoothOperation {
    private static final String TAG = "BluetoothManager";
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String LAST = "last";
    private final Context context;
    private final BluetoothOption option;
    private final SharedPreferences history;
    private final List<BluetoothEventCallback> callbacks = new CopyOnWriteArrayList<>();
    private final ArrayDeque<byte[]> writeQueue = new ArrayDeque<>();
    private BluetoothGatt gatt;
    private int connectType;
    private int mtu = 23;
    private boolean connected, writing;

    public BluetoothManager(Context context, BluetoothOption option) {
        this.context = context;
        this.option = option;
        history = context.getSharedPreferences("jl_bt_history", Context.MODE_PRIVATE);
    }

    @Override
    public BluetoothOption getBluetoothOption() {
        return option;
    }

    @Override
    public void registerBluetoothCallback(BluetoothEventCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unregisterBluetoothCallback(BluetoothEventCallback callback) {
        callbacks.remove(callback);
    }

    /** Reconnects the last device of the history, if Bluetooth is on. */
    @Override
    public void fastConnect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String last = history.getString(LAST, null);
        if (last != null && adapter != null && adapter.isEnabled()) {
            connectBtDevice(adapter.getRemoteDevice(last), history.getInt(last, 0));
        }
    }

    /** Connects over BLE whatever the type; the type is kept in the history record. */
    @Override
    public synchronized boolean connectBtDevice(BluetoothDevice device, int connectType) {
        if (gatt != null || device == null) return false;
        this.connectType = connectType;
        mtu = 23;
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        return gatt != null;
    }

    @Override
    public void connectHistoryRecord(HistoryRecord record, OnHistoryRecordCallback callback) {
        boolean ok = connectBtDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(record.getAddress()), record.getConnectType());
        if (callback == null) return;
        if (ok) callback.onSuccess(record);
        else callback.onFailed(1, "connect failed");
    }

    @Override
    public HistoryRecord getHistoryRecord(String address) {
        return history.contains(address) ? new HistoryRecord(address, history.getInt(address, 0)) : null;
    }

    @Override
    public void removeHistoryRecord(String address, OnHistoryRecordCallback callback) {
        HistoryRecord record = getHistoryRecord(address);
        if (record == null) {
            if (callback != null) callback.onFailed(2, "no history record of " + address);
            return;
        }
        SharedPreferences.Editor editor = history.edit().remove(address);
        if (address.equals(history.getString(LAST, null))) editor.remove(LAST);
        editor.apply();
        if (callback != null) callback.onSuccess(record);
    }

    /** The stand-in keeps no BR/EDR address for a BLE device. */
    @Override
    public String getMappedDeviceAddress(String address) {
        return null;
    }

    @Override
    public synchronized boolean isConnectedDevice(BluetoothDevice device) {
        return connected && BluetoothUtil.deviceEquals(gatt.getDevice(), device);
    }

    @Override
    public boolean isConnectedSppDevice(BluetoothDevice device) {
        // Always false in this stub, because it opens only BLE links; the JL SDK's manager can
        // also hold SPP connections, which this method reports on.
        return false;
    }

    @Override
    public synchronized BluetoothDevice getConnectedDevice() {
        return connected ? gatt.getDevice() : null;
    }

    public synchronized BluetoothDevice getConnectingDevice() {
        return gatt != null && !connected ? gatt.getDevice() : null;
    }

    @Override
    public synchronized BluetoothGatt getDeviceGatt(BluetoothDevice device) {
        return gatt != null && BluetoothUtil.deviceEquals(gatt.getDevice(), device) ? gatt : null;
    }

    @Override
    public synchronized boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        if (!isConnectedDevice(device) || data == null || writeCharacteristic() == null) return false;
        int size = mtu - 3;
        for (int i = 0; i < data.length; i += size) {
            writeQueue.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        writeNext();
        return true;
    }

    private BluetoothGattCharacteristic writeCharacteristic() {
        BluetoothGattService service = gatt == null ? null : gatt.getService(option.getBleServiceUUID());
        return service == null ? null : service.getCharacteristic(option.getBleWriteUUID());
    }

    private synchronized void writeNext() {
        if (writing || gatt == null || writeQueue.isEmpty()) return;
        writing = true;
        int result = gatt.writeCharacteristic(writeCharacteristic(), writeQueue.poll(), BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        if (result != BluetoothStatusCodes.SUCCESS) {
            writing = false;
            writeQueue.clear();
            error(result, "write failed");
        }
    }

    @Override
    public void disconnectBLEDevice(BluetoothDevice device) {
        disconnectBtDevice(device);
    }

    /** Reported at once: after close() the GATT gives no callback. */
    @Override
    public void disconnectBtDevice(BluetoothDevice device) {
        BluetoothGatt g = getDeviceGatt(device);
        if (g == null) return;
        g.disconnect();
        closed(g);
    }

    @Override
    public void destroy() {
        BluetoothGatt g = gatt;
        if (g != null) {
            g.disconnect();
            closed(g);
        }
        callbacks.clear();
    }

    private void closed(BluetoothGatt g) {
        synchronized (this) {
            if (g != gatt) return;
            gatt = null;
            connected = writing = false;
            writeQueue.clear();
        }
        g.close();
        for (BluetoothEventCallback cb : callbacks) cb.onConnection(g.getDevice(), BluetoothProfile.STATE_DISCONNECTED);
    }

    private void error(int code, String message) {
        JL_Log.d(TAG, message + " " + code);
        for (BluetoothEventCallback cb : callbacks) cb.onError(new ErrorInfo(code, message));
    }

    private void ready(BluetoothGatt g) {
        synchronized (this) {
            if (g != gatt || connected) return;
            connected = true;
        }
        String address = g.getDevice().getAddress();
        history.edit().putInt(address, connectType).putString(LAST, address).apply();
        for (BluetoothEventCallback cb : callbacks) cb.onConnection(g.getDevice(), BluetoothProfile.STATE_CONNECTED);
    }

    private void received(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
        for (BluetoothEventCallback cb : callbacks) {
            cb.onBleDataNotification(g.getDevice(), c.getService().getUuid(), c.getUuid(), value);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            JL_Log.d(TAG, "onConnectionStateChange " + status + " " + newState);
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                if (!option.isNeedChangeBleMtu() || !g.requestMtu(option.getMtu())) g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (status != BluetoothGatt.GATT_SUCCESS) error(status, "connection failed");
                closed(g);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) mtu = newMtu;
            g.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(option.getBleServiceUUID());
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(option.getBleNotificationUUID());
            if (status != BluetoothGatt.GATT_SUCCESS || notify == null || service.getCharacteristic(option.getBleWriteUUID()) == null) {
                error(status, "service or characteristics not found");
                disconnectBtDevice(g.getDevice());
                return;
            }
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor ccc = notify.getDescriptor(CCC);
            if (ccc == null || g.writeDescriptor(ccc, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) != BluetoothStatusCodes.SUCCESS) {
                ready(g);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            ready(g);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            synchronized (BluetoothManager.this) {
                writing = false;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) error(status, "write failed");
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            received(g, c, value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            received(g, c, c.getValue());
        }
    };
}
