/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: health operations. */
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.interfaces.OnOperationCallback;
import com.jieli.jl_rcsp.model.HealthDataQuery;
import com.jieli.jl_rcsp.model.device.health.IHealthSettingToAttr;

/** Health frames (see RcspFrame) through the given WatchOpImpl; callbacks hear whether they went out. */
public class HealthOpImpl {
    private final WatchOpImpl op;

    public HealthOpImpl(WatchOpImpl op) {
        this.op = op;
    }

    public WatchOpImpl getRcspOp() {
        return op;
    }

    public void readHealthSettings(BluetoothDevice device, int mask, OnOperationCallback<Boolean> callback) {
        op.sendAndReport(device, RcspFrame.OP_HEALTH_SETTINGS, new RcspFrame.Out().u32(mask).toBytes(), callback);
    }

    public void configHealthSettings(BluetoothDevice device, IHealthSettingToAttr setting, OnOperationCallback<Boolean> callback) {
        op.sendAndReport(device, RcspFrame.OP_HEALTH_CONFIG, setting.toAttr(), callback);
    }

    public void readHealthData(BluetoothDevice device, HealthDataQuery query, OnOperationCallback<Boolean> callback) {
        op.sendAndReport(device, RcspFrame.OP_HEALTH_DATA,
                new RcspFrame.Out().u8(query.version).u32(query.mask).bytes(query.data).toBytes(), callback);
    }
}
