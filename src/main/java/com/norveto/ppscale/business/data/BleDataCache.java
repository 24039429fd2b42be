package com.norveto.ppscale.business.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.utils.ByteUtils;
import com.norveto.ppscale.business.ble.listener.BleDataStateInterface;
import com.norveto.ppscale.business.ble.listener.PPHistoryDataInterface;
import com.norveto.ppscale.business.ble.listener.PPLockDataInterface;
import com.norveto.ppscale.business.ble.listener.PPProcessDateInterface;
import com.norveto.ppscale.business.ble.listener.ProtocalFilterImpl;
import com.norveto.ppscale.business.device.DeviceManager;
import com.norveto.ppscale.util.Logger;
import com.norveto.ppscale.vo.PPBodyBaseModel;
import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleDefine;
import com.norveto.ppscale.vo.PPUserGender;
import com.norveto.ppscale.vo.PPUserModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns the scale's bytes into weights and results. Notifications and the advertisement payload (as
 * DeviceModelParser cuts it) share one frame layout, read as hex text, two characters a byte:
 * <pre>
 * byte 0     scale type code: CF, CE, CB, CC or CA
 * byte 1     kind: 01 weight while measuring, 02 locked result, 03 stored record,
 *            04 end of the stored records, 05 stored records could not be read,
 *            06 answer to a Wi-Fi config (byte 2: 00 taken)
 * bytes 2-3  weight in 0.01 kg, high byte first; FFFF in a locked result: over the scale's limit
 * bytes 4-5  impedance in ohm, high byte first; 0 when not measured
 * bytes 6-9  a stored record's time, seconds since 1970, high byte first
 * </pre>
 * A locked result and a stored record get BMI = kg / (height in m)^2 and body fat % by Deurenberg,
 * 1.2 x BMI + 0.23 x age - 10.8 x (1 male, 0 female) - 5.4, both to one decimal (none for a kitchen
 * scale, CA). A scale repeats its advertisement: a payload equal to the last one of that MAC is
 * skipped. Listeners are called on the main thread.
 */
public class BleDataCache {
    private static BleDataCache instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> lastAdv = new ConcurrentHashMap<>();
    private BleDataStateInterface dataStateInterface;
    private ProtocalFilterImpl protocalFilter;
    private PPUserModel userModel;
    private PPDeviceModel currentDevice;
    private boolean searchWithHistory;

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new BleDataCache();
        }
    }

    public static BleDataCache getInstance() {
        return instance;
    }

    public void setBleDataStateInterface(BleDataStateInterface dataStateInterface) {
        this.dataStateInterface = dataStateInterface;
    }

    public void setProtocolFilter(ProtocalFilterImpl protocalFilter, PPUserModel userModel) {
        this.protocalFilter = protocalFilter;
        this.userModel = userModel;
    }

    /** A new search takes every advertisement afresh; with history, the first scale that takes connections is asked to connect. */
    public void prepareSearch(boolean withHistory) {
        searchWithHistory = withHistory;
        lastAdv.clear();
    }

    public void processAdvData(String payload, PPDeviceModel device) {
        if (payload.equals(lastAdv.put(device.getDeviceMac(), payload))) return;
        if (searchWithHistory && device.deviceConnectAbled && dataStateInterface != null) {
            searchWithHistory = false;
            // Read when the post runs: by then the scanner has set its listener for this device.
            handler.post(() -> dataStateInterface.connectDevice(DeviceManager.getDeviceType(device.getDeviceName())));
        }
        processData(payload, device);
    }

    public void processData(String data, PPDeviceModel device) {
        currentDevice = device;
        if (data == null || data.length() < 12 || protocalFilter == null) return;
        int kind = hex(data, 1, 1);
        int weight = hex(data, 2, 2);
        int impedance = hex(data, 4, 2);
        if (kind == 1) {
            PPProcessDateInterface process = protocalFilter.getPPProcessDateInterface();
            PPBodyBaseModel model = new PPBodyBaseModel();
            model.setWeight(weight / 100.0);
            model.setImpedance(impedance);
            if (process != null) handler.post(() -> process.monitorProcessData(model, device));
        } else if (kind == 2) {
            PPLockDataInterface lock = protocalFilter.getPPLockDataInterface();
            if (lock == null) return;
            if (weight == 0xFFFF) {
                handler.post(lock::monitorOverWeight);
            } else {
                PPBodyFatModel model = bodyFat(weight, impedance, device);
                handler.post(() -> lock.monitorLockData(model, device));
            }
        } else if (kind >= 3 && kind <= 5) {
            PPHistoryDataInterface history = protocalFilter.getPPHistoryDataInterface();
            if (history == null) return;
            if (kind == 3 && data.length() >= 20) {
                PPBodyFatModel model = bodyFat(weight, impedance, device);
                model.setMeasureTime(Long.parseLong(data.substring(12, 20), 16) * 1000);
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(model.getMeasureTime()));
                handler.post(() -> history.monitorHistoryData(model, time));
            } else if (kind == 4) {
                handler.post(() -> history.monitorHistoryEnd(device));
            } else if (kind == 5) {
                handler.post(history::monitorHistoryFail);
            }
        }
    }

    /** Wi-Fi scales answer a config with kind 06; other frames are plain data. */
    public void processWifiData(byte[] value, PPDeviceModel device) {
        String data = ByteUtils.byteToString(value);
        if (data.length() >= 6 && hex(data, 1, 1) == 6) {
            Logger.d("wifi config answer = " + data);
            BleDataStateInterface state = dataStateInterface;
            if (hex(data, 2, 1) == 0 && state != null) handler.post(state::stopRetryConfig);
        } else {
            processData(data, device);
        }
    }

    public void processBmdjData(byte[] value) {
        processData(ByteUtils.byteToString(value), currentDevice);
    }

    public void onBatteryRead(int battery) {
        if (currentDevice != null) currentDevice.setBatteryPower(battery);
    }

    public void onModelNumberRead(PPDeviceModel device) {
        currentDevice = device;
    }

    public void onSerialNumberRead(PPDeviceModel device) {
        currentDevice = device;
    }

    private PPBodyFatModel bodyFat(int weight, int impedance, PPDeviceModel device) {
        PPBodyFatModel model = new PPBodyFatModel();
        model.setWeight(weight / 100.0);
        model.setImpedance(impedance);
        PPUserModel user = userModel;
        if (user != null && user.userHeight > 0 && device != null && device.deviceType != PPScaleDefine.PPDeviceType.PPDeviceTypeCA) {
            double meters = user.userHeight / 100.0;
            double bmi = model.getWeight() / (meters * meters);
            int male = user.sex == PPUserGender.PPUserGenderMale ? 1 : 0;
            double fat = Math.max(0, 1.2 * bmi + 0.23 * user.age - 10.8 * male - 5.4);
            model.setBmi(Math.round(bmi * 10) / 10.0);
            model.setBodyFat(Math.round(fat * 10) / 10.0);
        }
        return model;
    }

    /** count bytes from byte index of the hex text, high byte first. */
    private static int hex(String data, int index, int count) {
        return Integer.parseInt(data.substring(index * 2, (index + count) * 2), 16);
    }
}
