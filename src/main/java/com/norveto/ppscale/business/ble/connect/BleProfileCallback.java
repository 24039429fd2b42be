/*
 * Implementers act on each characteristic DeviceFilter reports: subscribe, send commands, read
 * battery, model or software revision, or follow an OTA's steps.
 */
package com.norveto.ppscale.business.ble.connect;

import java.util.UUID;

/** What DeviceFilter finds in a connected scale's services, one call a characteristic. */
public interface BleProfileCallback {
    /**
     * filterBmdjProfile calls only this, once.
     */
    void enableNotify(UUID service, UUID character);

    /**
     * A characteristic that notifies and takes writes gets this call after its notify call.
     */
    void onCharacteristicWritable(UUID service, UUID character);

    void onCharacteristicIgnored(UUID service, UUID character);

    void readBattery(UUID service, UUID character);

    void readModelNumber(UUID service, UUID character);

    void readSoftwareVersion(UUID service, UUID character);

    /**
     * In an OTA, steps 1 to 3 go to the first three notifying characteristics; later ones get no
     * call.
     */
    void notifyOtaStep1(UUID service, UUID character);

    void notifyOtaStep2(UUID service, UUID character);

    void notifyOtaStep3(UUID service, UUID character);
}
