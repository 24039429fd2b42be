package com.melsavia.blemidautumn.bluetooth.impl;

/**
 * Link for SDK type 1: connects and disconnects a GATT for the band (AbsBle's plain link).
 */
public class MelsaviaBle extends AbsBle {
    private static MelsaviaBle instance;

    private MelsaviaBle(BleService service) {
        super(service);
    }

    public static synchronized MelsaviaBle getInstance(BleService service) {
        if (instance == null) instance = new MelsaviaBle(service);
        return instance;
    }
}
