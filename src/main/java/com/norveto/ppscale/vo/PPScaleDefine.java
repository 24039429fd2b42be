/*
 * Groups the enums that classify a scale model by type, protocol, calculation, connection, power
 * and accuracy, plus numeric function flags. PPDeviceModel holds one value of each, starting at
 * the Unknow member.
 */
package com.norveto.ppscale.vo;

/** The features a scale model is described by (see DeviceModelParser and DeviceProfileResolver). */
public class PPScaleDefine {

    public enum PPDeviceType {
        PPDeviceTypeUnknow, PPDeviceTypeCF, PPDeviceTypeCE, PPDeviceTypeCB, PPDeviceTypeCA, PPDeviceTypeCC
    }

    public enum PPDeviceProtocolType {
        PPDeviceProtocolTypeUnknow, PPDeviceProtocolTypeV2, PPDeviceProtocolTypeV3, PPDeviceProtocolTypeTorre
    }

    public enum PPDeviceCalcuteType {
        PPDeviceCalcuteTypeUnknow, PPDeviceCalcuteTypeInScale, PPDeviceCalcuteTypeDirect,
        PPDeviceCalcuteTypeAlternate, PPDeviceCalcuteTypeNeedNot
    }

    public enum PPDeviceConnectType {
        PPDeviceConnectTypeUnknow, PPDeviceConnectTypeBroadcast, PPDeviceConnectTypeDirect,
        PPDeviceConnectTypeBroadcastOrDirect
    }

    public enum PPDevicePowerType {
        PPDevicePowerTypeUnknow, PPDevicePowerTypeBattery, PPDevicePowerTypeSolar, PPDevicePowerTypeCharge
    }

    public enum PPDeviceAccuracyType {
        PPDeviceAccuracyTypeUnknow, PPDeviceAccuracyTypePoint01, PPDeviceAccuracyTypePoint005,
        PPDeviceAccuracyTypePointG, PPDeviceAccuracyTypePoint01G
    }

    /** Function flags, summed into PPDeviceModel.deviceFuncType (15 = weight, fat, heart rate, history). */
    public enum PPDeviceFuncType {
        /**
         * Each value is a distinct power of two, so a sum equals a bitwise OR and each flag can be
         * tested with &. For example, 1 + 4 + 8 = 13, and (13 & 4) != 0.
         */
        PPDeviceFuncTypeWeight(1), PPDeviceFuncTypeHeartRate(4), PPDeviceFuncTypeHistory(8), PPDeviceFuncTypeBMDJ(16);

        private final int type;

        PPDeviceFuncType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
