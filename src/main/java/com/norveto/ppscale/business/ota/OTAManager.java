/*
 * Holds one process-wide firmware-update state: a lazily created singleton owning a single
 * OtaDelegate. The delegate must first be given a BluetoothClient and a device, and only then can
 * it subscribe to the three update characteristics. Each subscription only logs what arrives,
 * tagged with its step number 1 to 3.
 */
package com.norveto.ppscale.business.ota;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.norveto.ppscale.util.Logger;
import com.norveto.ppscale.vo.PPDeviceModel;

import java.util.UUID;

/**
 * The SDK's firmware-update state. Nothing in this app starts an update, so isOTA stays false; the
 * delegate keeps the link an update would use and subscribes to its three answer characteristics.
 */
public class OTAManager {
    private static OTAManager instance;
    private final OtaDelegate otaDelegate = new OtaDelegate();
    private boolean ota;

    /**
     * synchronized so that two threads calling this at once cannot each create an instance.
     */
    public static synchronized OTAManager getInstance() {
        if (instance == null) {
            instance = new OTAManager();
        }
        return instance;
    }

    public boolean isOTA() {
        return ota;
    }

    public OtaDelegate getOtaDelegate() {
        return otaDelegate;
    }

    public static class OtaDelegate {
        private BluetoothClient bluetoothClient;
        private PPDeviceModel device;

        public void setBluetoothClient(BluetoothClient bluetoothClient) {
            this.bluetoothClient = bluetoothClient;
        }

        public void setDevice(PPDeviceModel device) {
            this.device = device;
        }

        public void targetResponseOTA1(UUID service, UUID character) {
            subscribe(1, service, character);
        }

        public void targetResponseOTA2(UUID service, UUID character) {
            subscribe(2, service, character);
        }

        public void targetResponseOTA3(UUID service, UUID character) {
            subscribe(3, service, character);
        }

        private void subscribe(int step, UUID service, UUID character) {
            // Until both setters have run, a subscription request is dropped with no call and no
            // log line.
            if (bluetoothClient == null || device == null) return;
            // Subscribes using the MAC of the device set at the time of this call.
            bluetoothClient.notify(device.getDeviceMac(), service, character, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {
                    // The step number is captured from the enclosing call, so each log line says
                    // which of the three subscriptions it came from.
                    Logger.d("ota step " + step + " value = " + ByteUtils.byteToString(value));
                }

                @Override
                public void onResponse(int code) {
                    Logger.d("ota step " + step + " notify code = " + code);
                }
            });
        }
    }
}
