/*
 * Keeps one BLE scale connection on a BluetoothClient and passes scale commands to the right
 * sender. bindDevice checks the device and MAC, sets connecting, stores the device in
 * currentDevice and lastDevice, and starts a connect with this object as both the connect response
 * and the status listener. The connect response's GATT profile goes to DeviceFilter, with this
 * object or TorreController as the callback; the callbacks build a BleScaleController and
 * subscribe to notifications, whose payloads go to the shared BleDataCache on one background
 * thread. onConnectStatusChanged sets currentDevice from lastDevice or to null, and most command
 * methods act only while currentDevice is set.
 */
package com.norveto.ppscale.business.ble.connect;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;
import static com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.norveto.ppscale.business.data.BleDataCache;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.ble.send.BleScaleController;
import com.norveto.ppscale.business.ble.listener.BleDataStateInterface;
import com.norveto.ppscale.business.ble.listener.PPBleSendResultCallBack;
import com.norveto.ppscale.business.ble.listener.PPBleStateInterface;
import com.norveto.ppscale.business.device.DeviceManager;
import com.norveto.ppscale.business.device.PPDeviceType;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.business.ota.OTAManager;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.business.torre.TorreController;
import com.norveto.ppscale.util.ByteUtil;
import com.norveto.ppscale.util.Logger;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleDefine;
import com.norveto.ppscale.vo.PPScaleSendState;
import com.norveto.ppscale.vo.PPUserModel;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 蓝牙控制的入口，目前连接，写特征值，获取通知特征值，读写特征值走一个入口
 */
