package com.norveto.ppscale.business.ble.listener;

import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;

/** The locked (final) result, or a weight over the scale's limit. */
public interface PPLockDataInterface {
    void monitorLockData(PPBodyFatModel bodyFatModel, PPDeviceModel deviceModel);

    void monitorOverWeight();
}
