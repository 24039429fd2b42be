package com.example.aweiwatchuniplugin.utils;

import android.content.Context;

import com.example.aweiwatchuniplugin.AWeiUtil;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.impl.AbsBle;

/** The band link through the SDK's IBle that AWeiUtil holds once BleService is bound. */
public class BluetoothUtil {
    private static final String DEVICE_NAME = "com.melsavia.app.ACTION_DEVICE_NAME";
    private static final String DEVICE_ADDRESS = "com.melsavia.app.ACTION_DEVICE_ADDRESS";

    /**
     * Read once when the class loads, as OtaUtil does; AWeiUtil first uses this class after
     * initSDK, so this is the application.
     */
    public static Context context = AWeiUtil.getInstance().getTheContext();

    private static AbsBle ble() {
        return (AbsBle) AWeiUtil.getInstance().getIBle();
    }

    public static void startScan() {
        ble().startScan(true);
    }

    public static void stopScan() {
        ble().stopScan();
    }

    /** Connects the band and saves it, so AWeiUtil restores it when the app starts again. */
    public static void connect(WristBand wristBand) {
        PrefUtil.save(context, DEVICE_NAME, wristBand.getName());
        PrefUtil.save(context, DEVICE_ADDRESS, wristBand.getAddress());
        ble().setWristBand(wristBand);
        ble().connect();
    }

    /** Drops the link and the saved band. */
    public static void unbindDevice() {
        PrefUtil.save(context, DEVICE_NAME, "");
        PrefUtil.save(context, DEVICE_ADDRESS, "");
        ble().unbindDevice();
    }

    public static boolean isConnected() {
        return ble() != null && ble().isConnected();
    }

    /** The band set on the link, or null. */
    public static WristBand getWristBand() {
        return ble() == null ? null : ble().getWristBand();
    }
}
