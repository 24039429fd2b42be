package com.norveto.ppscale.business.ble.send;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.Constants;
import com.norveto.ppscale.business.ble.listener.PPBleSendResultCallBack;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleSendState;
import com.norveto.ppscale.vo.PPUserGender;
import com.norveto.ppscale.vo.PPUserModel;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Commands to the scale, each one frame written to the scale's writable characteristic:
 * <pre>
 * byte 0     FD
 * byte 1     command (below, in hex)
 * byte 2     n, the length of the arguments
 * bytes 3..  the arguments
 * last byte  XOR of all bytes before it
 *
 * 01 weight unit [unit]   02 body-fat unit [unit]   03 kitchen unit [unit]   04 temperature unit [unit]
 * 10 start measuring [height cm, age, sex 1 male 0 female]   11 start measuring (V3 kitchen scale)
 * 12 stop measuring   13 send the stored records   14 delete the stored records
 * 15 reset the scale (clears its stored records)
 * 16 BMDJ mode   20 Wi-Fi config [SSID, 00, password]   21 leave the Wi-Fi   22 Wi-Fi password
 * 23 device id (text)   24 sync flag [1 synced, 0 not]   25 restart   26 time [seconds since 1970, 4 bytes]
 * 27 link config   28 refresh the state   30-32 Torre scales (TorreController): time, unit, refresh
 * </pre>
 * Units are PPUnitType.type; text is UTF-8. The scale's answers are read by BleDataCache.
 */
public class BleScaleController {
    private PPDeviceModel device;
    private UUID serviceUuid, characteristicUuid;
    private BluetoothClient bluetoothClient;
    private PPUserModel userModel;
    private int deviceType;
    private PPBleSendResultCallBack sendResultCallBack;

    public static byte[] frame(int command, byte[] args) {
        byte[] f = new byte[args.length + 4];
        f[0] = (byte) 0xFD;
        f[1] = (byte) command;
        f[2] = (byte) args.length;
        System.arraycopy(args, 0, f, 3, args.length);
        for (int i = 0; i < f.length - 1; i++) f[f.length - 1] ^= f[i];
        return f;
    }

    public static byte[] seconds(long millis) {
        long s = millis / 1000;
        return new byte[]{(byte) (s >> 24), (byte) (s >> 16), (byte) (s >> 8), (byte) s};
    }

    /** quiet: no result is told (the link may drop right after the command). */
    private void send(int command, byte[] args, boolean quiet) {
        PPBleSendResultCallBack callBack = quiet ? null : sendResultCallBack;
        bluetoothClient.write(device.getDeviceMac(), serviceUuid, characteristicUuid, frame(command, args), code -> {
            if (callBack != null) {
                callBack.onResult(code == Constants.REQUEST_SUCCESS ? PPScaleSendState.PP_SEND_SUCCESS : PPScaleSendState.PP_SEND_FAIL);
            }
        });
    }

    private static byte[] text(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    public void setSendResultCallBack(PPBleSendResultCallBack sendResultCallBack) {
        this.sendResultCallBack = sendResultCallBack;
    }

    public void setDevice(PPDeviceModel device) {
        this.device = device;
    }

    public void configWifi(String ssid, String password) {
        ByteArrayOutputStream args = new ByteArrayOutputStream();
        byte[] name = text(ssid);
        byte[] key = text(password);
        args.write(name, 0, name.length);
        args.write(0);
        args.write(key, 0, key.length);
        send(0x20, args.toByteArray(), false);
    }

    public CommandSender getCommandSender(boolean quiet) {
        return new CommandSender(quiet);
    }

    public class CommandSender {
        private final boolean quiet;

        CommandSender(boolean quiet) {
            this.quiet = quiet;
        }

        private void send(int command, byte... args) {
            BleScaleController.this.send(command, args, quiet);
        }

        public CommandSender setSendResultCallBack(PPBleSendResultCallBack callBack) {
            sendResultCallBack = callBack;
            return this;
        }

        public ConfigSender getConfigSender() {
            return new ConfigSender(quiet);
        }

        public void setUnitType(PPUnitType unitType) {
            send(0x01, (byte) unitType.type);
        }

        public void applyUnit(PPUnitType unitType) {
            send(0x02, (byte) unitType.type);
        }

        public void switchUnit(PPUnitType unitType) {
            send(0x04, (byte) unitType.type);
        }

        public void requestData() {
            PPUserModel u = userModel;
            if (u == null) send(0x10);
            else send(0x10, (byte) u.userHeight, (byte) u.age, (byte) (u.sex == PPUserGender.PPUserGenderMale ? 1 : 0));
        }

        public void requestDataV3() {
            send(0x11);
        }

        public void stopScale() {
            send(0x12);
        }

        public void startPairing() {
            send(0x13);
        }

        public void deleteHistoryData() {
            send(0x14);
        }

        public void resetScale() {
            send(0x15);
        }

        public void startBmdjMode() {
            send(0x16);
        }

        public void disconnectWifi() {
            send(0x21);
        }
    }

    public class ConfigSender {
        private final boolean quiet;

        ConfigSender(boolean quiet) {
            this.quiet = quiet;
        }

        public void syncUnit(PPUnitType unitType) {
            send(0x03, new byte[]{(byte) unitType.type}, quiet);
        }

        public void setWifiPassword(String password) {
            send(0x22, text(password), quiet);
        }

        public void sendCommand(String deviceId) {
            send(0x23, text(deviceId), quiet);
        }

        public void sendFlag(boolean synced) {
            send(0x24, new byte[]{(byte) (synced ? 1 : 0)}, quiet);
        }

        public void resetDevice() {
            send(0x25, new byte[0], quiet);
        }

        public void sendSyncRequest() {
            send(0x26, seconds(System.currentTimeMillis()), quiet);
        }

        public void sendConfig() {
            send(0x27, new byte[0], quiet);
        }

        public void refreshDevice() {
            send(0x28, new byte[0], quiet);
        }
    }

    public static class Builder {
        private final BleScaleController controller = new BleScaleController();

        public Builder setDevice(PPDeviceModel device) {
            controller.device = device;
            return this;
        }

        public Builder setServiceUuid(UUID serviceUuid) {
            controller.serviceUuid = serviceUuid;
            return this;
        }

        public Builder setCharacteristicUuid(UUID characteristicUuid) {
            controller.characteristicUuid = characteristicUuid;
            return this;
        }

        public Builder setBluetoothClient(BluetoothClient bluetoothClient) {
            controller.bluetoothClient = bluetoothClient;
            return this;
        }

        public Builder setUserModel(PPUserModel userModel) {
            controller.userModel = userModel;
            return this;
        }

        /** DeviceManager.getDeviceType bits of the scale. */
        public Builder setDeviceType(int deviceType) {
            controller.deviceType = deviceType;
            return this;
        }

        public BleScaleController build() {
            return controller;
        }
    }
}
