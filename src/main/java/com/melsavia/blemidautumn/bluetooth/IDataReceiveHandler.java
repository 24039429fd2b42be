package com.melsavia.blemidautumn.bluetooth;

import com.melsavia.blemidautumn.bean.WristBand;

/**
 * What an app hears from the SDK, registered with SuperBleSDK.addBleListener. Each call stands for
 * one of BleService's broadcasts.
 */
public interface IDataReceiveHandler {

    /** The GATT connection state changed (Android's status and new state). */
    void onConnectionStateChanged(int status, int newState);

    /** A connect to the band has started. */
    void onPreConnect();

    /** Bytes from the band as hex text; for an R1 heart-rate broadcast, the rate. */
    void onCharacteristicChange(String data);

    /** The automatic reconnects gave up. */
    void onSdkAutoReconnectTimesOut();

    /** The connect got no answer from Android in time. */
    void noCallback();

    /** Bluetooth is missing or broken (no BLE, no adapter, status 257, abnormal state). */
    void onBluetoothError();

    /** A frame was written to the band. */
    void onCommonSend(byte[] data);

    /** The band connected (true) or disconnected (false). */
    void connectStatue(boolean state);

    /** A scan found this device. */
    void onScanResult(WristBand wristBand);

    /** Notifications are on: commands can be sent now. */
    void onBluetoothInit();

    /** The band's service was found (its UUID). */
    void onDiscoverService(String data);

    /** Notifications were switched on for this characteristic (its UUID). */
    void onDiscoverCharacter(String data);

    /**
     * A decoded reply: sdkType is the SDK type (4 or 5 for the protobuf band, 6 for JL), paramID the
     * message group (protobuf band) or data type (JL), data the message as JSON.
     */
    void onDataArrived(int sdkType, int paramID, String data);

    /** Raw bytes from the band. */
    void onCmdReceive(byte[] bytes);
}
