/*
 * Works out a scale's capability profile from its Bluetooth device name and writes it onto the
 * PPDeviceModel. populateDevice first sets the device type and scale type from the scale-type
 * string DeviceManager returns for the name. It then runs the private resolvers, which branch on
 * that device type and check the name against the DeviceList and DeviceUtil name lists, and copies
 * their results onto the model. The device type must be set before the resolvers run, because most
 * of them read device.deviceType. The accuracy resolvers are public and can also be called on
 * their own.
 */
package com.norveto.ppscale.business.ble.profile;

import com.norveto.ppscale.business.device.DeviceManager;
import com.norveto.ppscale.business.device.DeviceManager.DeviceList;
import com.norveto.ppscale.util.DeviceUtil;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceAccuracyType;
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceCalcuteType;
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceConnectType;
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceFuncType;
import com.norveto.ppscale.vo.PPScaleDefine.PPDevicePowerType;
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceType;

/**
 * 设备特征统计。
 * <p>
 * 这里集中维护连接、计算、功能等基础特征。
 */
public class DeviceProfileResolver {

    public static void populateDevice(String payload, PPDeviceModel device) {
        // This must come first: resolveCalcuteType, resolveFuncType and resolveUnitType all branch
        // on device.deviceType.
        device.deviceType = resolveDeviceType(device.getDeviceName());
        device.setScaleType(DeviceManager.getScaleType(device.getDeviceName()));
        // 结果未使用，但在 payload 为 null 或过短时会抛出异常
        payload.substring(2, 4);

        // Every value is computed before any field is assigned. So resolveFuncType still sees the
        // deviceFuncType the model had on entry, not the value written below.
        PPDeviceCalcuteType calcuteType = resolveCalcuteType(device);
        PPDeviceAccuracyType accuracyType = resolveAccuracyType(device);
        PPDevicePowerType powerType = resolvePowerType(device);
        int funcType = resolveFuncType(device);
        int unitType = resolveUnitType(device);
        PPDeviceConnectType connectType = resolveConnectType(device);

        device.deviceConnectType = connectType;
        device.deviceCalcuteType = calcuteType;
        device.deviceAccuracyType = accuracyType;
        device.devicePowerType = powerType;
        device.deviceFuncType = funcType;
        device.deviceUnitType = unitType;


    }

    /**
     * The pure-broadcast list is checked before the need-connect list, so a name in both becomes
     * Broadcast. A name in neither falls to BroadcastOrDirect, so the Unknow starting value is
     * never returned.
     */
    private static PPDeviceConnectType resolveConnectType(PPDeviceModel device) {

        PPDeviceConnectType deviceConnectType = PPDeviceConnectType.PPDeviceConnectTypeUnknow;
        if (DeviceList.DeviceListPureBroadCastScale.contains(device.getDeviceName())) {
            deviceConnectType = PPDeviceConnectType.PPDeviceConnectTypeBroadcast;
        } else if (DeviceList.DeviceListNeedConnect.contains(device.getDeviceName())) {
            deviceConnectType = PPDeviceConnectType.PPDeviceConnectTypeDirect;
        } else {
            deviceConnectType = PPDeviceConnectType.PPDeviceConnectTypeBroadcastOrDirect;
        }
        return deviceConnectType;
    }

    /**
     * Every branch assigns 0, as does the default, so the unit type is 0 for any device type.
     */
    private static int resolveUnitType(PPDeviceModel device) {
        int deviceUnitType = 0;
        if (device.deviceType == PPDeviceType.PPDeviceTypeCF) {
            deviceUnitType = 0;
        } else if (device.deviceType == PPDeviceType.PPDeviceTypeCE || device.deviceType == PPDeviceType.PPDeviceTypeCB) {
            deviceUnitType = 0;
        } else if (device.deviceType == PPDeviceType.PPDeviceTypeCC) {
            deviceUnitType = 0;
        } else if (device.deviceType == PPDeviceType.PPDeviceTypeCA) {
            deviceUnitType = 0;
        }
        return deviceUnitType;
    }

    /**
     * Builds the function mask by adding PPDeviceFuncType values. The mask is later read back with
     * a bitwise AND, as the history test below does. CF and CC scales always get Weight and can
     * add HeartRate, History and BMDJ. CE and CB scales get Weight and can add History.
     */
    private static int resolveFuncType(PPDeviceModel device) {
        int deviceFuncType = 0;
        if (device.deviceType == PPDeviceType.PPDeviceTypeCF || device.deviceType == PPDeviceType.PPDeviceTypeCC) {
            deviceFuncType = deviceFuncType + PPDeviceFuncType.PPDeviceFuncTypeWeight.getType();
            if (DeviceList.DeviceListHeartRate.contains(device.getDeviceName())) {
                deviceFuncType = deviceFuncType + PPDeviceFuncType.PPDeviceFuncTypeHeartRate.getType();
            }
            // Since && binds tighter than ||, History is added when the name is in
            // DeviceListHistory. It is also added for the name "Health Scale" when the model's
            // existing deviceFuncType already had the History bit set. For example, an entry mask
            // with that bit on keeps History for "Health Scale", and one without it drops History.
            if ("Health Scale".equals(device.getDeviceName()) && (device.deviceFuncType & PPDeviceFuncType.PPDeviceFuncTypeHistory.getType()) == PPDeviceFuncType.PPDeviceFuncTypeHistory.getType() || DeviceList.DeviceListHistory.contains(device.getDeviceName())) {
                deviceFuncType = deviceFuncType + PPDeviceFuncType.PPDeviceFuncTypeHistory.getType();
            }
            if (DeviceList.DeviceListBMDJ.contains(device.getDeviceName())) {
                deviceFuncType = deviceFuncType + PPDeviceFuncType.PPDeviceFuncTypeBMDJ.getType();
            }
        } else if (device.deviceType == PPDeviceType.PPDeviceTypeCE || device.deviceType == PPDeviceType.PPDeviceTypeCB) {
            deviceFuncType = deviceFuncType + PPDeviceFuncType.PPDeviceFuncTypeWeight.getType();
            if (DeviceList.DeviceListHistory.contains(device.getDeviceName())) {
                deviceFuncType = deviceFuncType + PPDeviceFuncType.PPDeviceFuncTypeHistory.getType();
            }
        } else if (device.deviceType == PPDeviceType.PPDeviceTypeCA) {

        }
        // CA scales and unknown types fall through with a mask of 0.
        return deviceFuncType;
    }

