package com.example.aweiwatchuniplugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.aweiwatchuniplugin.utils.BaseActionUtils;

/**
 * Receives the SDK's data broadcast (BaseActionUtils.ON_DATA_ARRIVED) and hands its extras to
 * onDataArrived; subclasses override that to take the data.
 */
public class BluetoothCallbackReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BaseActionUtils.ON_DATA_ARRIVED.equals(intent.getAction())) {
            onDataArrived(context, intent.getIntExtra(BaseActionUtils.BLE_SDK_TYPE, 0),
                    intent.getIntExtra(BaseActionUtils.BLE_DATA_TYPE, 0),
                    intent.getStringExtra(BaseActionUtils.BLE_ARRIVED_DATA));
        }
    }

    /**
     * @param sdkType  the SDK type that parsed the data (6 for JL)
     * @param dataType what the data is, as that SDK numbers it
     * @param data     the data as JSON text
     */
    public void onDataArrived(Context context, int sdkType, int dataType, String data) {
    }
}
