/*
 * Holds the app's data listeners for a PPScale; BleDataCache fetches the process, lock and history
 * listeners anew for every frame it reads, so one set later takes effect on the next frame, and a
 * null listener means frames of that kind are dropped without a call.
 */
package com.norveto.ppscale.business.ble.listener;

/** The data listeners a PPScale is built with. */
public class ProtocalFilterImpl {
    private PPSearchDeviceInfoInterface searchDeviceInfoInterface;
    private PPBindDeviceInterface bindDeviceInterface;
    private PPProcessDateInterface processDateInterface;
    private PPLockDataInterface lockDataInterface;
    private PPHistoryDataInterface historyDataInterface;

    public PPSearchDeviceInfoInterface getSearchDeviceInfoInterface() {
        return searchDeviceInfoInterface;
    }

    public void setSearchDeviceInfoInterface(PPSearchDeviceInfoInterface searchDeviceInfoInterface) {
        this.searchDeviceInfoInterface = searchDeviceInfoInterface;
    }

    public PPBindDeviceInterface getBindDeviceInterface() {
        return bindDeviceInterface;
    }

    /**
     * BleDataCache reads this for kind 01 frames and hands it the weight in kg with the impedance.
     */
    public PPProcessDateInterface getPPProcessDateInterface() {
        return processDateInterface;
    }

    public void setPPProcessDateInterface(PPProcessDateInterface processDateInterface) {
        this.processDateInterface = processDateInterface;
    }

    /**
     * Read for kind 02 frames: a locked result, or over-weight when the weight field is FFFF.
     */
    public PPLockDataInterface getPPLockDataInterface() {
        return lockDataInterface;
    }

    public void setPPLockDataInterface(PPLockDataInterface lockDataInterface) {
        this.lockDataInterface = lockDataInterface;
    }

    /**
     * Read for kinds 03 to 05: a stored record with its time, the end of the records, or a
     * failure.
     */
    public PPHistoryDataInterface getPPHistoryDataInterface() {
        return historyDataInterface;
    }

    public void setPPHistoryDataInterface(PPHistoryDataInterface historyDataInterface) {
        this.historyDataInterface = historyDataInterface;
    }
}
