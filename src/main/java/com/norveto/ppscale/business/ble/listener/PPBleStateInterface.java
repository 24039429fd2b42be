/*
 * Reports the scanner's work state, with the scale it concerns, and changes of the phone's
 * Bluetooth switch.
 */
package com.norveto.ppscale.business.ble.listener;

import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPDeviceModel;

/** Scan and link states, and the Bluetooth switch. */
public interface PPBleStateInterface {
    void monitorBluetoothWorkState(PPBleWorkState workState, PPDeviceModel deviceModel);

    void monitorBluetoothSwitchState(PPBleSwitchState switchState);
}
