/*
 * Fills a PPDeviceModel from a scan's advertisement bytes and keeps one model per MAC in a static
 * map. Two fixed names get a charging CC profile and food-scale names get a battery CA profile;
 * every other name is decoded by the length of the hex string. That decoding sets the protocol
 * type, battery and payload, and then hands the payload to DeviceProfileResolver or
 * V3ProtocolParser. The extracted payload is left in the static parsedPayload, which the caller
 * reads right after parseAdvertisement, so calls must not overlap.
 */
package com.norveto.ppscale.business.ble.profile;

import android.text.TextUtils;

import com.inuker.bluetooth.library.utils.ByteUtils;
import com.norveto.ppscale.business.device.DeviceManager;
import com.norveto.ppscale.util.ByteUtil;
import com.norveto.ppscale.util.Logger;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleDefine;

import java.util.HashMap;
import java.util.Map;

public class DeviceModelParser {
    /**
     * Reset at the start of every parseAdvertisement; it stays "" when no branch extracts a
     * payload.
     */
    public static String parsedPayload = "";

    /**
     * Keyed by MAC; entries are only added here, so a device keeps one model object for all its
     * scans.
     */
    public static Map<String, PPDeviceModel> deviceModelMap = new HashMap<>();

    public static PPDeviceModel getOrCreateModel(String macAddress, String deviceName) {
        PPDeviceModel model;
        if (deviceModelMap.containsKey(macAddress)) {
            model = deviceModelMap.get(macAddress);
        } else {
            model = new PPDeviceModel(macAddress, deviceName);
            deviceModelMap.put(macAddress, model);
        }
        return model;
    }

    public static PPDeviceModel parseAdvertisement(byte[] advData, PPDeviceModel model) {
        // Cleared first so no earlier device's payload is left here.
        parsedPayload = "";
        PPScaleDefine.PPDeviceProtocolType protocolType;
        int batteryLevel = -1;
        if (model.getDeviceName().equals("CF568") || model.getDeviceName().equals("FUTULA")) {
            model.deviceProtocolType = PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre;
            model.deviceConnectAbled = true;
            model.setDeviceConnectType(PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeDirect);
            model.devicePowerType = PPScaleDefine.PPDevicePowerType.PPDevicePowerTypeCharge;
            model.deviceType = PPScaleDefine.PPDeviceType.PPDeviceTypeCC;
            model.setScaleType("cc");
            model.setDeviceFuncType(15);
            model.setBatteryPower(batteryLevel);
            model.deviceAccuracyType = DeviceProfileResolver.resolveAccuracyType(model);
            model.deviceCalcuteType = PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate;
        } else if (DeviceManager.DeviceList.DeviceListFoodScale.contains(model.getDeviceName())) {
            if (DeviceManager.DeviceList.smartV3DeviceList.contains(model.getDeviceName())) {
                model.deviceProtocolType = PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV3;
                String advDataStr = ByteUtils.byteToString(advData);
                // A V3 food scale gets a payload from index 16 only when the string has at least
                // 38 characters; other food scales leave it "".
                if (advDataStr.length() >= 38) {
                    parsedPayload = advDataStr.substring(16);
                }
            } else {
                model.deviceProtocolType = PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV2;
            }
            model.deviceConnectAbled = !DeviceManager.DeviceList.DeviceListPureBroadCastScale.contains(model.getDeviceName());
            model.setDeviceConnectType(DeviceManager.DeviceList.DeviceListPureBroadCastScale.contains(model.getDeviceName()) ? PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeBroadcast : PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeDirect);
            model.devicePowerType = PPScaleDefine.PPDevicePowerType.PPDevicePowerTypeBattery;
            model.deviceType = PPScaleDefine.PPDeviceType.PPDeviceTypeCA;
            model.setScaleType("ca");
            model.setBatteryPower(batteryLevel);
            model.deviceAccuracyType = DeviceProfileResolver.resolveGramAccuracyType(model);
            model.deviceCalcuteType = PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeNeedNot;
        } else {
            String advDataStr = ByteUtils.byteToString(advData);
            Logger.d("advDataStr = " + advDataStr);
            // Strings under 40 characters are decoded by length. 38 or 39 characters take from
            // index 16 to the end as V2. 36 or 37 take characters 12 to 33 as the payload and the
            // rest as the V3 battery. 34 or 35 take from 12 as V2, 16 to 33 keep the whole string
            // as V2, and anything shorter is unknown.
            if (advDataStr.length() < 40) {
                if (advDataStr.length() >= 38) {
                    parsedPayload = advDataStr.substring(16);
                    model.setBatteryPower(batteryLevel);
                    protocolType = PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV2;
                } else if (advDataStr.length() >= 36) {
                    String battery = advDataStr.substring(34);
                    parsedPayload = advDataStr.substring(12, 34);
                    model.setBatteryPower(ByteUtil.hexToTen(battery));
                    protocolType = PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV3;
                } else if (advDataStr.length() >= 34) {
                    parsedPayload = advDataStr.substring(12);
                    model.setBatteryPower(batteryLevel);
                    protocolType = PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV2;
                } else if (advDataStr.length() >= 16) {
                    parsedPayload = advDataStr.substring(0);
                    model.setBatteryPower(batteryLevel);
                    protocolType = PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV2;
                } else {
                    // An unknown protocol makes the model unknown below, and BleScanner then drops
                    // it.
                    protocolType = PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeUnknow;
                }
                model.deviceProtocolType = protocolType;
            } else if (!TextUtils.isEmpty(model.getDeviceName())) {
                if (model.getDeviceName().equals("Health Scale")) {
                    parsedPayload = advDataStr.substring(12, 34);
                    model.setBatteryPower(batteryLevel);
                    model.deviceProtocolType = PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV2;
                    model.setDeviceFuncType(PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.getType());
                } else {
                    // Characters 38 and 39 are converted with hexToTen; any result outside 0 to
                    // 100, such as 101, is stored as -1.
                    String battery = advDataStr.substring(38, 40);
                    parsedPayload = advDataStr.substring(16, 38);
                    int bat = ByteUtil.hexToTen(battery);
                    if (bat > 100 || bat < 0) {
                        batteryLevel = -1;
                    } else {
                        batteryLevel = bat;
                    }
                    model.setBatteryPower(batteryLevel);
                    model.deviceProtocolType = PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV3;
                }
            }
            // The protocol type chosen above picks the decoder for parsedPayload; any other type
            // marks the device unknown.
            if (model.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV2) {
                DeviceProfileResolver.populateDevice(parsedPayload, model);

            } else if (model.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV3) {
                V3ProtocolParser.parse(parsedPayload, model);
            } else {
                model.deviceType = PPScaleDefine.PPDeviceType.PPDeviceTypeUnknow;
            }
        }
        return model;
    }
}
