package com.norveto.ppscale.business.ble.listener;

/** What BleDataCache asks of the link while it reads the scale's data. */
public interface BleDataStateInterface {
    /** connectType: DeviceManager.getDeviceType of the scale to connect. */
    void connectDevice(int connectType);

    void disConnect();

    void disConnectForced();

    void stopRetryConfig();

    void deleteHistoryData();
}
