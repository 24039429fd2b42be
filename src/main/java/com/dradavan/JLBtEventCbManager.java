package com.dradavan;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth_connect.bean.ErrorInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the JLBluetoothEventListeners and hands each link event to all of them.
 */
public class JLBtEventCbManager {
    private final List<JLBluetoothEventListener> mListeners = new CopyOnWriteArrayList<>();

    public void addBluetoothEventListener(JLBluetoothEventListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeBluetoothEventListener(JLBluetoothEventListener listener) {
        mListeners.remove(listener);
    }

    public void onConnection(BluetoothDevice device, int status) {
        for (JLBluetoothEventListener listener : mListeners) listener.onConnection(device, status);
    }

    public void onReceiveData(BluetoothDevice device, byte[] data) {
        for (JLBluetoothEventListener listener : mListeners) listener.onReceiveData(device, data);
    }

    public void onError(ErrorInfo error) {
        for (JLBluetoothEventListener listener : mListeners) listener.onError(error);
    }

    public void destroy() {
        mListeners.clear();
    }
}
