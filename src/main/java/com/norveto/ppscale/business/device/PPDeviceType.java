package com.norveto.ppscale.business.device;

import com.norveto.ppscale.vo.PPScaleDefine;

/** Scale kinds as bits of DeviceManager.getDeviceType; the BMDJ bit is the one deviceFuncType uses. */
public class PPDeviceType {

    public static class Scale {
        public static final int BMDJ = PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeBMDJ.getType();
        public static final int CONFIG_WIFI = 32;

        public static boolean isBMDJScale(int type) {
            return (type & BMDJ) != 0;
        }

        public static boolean isConfigWifiScale(int type) {
            return (type & CONFIG_WIFI) != 0;
        }
    }
}
