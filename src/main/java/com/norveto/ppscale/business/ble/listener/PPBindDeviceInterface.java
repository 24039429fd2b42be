package com.norveto.ppscale.business.ble.listener;

import com.norveto.ppscale.vo.PPDeviceModel;

/** Each scale found that could be bound. */
public interface PPBindDeviceInterface {
    void onBindDevice(PPDeviceModel deviceModel);
}
