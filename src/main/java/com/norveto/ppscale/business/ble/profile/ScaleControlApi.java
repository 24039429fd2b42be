/*
 * PPScale's constructor takes the BleScanner instance as this interface and calls init with its
 * builder; monitorSurroundDevice calls init again before searchOnce, while connectAddress stops
 * the client's search before addSingleAddress.
 */
package com.norveto.ppscale.business.ble.profile;

import com.inuker.bluetooth.library.BluetoothClient;
import com.norveto.ppscale.business.ble.PPScale;
import com.norveto.ppscale.business.ble.listener.PPBleSendResultCallBack;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPDeviceModel;

import java.util.List;

/** What a PPScale asks of the scanner (BleScanner): searches, connects and the commands of the scale. */
public interface ScaleControlApi {
    void init(PPScale.Builder builder);

    void startSearch();

    /**
     * monitorSurroundDevice sets BleScanner.searchTimeout to the caller's timeout just before this
     * call.
     */
    void searchOnce();

    void searchWithHistory(boolean searchWithHistory);

    void setAddressList(List<String> deviceMacAddressList);

    /**
     * PPScale sets BleScanner.searchTimeout to 300000 ms just before this call.
     */
    void addSingleAddress(String deviceMac);

    void cancelSearch();

    /**
     * PPScale uses the client itself to stop a running search before connecting to one MAC.
     */
    BluetoothClient getClient();

    void connectScale(PPDeviceModel deviceModel);

    void startHistoryConnect();

    void setSendResultCallBack(PPBleSendResultCallBack sendResultCallBack);

    void setWeightUnit(PPUnitType unitType);

    void setBodyFatUnit(PPUnitType bodyUnitType);

    void setKitchenUnit(PPUnitType unitType);

    void setTempUnit(PPUnitType unitType);

    void setDeviceMac(String deviceMac);

    void setAuthInfo(String ssid, String password);

    void setDeviceUser(String wifiPassword);

    void setAutoReconnect(boolean enabled);

    void resetWork();

    void stopWork();

    void clearDevice();

    void startBleLink();

    void disconnectAll();

    void reconnect();

    void pauseConnect();

    boolean isConnected();

    void disConnect();
}
