/*
 * Link stages a scale passes through, from searching to disconnected.
 */
package com.norveto.ppscale.business.state;

/** Work states reported through PPBleStateInterface.monitorBluetoothWorkState. */
public enum PPBleWorkState {
    PPBleWorkStateSearching,
    PPBleWorkSearchTimeOut,
    PPBleStateSearchCanceled,
    PPBleWorkStateConnectable,
    PPBleWorkStateConnecting,
    PPBleWorkStateConnected,
    /**
     * TorreController reports this once it holds a writable characteristic.
     */
    PPBleWorkStateWritable,
    PPBleWorkStateDisconnected
}
