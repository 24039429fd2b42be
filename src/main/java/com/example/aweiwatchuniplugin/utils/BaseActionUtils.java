package com.example.aweiwatchuniplugin.utils;

import android.content.IntentFilter;

/** Action and extras of the SDK's data broadcast, as BleService sends them. */
public class BaseActionUtils {
    public static final String ON_DATA_ARRIVED = "com.melsavia.app.ON_DATA_ARRIVED";
    public static final String BLE_SDK_TYPE = "com.melsavia.app.BLE_SDK_TYPE";
    public static final String BLE_DATA_TYPE = "com.melsavia.app.BLE_DATA_TYPE";
    public static final String BLE_ARRIVED_DATA = "com.melsavia.app.BLE_ARRIVED_DATA";

    /** The actions a BluetoothCallbackReceiver handles. */
    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ON_DATA_ARRIVED);
        return intentFilter;
    }
}
