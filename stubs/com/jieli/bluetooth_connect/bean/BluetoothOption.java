/* Stand-in for the JL SDK (com.jieli.bluetooth_connect), which no registry serves: the link options JLBluetoothHelper sets. */
package com.jieli.bluetooth_connect.bean;

import java.util.UUID;

/** Options of the connection layer. The stand-in links over BLE only, so priority, multi-device and EDR are ignored. */
public class BluetoothOption {
    private UUID bleServiceUUID, bleNotificationUUID, bleWriteUUID;
    private int mtu = 23;
    private boolean needChangeBleMtu;
    private boolean useDeviceAuth = true;

    public static BluetoothOption createDefaultOption() {
        return new BluetoothOption();
    }

    public void setBleUUID(UUID service, UUID notification, UUID write) {
        bleServiceUUID = service;
        bleNotificationUUID = notification;
        bleWriteUUID = write;
    }

    public UUID getBleServiceUUID() { return bleServiceUUID; }
    public UUID getBleNotificationUUID() { return bleNotificationUUID; }
    public UUID getBleWriteUUID() { return bleWriteUUID; }
    public void setPriority(int priority) { }
    public int getMtu() { return mtu; }
    public void setMtu(int mtu) { this.mtu = mtu; }
    public boolean isNeedChangeBleMtu() { return needChangeBleMtu; }
    public void setNeedChangeBleMtu(boolean need) { needChangeBleMtu = need; }
    public void setUseMultiDevice(boolean use) { }
    public void setNotAssociatedEDR(boolean not) { }
    public boolean isUseDeviceAuth() { return useDeviceAuth; }
    public void setUseDeviceAuth(boolean use) { useDeviceAuth = use; }
}
