/*
 * Callback interface signalled once an address scan has finished.
 */
package com.melsavia.blemidautumn.bluetooth.impl;

public interface ScanAddressBack {
    /**地址扫描完成的回调*/
    public void addressScanOk();
}
