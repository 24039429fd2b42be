package com.melsavia.blemidautumn.bluetooth.impl;

/**
 * Link for SDK type 3: connects and disconnects a GATT for the band (AbsBle's plain link).
 */
public class ZGBle extends AbsBle {
    private static ZGBle instance;

    private ZGBle(BleService service) {
        super(service);
    }

    public static synchronized ZGBle getInstance(BleService service) {
        if (instance == null) instance = new ZGBle(service);
        return instance;
    }
}
