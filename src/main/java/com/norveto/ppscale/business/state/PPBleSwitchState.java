package com.norveto.ppscale.business.state;

/** Bluetooth adapter switched on or off. */
public enum PPBleSwitchState {
    PPBleSwitchStateOn,
    PPBleSwitchStateOff
}
