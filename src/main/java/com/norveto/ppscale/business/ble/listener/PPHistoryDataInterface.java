package com.norveto.ppscale.business.ble.listener;

import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;

/** Stored records, one a call with its time (yyyy-MM-dd HH:mm:ss), then the end, or a failure. */
public interface PPHistoryDataInterface {
    void monitorHistoryData(PPBodyFatModel bodyFatModel, String dateTime);

    void monitorHistoryEnd(PPDeviceModel deviceModel);

    void monitorHistoryFail();
}
