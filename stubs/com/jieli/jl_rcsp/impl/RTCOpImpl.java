/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: time and alarm operations. */
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.interfaces.OnOperationCallback;
import com.jieli.jl_rcsp.model.device.AlarmBean;

import java.util.Calendar;

/** Time and alarm frames (see RcspFrame) through the given WatchOpImpl; the alarm list comes back as onAlarmListChange. */
public class RTCOpImpl {
    private final WatchOpImpl op;

    public RTCOpImpl(WatchOpImpl op) {
        this.op = op;
    }

    /** The phone's local time. */
    public void syncTime(BluetoothDevice device, OnOperationCallback<Boolean> callback) {
        Calendar c = Calendar.getInstance();
        op.sendAndReport(device, RcspFrame.OP_TIME, new RcspFrame.Out().u16(c.get(Calendar.YEAR)).u8(c.get(Calendar.MONTH) + 1)
                .u8(c.get(Calendar.DAY_OF_MONTH)).u8(c.get(Calendar.HOUR_OF_DAY)).u8(c.get(Calendar.MINUTE))
                .u8(c.get(Calendar.SECOND)).toBytes(), callback);
    }

    public void readAlarmList(BluetoothDevice device, OnOperationCallback<Boolean> callback) {
        op.sendAndReport(device, RcspFrame.OP_ALARM_LIST, new byte[0], callback);
    }

    public void addOrModifyAlarm(BluetoothDevice device, AlarmBean alarm, OnOperationCallback<Boolean> callback) {
        op.sendAndReport(device, RcspFrame.OP_ALARM_SET, alarm.toBytes(), callback);
    }

    public void deleteAlarm(BluetoothDevice device, AlarmBean alarm, OnOperationCallback<Boolean> callback) {
        op.sendAndReport(device, RcspFrame.OP_ALARM_DELETE, new byte[]{alarm.getIndex()}, callback);
    }
}
