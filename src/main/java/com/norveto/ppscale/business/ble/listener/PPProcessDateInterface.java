package com.norveto.ppscale.business.ble.listener;

import com.norveto.ppscale.vo.PPBodyBaseModel;
import com.norveto.ppscale.vo.PPDeviceModel;

/** The weight while the scale is still measuring. */
public interface PPProcessDateInterface {
    void monitorProcessData(PPBodyBaseModel bodyBaseModel, PPDeviceModel deviceModel);
}
