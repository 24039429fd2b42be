package com.melsavia.blemidautumn.bluetooth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the SDK type (1 Melsavia, 2 MTK, 3 ZG, 4 and 5 protobuf band, 6 JL) in preferences so
 * that BleService picks the same link after a restart. 0 means none saved yet.
 */
public class BleFactory {
    private static final String PREFS = "com.melsavia.blemidautumn.sdk";
    private static final String KEY_SDK_TYPE = "sdk_type";

    public static void saveSdkType(Context context, int sdkType) {
        prefs(context).edit().putInt(KEY_SDK_TYPE, sdkType).apply();
    }

    public static int readSdkType(Context context) {
        return prefs(context).getInt(KEY_SDK_TYPE, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
