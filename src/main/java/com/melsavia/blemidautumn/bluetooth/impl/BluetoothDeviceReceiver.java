package com.melsavia.blemidautumn.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsavia.blemidautumn.bluetooth.IBle;
import com.melsavia.blemidautumn.library.KLog;

/**
 * Passes the adapter's on/off changes to BleService's link: when Bluetooth goes off the band link
 * is closed, when it comes back the saved band is connected again.
 */
public class BluetoothDeviceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction()) || BleService.instance == null) {
            return;
        }
        IBle ble = BleService.instance.getBle();
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        KLog.file("adapter state " + state);
        if (state == BluetoothAdapter.STATE_OFF) {
            if (ble instanceof ProtoBle) ((ProtoBle) ble).bleIsClose();
        } else if (state == BluetoothAdapter.STATE_ON && ble != null) {
            ble.connect();
        }
    }
}
