/*
 * Lazily creates a single BleConnectionManager and hands it out, as a BleControlInterface, to
 * every caller.
 */
package com.norveto.ppscale.business.ble.connect;

/** Hands out the one connection manager. */
public class BleConnectorFactory {
    private static BleConnectionManager instance;

    /**
     * Synchronized so racing first calls still create only one manager.
     */
    public static synchronized BleControlInterface getInstance() {
        if (instance == null) {
            instance = new BleConnectionManager();
        }
        return instance;
    }
}