public class BleConnectionManager extends BleConnectStatusListener
        implements BleConnectResponse, BleProfileCallback, BleDataStateInterface, BleControlInterface {

    /**
     * True from the start of a connect in bindDevice until services are found, a characteristic is
     * reported, the status changes, a check fails or pauseConnect runs; while true, bindDevice
     * ignores new requests.
     */
    public boolean connecting = false;
    /**
     * The service and characteristic most recently used to build scaleController.
     */
    UUID serviceUuid, characteristicUuid;
    BleControlInterface.ConnectResultListener connectListener;
    BleOptions bleOptions;
    private BluetoothClient bluetoothClient;
    /**
     * currentDevice is null whenever no link is up, and most commands check it. lastDevice keeps
     * the last bound device so a connect event or an auto reconnect can restore it.
     */
    private PPDeviceModel currentDevice, lastDevice;
    /**
     * Built once a writable characteristic is found, or in BMDJ mode once notify is enabled.
     * Several commands dereference it whenever currentDevice is set, so they expect it to exist by
     * then.
     */
    private BleScaleController scaleController;
    private PPBleSendResultCallBack sendResultCallBack;
    private PPBleStateInterface stateListener;
    PPUnitType unitType = PPUnitType.Unit_KG;
    private String modelNumber, wifiPassword;
    private BleDataCache dataCenter;
    /**
     * While true, connectDevice leaves the device type in bleOptions unchanged.
     */
    private boolean deviceTypeLocked = false;
    private PPUserModel userModel;
    private String wifiSsid = "";
    private boolean autoReconnect;

    /**
     * One worker thread handles notification payloads in the order they arrive, away from the
     * library's callback thread.
     */
    private final ExecutorService notifyExecutor = Executors.newSingleThreadExecutor();

    /**
     * Each connect tries up to 5 times and service discovery up to 5 times, each try with a 7000
     * ms timeout.
     */
    private final BleConnectOptions options = new BleConnectOptions.Builder()
            .setConnectRetry(5)
            .setConnectTimeout(7000)
            .setServiceDiscoverRetry(5)
            .setServiceDiscoverTimeout(7000)
            .build();

    /**
     * Registers this object as the data-state listener on the shared BleDataCache singleton. The
     * last manager created therefore receives those callbacks.
     */
    public BleConnectionManager() {
        dataCenter = BleDataCache.getInstance();
        dataCenter.setBleDataStateInterface(this);
    }

    public void setBluetoothClient(BluetoothClient bluetoothClient) {
        this.bluetoothClient = bluetoothClient;
    }

    public void setOptions(BleOptions bleOptions) {
        this.bleOptions = bleOptions;
    }

    public void setConnectListener(BleControlInterface.ConnectResultListener connectListener) {
        this.connectListener = connectListener;
    }

    /**
     * The callback is passed on to the current controller and to TorreController.
     * onCharacteristicWritable also gives it to each controller it builds later.
     */
    public void setSendResultCallBack(PPBleSendResultCallBack sendResultCallBack) {
        this.sendResultCallBack = sendResultCallBack;
        if (scaleController != null) {
            this.scaleController.setSendResultCallBack(sendResultCallBack);
        }
        TorreController.getInstance().setSendResultCallBack(sendResultCallBack);
    }

    public void setStateListener(PPBleStateInterface stateListener) {
        this.stateListener = stateListener;
        TorreController.getInstance().setStateListener(stateListener);
    }

    /**
     * Torre devices get the unit and a time sync stamped with the current wall-clock millis. With
     * no device, only the result callback hears of it, as PP_DEVICE_NO_CONNECT.
     */
    public void switchUnit(PPUnitType unitType) {
        if (currentDevice != null) {
            if (currentDevice.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
                TorreController.getInstance().setUnitType(unitType);
                TorreController.getInstance().syncTime(System.currentTimeMillis());
            } else if (scaleController != null) {
                // Non-Torre devices need a controller, which exists only after a writable
                // characteristic has been found; before that nothing is sent.
                scaleController.getCommandSender(false).switchUnit(unitType);
            }
        } else {
            if (sendResultCallBack != null) {
                sendResultCallBack.onResult(PPScaleSendState.PP_DEVICE_NO_CONNECT);
            }
        }
    }

    /**
     * Nothing happens for a null device, an empty name, a name on the pure-broadcast list, or a
     * call made while a connect is running. In that last case the listener passed in is dropped,
     * because the listener field is replaced only after the connecting check.
     */
    public void bindDevice(final PPDeviceModel deviceModel, BleControlInterface.ConnectResultListener connectListener) {
        if (deviceModel == null) return;

        if (deviceModel != null) {
            if (TextUtils.isEmpty(deviceModel.getDeviceName())) {
                return;
            }
            if (DeviceManager.DeviceList.DeviceListPureBroadCastScale.contains(deviceModel.getDeviceName()))
                return;
        }
        Logger.d("isConnecting = " + connecting);
        if (connecting)
            return;
        this.connectListener = connectListener;
        // During OTA, the OTA delegate is given the client before any connect starts.
        if (OTAManager.getInstance().isOTA()) {
            OTAManager.getInstance().getOtaDelegate().setBluetoothClient(bluetoothClient);
        }
        // Only devices named CF568 or FUTULA set up TorreController, with the same client and data
        // cache.
        if (deviceModel.getDeviceName().equals("CF568") || deviceModel.getDeviceName().equals("FUTULA")) {
            TorreController.getInstance().init(bluetoothClient, dataCenter);
        }

        boolean isValidate = BluetoothAdapter.checkBluetoothAddress(deviceModel.getDeviceMac());

        if (isValidate) {
            // A device that is already connected is not rebound: connecting is cleared and
            // currentDevice stays as it was.
            boolean connected = isDeviceConnected(deviceModel.getDeviceMac());

            Logger.d("连接状态 " + connected);

            if (!connected) {
                if (stateListener != null) {
                    // The connecting state is posted to the main looper, so listeners get it on
                    // the UI thread whatever thread called bindDevice.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            stateListener.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateConnecting, deviceModel);
                        }
                    });
                }
                this.connecting = true;
                currentDevice = deviceModel;
                lastDevice = deviceModel;

                if (OTAManager.getInstance().isOTA()) {
                    OTAManager.getInstance().getOtaDelegate().setDevice(currentDevice);
                }

                Logger.d("TorreDelegate  bindDevice Device = " + currentDevice.toString());
                if (deviceModel.getDeviceName().equals("CF568") || deviceModel.getDeviceName().equals("FUTULA")) {
                    TorreController.getInstance().bindDevice(currentDevice);
                }
                // The connect response comes back to onResponse, which hands the GATT profile to
                // onServicesDiscovered.
                bluetoothClient.connect(deviceModel.getDeviceMac(), options, this);
                // Any earlier registration of this listener for the MAC is removed first, so a
                // repeated bind leaves only one.
                bluetoothClient.unregisterConnectStatusListener(deviceModel.getDeviceMac(), this);
                bluetoothClient.registerConnectStatusListener(deviceModel.getDeviceMac(), this);
            } else {
                this.connecting = false;
            }
        } else {
            this.connecting = false;
            Logger.d("无效的mac地址： mac = " + deviceModel.getDeviceMac() + " isValidate =   " + isValidate);
        }
    }

    public void setUserModel(PPUserModel user) {
        this.userModel = user;
    }

    public void sendCommand(String command) {
        if (scaleController != null) {
            scaleController.getCommandSender(false).getConfigSender().sendCommand(command);
        }
    }

    /**
     * The SSID is stored even when nothing is sent, and a non-empty SSID makes enableNotify route
     * payloads as Wi-Fi data. Only CC-type devices are configured; other types report
     * PP_DEVICE_ERROR, and with no device nothing is reported.
     */
    public void sendWifiConfig(String ssid, String wifiPassword) {
        wifiSsid = ssid;
        if (currentDevice != null && !TextUtils.isEmpty(ssid)) {
            if (currentDevice.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCC && !TextUtils.isEmpty(ssid)) {
                scaleController.configWifi(ssid, wifiPassword);
            } else {
                if (sendResultCallBack != null) {
                    sendResultCallBack.onResult(PPScaleSendState.PP_DEVICE_ERROR);
                }
            }
        }
    }


    /**
     * Subscribes to the characteristic and sends each payload to one BleDataCache handler. BMDJ
     * mode goes to processBmdjData. A Wi-Fi-config scale or CC device with a stored SSID or
     * password goes to processWifiData. Anything else becomes a hex string for processData. A
     * string starting with CA first marks the device as CA type, which requestData uses to choose
     * the V3 request.
     */
    @Override
    public void enableNotify(final UUID service, final UUID character) {
        if (currentDevice == null)
            return;
        this.connecting = false;
        bluetoothClient.notify(currentDevice.getDeviceMac(), service, character, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, final byte[] value) {
                notifyExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the task because a disconnect can set currentDevice
                        // to null between queueing and running, or while the task runs: the task
                        // works on the device it read once.
                        final PPDeviceModel device = currentDevice;
                        if (device == null)
                            return;
                        Logger.d("onNotify  mac = " + device.getDeviceMac() + " value = " + ByteUtils.byteToString(value));
                        int deviceType = DeviceManager.getDeviceType(device.getDeviceName());
                        if (isBmdjMode()) {
                            dataCenter.processBmdjData(value);
                        } else if ((PPDeviceType.Scale.isConfigWifiScale(deviceType) || device.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCC)
                                && (!TextUtils.isEmpty(wifiSsid) || !TextUtils.isEmpty(wifiPassword))) {
                            dataCenter.processWifiData(value, device);
                        } else {
                            String reciveString = ByteUtils.byteToString(value);
                            if (reciveString.startsWith("CA")) {
                                device.setDeviceType(PPScaleDefine.PPDeviceType.PPDeviceTypeCA);
                            }
                            dataCenter.processData(reciveString, device);
                        }
                    }
                });
            }

            @Override
            public void onResponse(int code) {
                Logger.d("reciveDataCode--------- " + code);
            }
        });

        // In BMDJ mode, onCharacteristicWritable may not run, so the controller is built here from
        // the notify characteristic and BMDJ mode is started on it at once. bleOptions must be set
        // by this point.
        if (isBmdjMode()) {
            BleScaleController.Builder builder = new BleScaleController.Builder()
                    .setDevice(currentDevice)
                    .setServiceUuid(service)
                    .setCharacteristicUuid(character)
                    .setBluetoothClient(bluetoothClient)
                    .setDeviceType(bleOptions.getDeviceType());
            this.scaleController = builder.build();
            this.serviceUuid = service;
            this.characteristicUuid = character;
            scaleController.getCommandSender(false).startBmdjMode();
        }
    }

    /**
     * The stored SSID and password are cleared before anything is sent, so later notifications are
     * no longer routed as Wi-Fi data even if no controller exists.
     */
    public void disconnectWifi() {
        wifiSsid = "";
        wifiPassword = "";
        if (currentDevice != null) {
            Logger.d("disconnect wifi device start");
            if (scaleController != null) {
                scaleController.getCommandSender(true).disconnectWifi();
            }
        }
    }

    /**
     * The BMDJ check uses the device type in bleOptions and comes before the Torre protocol check,
     * so a BMDJ type wins for any protocol. connecting is cleared whatever the result code, so a
     * failed discovery also frees bindDevice.
     */
    public void onServicesDiscovered(int code, BleGattProfile profile) {
        Logger.e("dev_ code = " + code);
        if (code == REQUEST_SUCCESS) {
            if (currentDevice != null) {
                if (PPDeviceType.Scale.isBMDJScale(bleOptions.getDeviceType())) {
                    DeviceFilter.filterBmdjProfile(profile, this);
                } else if (currentDevice.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
                    DeviceFilter.filterProfile(profile, TorreController.getInstance());
                } else {
                    DeviceFilter.filterProfile(profile, this);
                }
            }
        }
        this.connecting = false;
    }

    public void sendFlag(boolean syncSuccess) {
        if (scaleController != null) {
            scaleController.getCommandSender(false).getConfigSender().sendFlag(syncSuccess);
        }
    }

    /**
     * The unit is stored even with no device. For Health Scale5 it is not sent here but after the
     * model number read, by the delayed task in readModelNumber.
     */
    public void setUnitType(PPUnitType unitType) {
        this.unitType = unitType;
        if (currentDevice != null) {
            if (currentDevice.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
                TorreController.getInstance().setUnitType(unitType);
            } else {
                if (!currentDevice.getDeviceName().equals("Health Scale5")) {
                    scaleController.getCommandSender(false).setUnitType(unitType);
                }
            }
        } else {
            if (sendResultCallBack != null) {
                sendResultCallBack.onResult(PPScaleSendState.PP_DEVICE_NO_CONNECT);
            }
        }
    }

    /**
     * The password is always stored, and it also counts in enableNotify's Wi-Fi routing. It is
     * sent only when a controller exists and the value is non-empty.
     */
    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
        if (scaleController != null && !TextUtils.isEmpty(this.wifiPassword)) {
            scaleController.getCommandSender(false).getConfigSender().setWifiPassword(wifiPassword);
        }
    }

    /**
     * A new controller is built on each call, replacing any earlier one. It uses the user model
     * current at this moment, so setUserModel must come first to reach it. The null check is
     * repeated after logging.
     */
    @Override
    public void onCharacteristicWritable(UUID service, UUID character) {
        if (currentDevice == null)
            return;

        Logger.d("发现可写特征值 curentDevice " + (currentDevice == null ? " is null " : currentDevice.getDeviceMac()));
        if (currentDevice == null)
            return;

        serviceUuid = service;
        characteristicUuid = character;
        this.connecting = false;

        scaleController = new BleScaleController.Builder().setDevice(currentDevice).setServiceUuid(serviceUuid).setCharacteristicUuid(characteristicUuid)
                .setBluetoothClient(bluetoothClient).setUserModel(userModel).setDeviceType(bleOptions.getDeviceType()).build();
        scaleController.setSendResultCallBack(sendResultCallBack);

        if (stateListener != null) {
            stateListener.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateWritable, currentDevice);
        }
    }

    @Override
    public void onCharacteristicIgnored(UUID service, UUID character) {
    }

    public boolean isBmdjMode() {
        // Both the device function type and the features flag must be BMDJ. bleOptions must be
        // non-null; with no device (a disconnect can clear it at any time) this is false.
        PPDeviceModel device = currentDevice;
        return device != null && PPDeviceType.Scale.isBMDJScale(device.deviceFuncType) &&
                bleOptions.getFeaturesFlag() == BleOptions.ScaleFeatures.FEATURES_BMDJ;
    }

    /**
     * Torre devices get a time sync as their data request. V3-protocol CA-type devices use the V3
     * request. Health Scale5 is skipped here because readModelNumber requests its data once the
     * model number is known.
     */
    public void requestData() {
        if (currentDevice != null) {
            if (currentDevice.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
                TorreController.getInstance().syncTime(System.currentTimeMillis());
            } else {
                if (currentDevice.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV3 &&
                        currentDevice.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCA) {
                    scaleController.getCommandSender(false).requestDataV3();
                } else if (!currentDevice.getDeviceName().equals("Health Scale5")) {
                    scaleController.getCommandSender(false).requestData();
                }
            }
        } else {
            if (sendResultCallBack != null) {
                sendResultCallBack.onResult(PPScaleSendState.PP_DEVICE_NO_CONNECT);
            }
        }
    }

    public void applyUnit(PPUnitType unitType) {
        if (currentDevice != null) {
            scaleController.getCommandSender(false).applyUnit(unitType);
        } else {
            if (sendResultCallBack != null) {
                sendResultCallBack.onResult(PPScaleSendState.PP_DEVICE_NO_CONNECT);
            }
        }
    }

    /**
     * Reads the characteristic once and also subscribes to it. Both the read result and each
     * notification go through onBatteryData.
     */
    @Override
    public void readBattery(UUID service, UUID character) {
        if (currentDevice != null) {
            bluetoothClient.read(currentDevice.getDeviceMac(), service, character, new BleReadResponse() {
                @Override
                public void onResponse(int code, byte[] batteryData) {
                    if (currentDevice != null) onBatteryData(batteryData);
                }
            });
            bluetoothClient.notify(currentDevice.getDeviceMac(), service, character, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {
                    Logger.d("batteryRead onNotify1  mac = " + currentDevice.getDeviceMac() + " value = " + ByteUtils.byteToString(value));
                    onBatteryData(value);
                }

                @Override
                public void onResponse(int code) {
                    Logger.d("batteryRead notify onResponse  code = " + code);
                }
            });
        }
    }

    /**
     * Stores the device type reported to this listener in bleOptions, unless the type is locked or
     * no options are set.
     */
    @Override
    public void connectDevice(int deviceType) {
        if (!deviceTypeLocked && bleOptions != null) {
            bleOptions.setDeviceType(deviceType);
        }
    }

    public void resetScale() {
        if (currentDevice != null) {
            scaleController.getCommandSender(false).resetScale();
        }
    }

    public void syncUnit(PPUnitType unitType) {
        if (scaleController != null) {
            scaleController.getCommandSender(false).getConfigSender().syncUnit(unitType);
        }
    }

    /**
     * Only solar-powered devices use the value, and only when its hex string is longer than 4
     * characters. Characters 2 and 3 are parsed as a decimal number: "01450000" gives "45", so
     * battery is 45. A pair that contains a letter makes parseInt throw NumberFormatException.
     */
    private void onBatteryData(byte[] batteryData) {
        if (currentDevice == null) return;
        String batteryRead = ByteUtils.byteToString(batteryData);
        Logger.d("batteryRead = " + batteryRead);
        if (batteryRead != null && batteryRead.length() > 4) {
            if (currentDevice.getDevicePowerType() == PPScaleDefine.PPDevicePowerType.PPDevicePowerTypeSolar) {
                String batteryLevel = batteryRead.substring(2, 4);
                int battery = Integer.parseInt(batteryLevel);
                dataCenter.onBatteryRead(battery);
            }
        }
    }

    /**
     * The hex reply is turned into text, stored on the device and reported to the cache. For
     * Health Scale5, a model of "UTC-0" resets the scale; any other or null model requests data.
     * Fifty milliseconds later, on the calling thread's looper, the controller gets the current
     * device and the stored unit.
     */
    @Override
    public void readModelNumber(UUID service, UUID character) {
        if (currentDevice != null) {
            bluetoothClient.read(this.currentDevice.getDeviceMac(), service, character, new BleReadResponse() {
                @Override
                public void onResponse(int code, byte[] modelNumberData) {
                    if (currentDevice != null) {
                        String modelNumberRead = ByteUtils.byteToString(modelNumberData);
                        modelNumber = ByteUtil.hexStringToString(modelNumberRead);
                        Logger.d("modelNumberRead = " + modelNumber);
                        currentDevice.setModelNumber(modelNumber);
                        dataCenter.onModelNumberRead(currentDevice);
                        if (currentDevice != null && currentDevice.getDeviceName().equals("Health Scale5")) {
                            if (modelNumber != null) {
                                if (modelNumber.equals("UTC-0")) {
                                    resetScale();
                                } else {
                                    scaleController.getCommandSender(false).requestData();
                                }
                            } else {
                                scaleController.getCommandSender(false).requestData();
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scaleController.setDevice(currentDevice);
                                    scaleController.getCommandSender(false).setUnitType(unitType);
                                }
                            }, 50);

                        }
                    }
                }
            });
        }
    }

    @Override
    public void deleteHistoryData() {
        if (currentDevice != null) {
            scaleController.getCommandSender(false).deleteHistoryData();
        }
    }

    /**
     * Torre devices disconnect through TorreController. Wi-Fi-config devices, Kitchen Scale and CC
     * devices only get disconnectWifi, and no link disconnect is asked for here. All others get
     * the delayed forced disconnect.
     */
    @Override
    public void disConnect() {
        if (currentDevice != null) {
            Logger.d("disconnect device start");
            if (currentDevice.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
                TorreController.getInstance().disConnect();
            } else if (DeviceManager.DeviceList.DeviceListBleConfigWifi.contains(currentDevice.getDeviceName())
                    || PPDeviceType.Scale.isConfigWifiScale(bleOptions.getDeviceType()) || currentDevice.getDeviceName().equals("Kitchen Scale")) {
                disconnectWifi();
            } else if (currentDevice.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCC) {
                disconnectWifi();
            } else {
                disConnectForced();
            }
        } else {
            this.connecting = false;
        }
    }

    /**
     * Tells the connect listener that retries have stopped, if one is set.
     */
    @Override
    public void stopRetryConfig() {
        if (connectListener != null) {
            connectListener.onRetryStopped();
        }
    }

    /**
     * The disconnect runs 100 ms later on the calling thread's looper. The device is checked again
     * then, because a status change may have cleared it meanwhile.
     */
    @Override
    public void disConnectForced() {
        if (currentDevice != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentDevice != null && bluetoothClient != null) {
                        bluetoothClient.disconnect(currentDevice.getDeviceMac());
                    }
                }
            }, 100);

        } else {
            this.connecting = false;
        }
    }

    public void startPairing() {
        if (currentDevice != null) {
            scaleController.getCommandSender(false).setSendResultCallBack(sendResultCallBack).startPairing();
        }
    }

    /**
     * The value read from this characteristic is stored as the device's serial number after
     * converting it from hex to text. The result code is not checked.
     */
    @Override
    public void readSoftwareVersion(UUID service, UUID character) {
        if (currentDevice == null) return;
        bluetoothClient.read(currentDevice.getDeviceMac(), service, character, new BleReadResponse() {
            @Override
            public void onResponse(int code, byte[] version) {
                String softWareRevisionRead = ByteUtils.byteToString(version);
                String serialNumber = ByteUtil.hexStringToString(softWareRevisionRead);
                Logger.d("softWareRevisionRead = " + softWareRevisionRead + " serialNumber = " + serialNumber);
                if (currentDevice != null) {
                    if (serialNumber != null) {
                        currentDevice.setSerialNumber(serialNumber);
                        dataCenter.onSerialNumberRead(currentDevice);
                    }
                }
            }
        });
    }

    /**
     * Compares the library's status for the current MAC with BluetoothProfile.STATE_CONNECTED. No
     * client, no device or any exception all give false.
     */
    public boolean isConnected() {
        try {
            if (bluetoothClient != null && currentDevice != null) {
                boolean isConnected = bluetoothClient.getConnectStatus(currentDevice.getDeviceMac()) == BluetoothProfile.STATE_CONNECTED;
                Logger.d(" address =  " + currentDevice.getDeviceMac() + " connect state = " + isConnected);
                return isConnected;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void stopScale() {
        if (currentDevice != null) {
            scaleController.getCommandSender(true).stopScale();
        }
    }

    /**
     * 判断当前设备是否在连接状态
     *
     * @param address
     * @return false 错误  true 在连接
     */
    private boolean isDeviceConnected(String address) {
        // Starts as true and becomes false unless the status is STATE_CONNECTED. An exception also
        // clears connecting, so bindDevice is not left blocked.
        boolean result = true;
        try {
            if (bluetoothClient.getConnectStatus(address) != BluetoothProfile.STATE_CONNECTED) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            this.connecting = false;
        }
        return result;
    }

    /**
     * The three OTA steps pass the found characteristic to the matching OTA delegate method, but
     * only while a device is set.
     */
    @Override
    public void notifyOtaStep1(UUID service, UUID character) {
        if (currentDevice == null) {
            Logger.e("targetResponseOTA1 currentDevice is null");
            return;
        }
        OTAManager.getInstance().getOtaDelegate().targetResponseOTA1(service, character);
    }

    public void resetDevice() {
        if (currentDevice != null &&
                currentDevice.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
            // Torre devices: nothing is sent here
        } else {
            if (scaleController != null) {
                scaleController.getCommandSender(false).getConfigSender().resetDevice();
            }
        }
    }

    @Override
    public void notifyOtaStep2(UUID service, UUID character) {
        if (currentDevice == null) {
            Logger.e("targetResponseOTA2 currentDevice is null");
            return;
        }
        OTAManager.getInstance().getOtaDelegate().targetResponseOTA2(service, character);
    }

    public void sendSyncRequest() {
        if (currentDevice != null &&
                currentDevice.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
            // Torre devices: nothing is sent here
        } else {
            if (scaleController != null) {
                scaleController.getCommandSender(false).getConfigSender().sendSyncRequest();
            }
        }
    }

    @Override
    public void notifyOtaStep3(UUID service, UUID character) {
        if (currentDevice == null) return;
        OTAManager.getInstance().getOtaDelegate().targetResponseOTA3(service, character);
    }

    public void sendConfig() {
        if (scaleController != null) {
            scaleController.getCommandSender(false).getConfigSender().sendConfig();
        }
    }

    /**
     * Torre devices refresh through TorreController. Other devices need a controller, or nothing
     * is sent.
     */
    public void refreshDevice() {
        if (currentDevice != null && currentDevice.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
            TorreController.getInstance().refreshDevice();
        } else {
            if (scaleController != null) {
                scaleController.getCommandSender(false).getConfigSender().refreshDevice();
            }
        }
    }

    /**
     * With auto reconnect on, a dropped link is connected again to the last bound device.
     */
    public void setAutoReconnect(boolean enabled) {
        this.autoReconnect = enabled;
    }

    /**
     * Gives up a connect still in progress; the next bindDevice starts again.
     */
    public void pauseConnect() {
        // The disconnect uses lastDevice because bindDevice sets it before connecting.
        if (connecting && lastDevice != null && bluetoothClient != null) {
            bluetoothClient.disconnect(lastDevice.getDeviceMac());
        }
        connecting = false;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    @Override
    public void onConnectStatusChanged(String mac, int status) {

        // currentDevice is set again from lastDevice because a disconnect may have cleared it.
        // Then the connect listener is told, scanning stops, connecting is cleared and Connected
        // is reported.
        if (status == STATUS_CONNECTED) {

            currentDevice = lastDevice;
            if (currentDevice == null) return;

            if (connectListener != null) {
                connectListener.onConnectSuccess();
            }
            if (bluetoothClient != null) {
                bluetoothClient.stopSearch();
            }
            connecting = false;
            if (stateListener != null) {
                Logger.d("connect device success deviceMac = " + currentDevice.getDeviceMac());
                stateListener.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateConnected, currentDevice);
            }

        } else if (status == STATUS_DISCONNECTED) {

            // With no state listener, this returns before clearing currentDevice, so no auto
            // reconnect happens either. Otherwise Disconnected is reported with the device before
            // it is cleared, and auto reconnect then rebinds lastDevice with the same listener.
            if (stateListener == null || currentDevice == null) return;

            Logger.d("disconnect device end status = " + status + " deviceMac = " + currentDevice.getDeviceMac());
            stateListener.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateDisconnected, currentDevice);
            currentDevice = null;
            if (autoReconnect) {
                bindDevice(lastDevice, connectListener);
            }

        } else {

            // Any other status clears connecting even when there is no listener. The device is
            // cleared only if a state listener is set.
            connecting = false;
            if (stateListener == null) return;

            Logger.d("disconnect device end status = " + status);
            if (currentDevice == null) return;

            stateListener.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateDisconnected, currentDevice);
            currentDevice = null;
        }
    }

    /**
     * The data from a connect response is the GATT profile found on the device.
     */
    @Override
    public void onResponse(int code, Object data) {
        onServicesDiscovered(code, (BleGattProfile) data);
    }
}
