/*
 * Registers and unregisters a BluetoothCallbackReceiver with the in-process LocalBroadcastManager,
 * so it only gets intents broadcast through that manager. The short form uses the filter from
 * BaseActionUtils.getIntentFilter, and the receiver must be unregistered with the same instance it
 * was registered with.
 */
package com.example.aweiwatchuniplugin.utils;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.aweiwatchuniplugin.receiver.BluetoothCallbackReceiver;

public class BleReceiverHelper {

    public static void registerBleReceiver(Context context, BluetoothCallbackReceiver btCallbackReceiver)
    {
        IntentFilter actionFilterAll = BaseActionUtils.getIntentFilter();
        registerBleReceiver(context, btCallbackReceiver, actionFilterAll);
    }

    /**
     * The filter decides which actions reach the receiver.
     */
    public static void registerBleReceiver(Context context, BluetoothCallbackReceiver btCallbackReceiver, IntentFilter filter)
    {
        LocalBroadcastManager.getInstance(context).registerReceiver(btCallbackReceiver, filter);
    }

    public static void unregisterBleReceiver(Context context, BluetoothCallbackReceiver btCallbackReceiver)
    {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(btCallbackReceiver);
    }
}
