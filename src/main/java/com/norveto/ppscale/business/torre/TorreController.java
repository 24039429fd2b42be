/*
 * Drives one bound Torre scale at a time through a lazily created singleton. init supplies the
 * Bluetooth client and the data cache, and bindDevice picks the scale. The BleProfileCallback
 * methods, called as the scale's services are found, subscribe to notifications, read the battery
 * and record the writable characteristic. Only after that does send write; before it, send reports
 * PP_DEVICE_NO_CONNECT. Notified bytes go on as hex text to BleDataCache.processData, and write
 * results reach the send callback as success or failure.
 */
package com.norveto.ppscale.business.torre;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.norveto.ppscale.business.ble.connect.BleProfileCallback;
import com.norveto.ppscale.business.ble.listener.PPBleSendResultCallBack;
import com.norveto.ppscale.business.ble.listener.PPBleStateInterface;
import com.norveto.ppscale.business.ble.send.BleScaleController;
import com.norveto.ppscale.business.data.BleDataCache;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.util.Logger;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleSendState;

import java.util.UUID;

/**
 * Torre scales (CF568, FUTULA) after their services are found: notifications go to BleDataCache, and
 * the commands (30 time, 31 unit, 32 refresh, framed as BleScaleController lays out) to the writable
 * characteristic.
 */
public class TorreController implements BleProfileCallback {
    private static TorreController instance;

    private BluetoothClient bluetoothClient;
    private BleDataCache dataCache;
    private PPDeviceModel device;
    private UUID serviceUuid, characteristicUuid;
    private PPBleSendResultCallBack sendResultCallBack;
    private PPBleStateInterface stateListener;

    public static synchronized TorreController getInstance() {
        if (instance == null) {
            instance = new TorreController();
        }
        return instance;
    }

    public void init(BluetoothClient bluetoothClient, BleDataCache dataCache) {
        this.bluetoothClient = bluetoothClient;
        this.dataCache = dataCache;
    }

    public void bindDevice(PPDeviceModel device) {
        this.device = device;
        // Cleared so that commands fail with PP_DEVICE_NO_CONNECT until onCharacteristicWritable
        // reports this scale's characteristic.
        characteristicUuid = null;
    }

    public void setSendResultCallBack(PPBleSendResultCallBack sendResultCallBack) {
        this.sendResultCallBack = sendResultCallBack;
    }

    public void setStateListener(PPBleStateInterface stateListener) {
        this.stateListener = stateListener;
    }

    public void syncTime(long timeMillis) {
        send(0x30, BleScaleController.seconds(timeMillis));
    }

    public void setUnitType(PPUnitType unitType) {
        // The unit's number is the single argument byte; Unit_LB, for example, sends 1.
        send(0x31, new byte[]{(byte) unitType.type});
    }

    public void refreshDevice() {
        // Refresh carries no argument bytes.
        send(0x32, new byte[0]);
    }

    public void disConnect() {
        if (device != null && bluetoothClient != null) {
            bluetoothClient.disconnect(device.getDeviceMac());
        }
    }

    private void send(int command, byte[] args) {
        // Read once so that this write's result goes to the callback set when it was sent, even if
        // setSendResultCallBack replaces it before the write completes.
        PPBleSendResultCallBack callBack = sendResultCallBack;
        // With no bound device or no writable characteristic nothing is written, and the callback,
        // if set, gets PP_DEVICE_NO_CONNECT.
        if (device == null || characteristicUuid == null) {
            if (callBack != null) callBack.onResult(PPScaleSendState.PP_DEVICE_NO_CONNECT);
            return;
        }
        bluetoothClient.write(device.getDeviceMac(), serviceUuid, characteristicUuid, BleScaleController.frame(command, args), code -> {
            if (callBack != null) {
                // Only REQUEST_SUCCESS counts as sent; any other code becomes PP_SEND_FAIL.
                callBack.onResult(code == Constants.REQUEST_SUCCESS ? PPScaleSendState.PP_SEND_SUCCESS : PPScaleSendState.PP_SEND_FAIL);
            }
        });
    }

    @Override
    public void enableNotify(UUID service, UUID character) {
        if (device == null) return;
        // Captured so that notifications from this subscription stay tagged with the scale bound
        // now, even after bindDevice swaps devices.
        PPDeviceModel scale = device;
        bluetoothClient.notify(scale.getDeviceMac(), service, character, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                dataCache.processData(ByteUtils.byteToString(value), scale);
            }

            @Override
            public void onResponse(int code) {
                Logger.d("torre notify code = " + code);
            }
        });
    }

    @Override
    public void onCharacteristicWritable(UUID service, UUID character) {
        if (device == null) return;
        serviceUuid = service;
        characteristicUuid = character;
        // Writable is announced only after both UUIDs are stored, so a listener can send a command
        // straight away.
        if (stateListener != null) {
            stateListener.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateWritable, device);
        }
    }

    @Override
    public void readBattery(UUID service, UUID character) {
        if (device == null) return;
        bluetoothClient.read(device.getDeviceMac(), service, character, (code, data) -> {
            // The level is the first byte read as unsigned, so 0xC8 gives 200 rather than -56. A
            // null or empty read is ignored.
            if (data != null && data.length > 0) dataCache.onBatteryRead(data[0] & 0xFF);
        });
    }

    @Override
    public void onCharacteristicIgnored(UUID service, UUID character) {
    }

    @Override
    public void readModelNumber(UUID service, UUID character) {
    }

    @Override
    public void readSoftwareVersion(UUID service, UUID character) {
    }

    @Override
    public void notifyOtaStep1(UUID service, UUID character) {
    }

    @Override
    public void notifyOtaStep2(UUID service, UUID character) {
    }

    @Override
    public void notifyOtaStep3(UUID service, UUID character) {
    }
}
