package com.norveto.ppscale.business.ble.connect;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.inuker.bluetooth.library.model.BleGattProfile;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.ota.OTAManager;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleDefine;

import java.util.List;
import java.util.UUID;

/**
 * Sorts a connected scale's characteristics: battery level (180F/2A19), model number and software
 * revision (180A/2A24, 2A28) are read; any other characteristic that notifies is subscribed, one that
 * takes writes carries the commands, the rest are ignored. During an OTA the notifying ones are the
 * OTA steps 1 to 3, in order.
 */
public class DeviceFilter {
    private static final UUID BATTERY_LEVEL = uuid16(0x2A19);
    private static final UUID MODEL_NUMBER = uuid16(0x2A24);
    private static final UUID SOFTWARE_REVISION = uuid16(0x2A28);
    private static final int NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE;
    private static final int WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;

    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    /** A found scale is connected straight away when it takes connections and the custom name list (if any) holds it. */
    public static boolean matches(PPDeviceModel model, BleOptions options) {
        if (model == null || !model.deviceConnectAbled || model.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeUnknow) {
            return false;
        }
        List<String> names = options == null ? null : options.getDeviceListCustorm();
        return names == null || names.isEmpty() || names.contains(model.getDeviceName());
    }

    public static void filterProfile(BleGattProfile profile, BleProfileCallback callback) {
        if (profile == null) return;
        boolean ota = OTAManager.getInstance().isOTA();
        int otaStep = 0;
        for (BluetoothGattService s : profile.getServices()) {
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                UUID service = s.getUuid(), ch = c.getUuid();
                if (ch.equals(BATTERY_LEVEL)) {
                    callback.readBattery(service, ch);
                } else if (ch.equals(MODEL_NUMBER)) {
                    callback.readModelNumber(service, ch);
                } else if (ch.equals(SOFTWARE_REVISION)) {
                    callback.readSoftwareVersion(service, ch);
                } else if ((c.getProperties() & NOTIFY) != 0 || (c.getProperties() & WRITE) != 0) {
                    if ((c.getProperties() & NOTIFY) != 0) {
                        if (!ota) callback.enableNotify(service, ch);
                        else if (++otaStep == 1) callback.notifyOtaStep1(service, ch);
                        else if (otaStep == 2) callback.notifyOtaStep2(service, ch);
                        else if (otaStep == 3) callback.notifyOtaStep3(service, ch);
                    }
                    if ((c.getProperties() & WRITE) != 0) callback.onCharacteristicWritable(service, ch);
                } else {
                    callback.onCharacteristicIgnored(service, ch);
                }
            }
        }
    }

    /** BMDJ scales talk over their one notifying characteristic, which also carries the commands. */
    public static void filterBmdjProfile(BleGattProfile profile, BleProfileCallback callback) {
        if (profile == null) return;
        for (BluetoothGattService s : profile.getServices()) {
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                if ((c.getProperties() & NOTIFY) != 0 && !c.getUuid().equals(BATTERY_LEVEL)) {
                    callback.enableNotify(s.getUuid(), c.getUuid());
                    return;
                }
            }
        }
    }
}
