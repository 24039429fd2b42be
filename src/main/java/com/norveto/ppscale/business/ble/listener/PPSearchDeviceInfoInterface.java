package com.norveto.ppscale.business.ble.listener;

import com.norveto.ppscale.vo.PPDeviceModel;

/** Each scale found while a search listener is set. */
public interface PPSearchDeviceInfoInterface {
    void onSearchDevice(PPDeviceModel deviceModel);
}
