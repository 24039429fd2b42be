package com.norveto.ppscale.vo;

/** Outcome of a command, told to PPBleSendResultCallBack. */
public enum PPScaleSendState {
    PP_SEND_SUCCESS,
    PP_SEND_FAIL,
    PP_DEVICE_ERROR,
    PP_DEVICE_NO_CONNECT
}