    /**
     * Only names in DeviceListNormal get Battery; every other name stays Unknow.
     */
    private static PPDevicePowerType resolvePowerType(PPDeviceModel device) {

        PPDevicePowerType devicePowerType = PPDevicePowerType.PPDevicePowerTypeUnknow;
        if (DeviceList.DeviceListNormal.contains(device.getDeviceName())) {
            devicePowerType = PPDevicePowerType.PPDevicePowerTypeBattery;
        }
        return devicePowerType;
    }


    /**
     * For CF scales the lists are tried in order: in-scale, then direct-current, then pure
     * broadcast, and the first match wins. A CF name in none of them stays Unknow, as do CC, CA
     * and unknown types. CE and CB are always NeedNot.
     */
    private static PPDeviceCalcuteType resolveCalcuteType(PPDeviceModel device) {
        PPDeviceCalcuteType deviceCalcuteType = PPDeviceCalcuteType.PPDeviceCalcuteTypeUnknow;

        if (device.deviceType == PPDeviceType.PPDeviceTypeCF) {
            if (DeviceList.DeviceListCalcuteInScale.contains(device.getDeviceName())) {
                deviceCalcuteType = PPDeviceCalcuteType.PPDeviceCalcuteTypeInScale;
            } else if (DeviceList.DeviceListDirectCurrentScale.contains(device.getDeviceName())) {
                deviceCalcuteType = PPDeviceCalcuteType.PPDeviceCalcuteTypeDirect;
            } else if (DeviceList.DeviceListPureBroadCastScale.contains(device.getDeviceName())) {
                deviceCalcuteType = PPDeviceCalcuteType.PPDeviceCalcuteTypeNeedNot;
            }
        } else if (device.deviceType == PPDeviceType.PPDeviceTypeCE || (device.deviceType == PPDeviceType.PPDeviceTypeCB)) {
            deviceCalcuteType = PPDeviceCalcuteType.PPDeviceCalcuteTypeNeedNot;
        } else if (device.deviceType == PPDeviceType.PPDeviceTypeCC) {

        } else if (device.deviceType == PPDeviceType.PPDeviceTypeCA) {

        }
        return deviceCalcuteType;
    }


    /**
     * Matches on the first two characters of the scale-type string, case-sensitively. For example,
     * a type starting "cf" gives CF, while one starting "CF" or with any other prefix gives
     * Unknow. The five prefixes cannot overlap, so the order of the checks does not change the
     * result.
     */
    public static PPDeviceType resolveDeviceType(String deviceName) {
        String scaleType = DeviceManager.getScaleType(deviceName);
        if (scaleType.startsWith("cf")) {
            return PPDeviceType.PPDeviceTypeCF;
        }
        if (scaleType.startsWith("ce")) {
            return PPDeviceType.PPDeviceTypeCE;
        }
        if (scaleType.startsWith("ca")) {
            return PPDeviceType.PPDeviceTypeCA;
        }
        if (scaleType.startsWith("cb")) {
            return PPDeviceType.PPDeviceTypeCB;
        }
        if (scaleType.startsWith("cc")) {
            return PPDeviceType.PPDeviceTypeCC;
        }
        return PPDeviceType.PPDeviceTypeUnknow;
    }

    /**
     * Names in DeviceUtil.Point2_Scale_List get Point005; any other name, listed elsewhere or not,
     * gets Point01.
     */
    public static PPDeviceAccuracyType resolveAccuracyType(PPDeviceModel device) {
        PPDeviceAccuracyType deviceAccuracyType;
        if (DeviceUtil.Point2_Scale_List.contains(device.getDeviceName())) {
            deviceAccuracyType = PPDeviceAccuracyType.PPDeviceAccuracyTypePoint005;
        } else {
            deviceAccuracyType = PPDeviceAccuracyType.PPDeviceAccuracyTypePoint01;
        }
        return deviceAccuracyType;
    }

    /**
     * Uses exact, case-sensitive matches against five fixed names: those give Point01G, and any
     * other name gives PointG. populateDevice does not call this, so a caller must invoke it
     * separately when a gram accuracy is needed.
     */
    public static PPDeviceAccuracyType resolveGramAccuracyType(PPDeviceModel device) {
        PPDeviceAccuracyType deviceAccuracyType;
        if (device.getDeviceName().equals("LFSc")
            || device.getDeviceName().equals("WOLO-KITCHEN")
            || device.getDeviceName().equals("INSMART-589")
            || device.getDeviceName().equals("LFSmart Scale")
            || device.getDeviceName().equals("INSMART-818")) {
            deviceAccuracyType = PPDeviceAccuracyType.PPDeviceAccuracyTypePoint01G;
        } else {
            deviceAccuracyType = PPDeviceAccuracyType.PPDeviceAccuracyTypePointG;
        }
        return deviceAccuracyType;
    }



}
