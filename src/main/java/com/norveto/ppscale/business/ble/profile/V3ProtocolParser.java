package com.norveto.ppscale.business.ble.profile;

import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleDefine;

/**
 * A V3 scale names its own type in the first payload byte (the frame layout is in BleDataCache):
 * CF, CE, CB, CC or CA; any other byte leaves the type unknown, and the scan drops the scale.
 */
public class V3ProtocolParser {

    public static void parse(String payload, PPDeviceModel model) {
        String code = payload.length() >= 2 ? payload.substring(0, 2) : "";
        model.deviceType = typeOf(code);
        if (model.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeUnknow) return;
        model.setScaleType(code.toLowerCase());
        model.deviceFuncType = PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeWeight.getType();
        model.deviceConnectType = model.deviceConnectAbled ? PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeDirect
                : PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeBroadcast;
        model.deviceCalcuteType = model.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCF
                ? PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeDirect : PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeNeedNot;
        model.deviceAccuracyType = DeviceProfileResolver.resolveAccuracyType(model);
        model.devicePowerType = PPScaleDefine.PPDevicePowerType.PPDevicePowerTypeBattery;
    }

    private static PPScaleDefine.PPDeviceType typeOf(String code) {
        switch (code) {
            case "CF": return PPScaleDefine.PPDeviceType.PPDeviceTypeCF;
            case "CE": return PPScaleDefine.PPDeviceType.PPDeviceTypeCE;
            case "CB": return PPScaleDefine.PPDeviceType.PPDeviceTypeCB;
            case "CC": return PPScaleDefine.PPDeviceType.PPDeviceTypeCC;
            case "CA": return PPScaleDefine.PPDeviceType.PPDeviceTypeCA;
            default: return PPScaleDefine.PPDeviceType.PPDeviceTypeUnknow;
        }
    }
}
