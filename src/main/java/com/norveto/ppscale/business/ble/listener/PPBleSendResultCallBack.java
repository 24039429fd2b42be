package com.norveto.ppscale.business.ble.listener;

import com.norveto.ppscale.vo.PPScaleSendState;

/** Outcome of each command sent to the scale. */
public interface PPBleSendResultCallBack {
    void onResult(PPScaleSendState state);
}
