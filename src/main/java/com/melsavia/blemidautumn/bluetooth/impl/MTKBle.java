package com.melsavia.blemidautumn.bluetooth.impl;

/**
 * Link for SDK type 2: connects and disconnects a GATT for the band (AbsBle's plain link).
 */
public class MTKBle extends AbsBle {
    private static MTKBle instance;

    private MTKBle(BleService service) {
        super(service);
    }

    public static synchronized MTKBle getInstance(BleService service) {
        if (instance == null) instance = new MTKBle(service);
        return instance;
    }
}
