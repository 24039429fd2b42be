/*
 * Declares what a BLE controller offers: setup (client, options, callbacks, user model),
 * connection control (bind, disconnect, pause, auto reconnect) and scale commands such as units,
 * data requests, Wi-Fi setup, resets and pairing.
 */
package com.norveto.ppscale.business.ble.connect;

import com.inuker.bluetooth.library.BluetoothClient;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.ble.listener.PPBleSendResultCallBack;
import com.norveto.ppscale.business.ble.listener.PPBleStateInterface;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPUserModel;

public interface BleControlInterface {

    void setBluetoothClient(BluetoothClient client);

    void setOptions(BleOptions options);

    void setSendResultCallBack(PPBleSendResultCallBack callBack);

    void setStateListener(PPBleStateInterface listener);

    void switchUnit(PPUnitType type);

    void bindDevice(PPDeviceModel device, ConnectResultListener listener);

    void setUserModel(PPUserModel model);

    void sendCommand(String data);

    void sendWifiConfig(String ssid, String password);

    void disconnectWifi();

    void sendFlag(boolean flag);

    boolean isBmdjMode();

    void setUnitType(PPUnitType unitType);

    void setWifiPassword(String wifiPassword);

    void setAutoReconnect(boolean enabled);

    void requestData();

    void applyUnit(PPUnitType unitType);

    void resetScale();

    void syncUnit(PPUnitType scaleUnit);

    void startPairing();

    boolean isConnected();

    void stopScale();

    void resetDevice();

    void sendSyncRequest();

    void sendConfig();

    void refreshDevice();

    void disConnect();

    void disConnectForced();

    void deleteHistoryData();

    void pauseConnect();

    /**
     * Connect outcome callbacks: BleConnectionManager calls onConnectSuccess when the link reports
     * connected, and calls onRetryStopped from stopRetryConfig.
     */
    interface ConnectResultListener {
        void onConnectSuccess();

        void onRetryStopped();
    }
}
