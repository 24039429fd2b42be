/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the watch protocol over RcspFrame. */
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.interfaces.OnOperationCallback;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener;
import com.jieli.jl_rcsp.interfaces.rcsp.RcspCommandCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.NotificationMsg;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.command.SearchDevCmd;
import com.jieli.jl_rcsp.model.command.custom.CustomCmd;
import com.jieli.jl_rcsp.model.command.watch.PushInfoDataToDeviceCmd;
import com.jieli.jl_rcsp.model.device.AlarmListInfo;
import com.jieli.jl_rcsp.model.device.BatteryInfo;
import com.jieli.jl_rcsp.model.device.DeviceInfo;
import com.jieli.jl_rcsp.model.device.health.HealthData;
import com.jieli.jl_rcsp.model.device.health.HealthSettingInfo;
import com.jieli.jl_rcsp.model.parameter.CustomParam;
import com.jieli.jl_rcsp.model.parameter.SearchDevParam;
import com.jieli.jl_rcsp.tool.DeviceStatusManager;

import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The watch operations. Each call becomes one RcspFrame handed to sendDataToDevice, and its callback
 * hears whether it went out; calls whose result is data (dial info, commands, contacts) wait for the
 * watch's response. Bytes from the watch (notifyReceiveDeviceData) are cut into frames (RcspFrame.parse) and read into
 * the callbacks and event listeners.
 */
public abstract class WatchOpImpl {
    /** Kept for the project; the stand-in has one data handler. */
    public static boolean sUseNewDataHandler;
    /** The app-level connection status that starts the target-info request. */
    public static final int CONNECTION_OK = 1;

    /** What waits for the watch's response to a frame. */
    public interface ResponseHandler {
        void onResponse(BluetoothDevice device, int status, byte[] data);
    }

    private final List<OnRcspCallback> rcspCallbacks = new CopyOnWriteArrayList<>();
    private final List<OnRcspEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, ResponseHandler> pending = new ConcurrentHashMap<>();
    private BluetoothDevice targetDevice;
    private int sn;

    /** The stand-in sends at once, so there is no queue to bound. */
    public WatchOpImpl(int maxQueueCount) {
    }

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public BluetoothDevice getTargetDevice() {
        return targetDevice;
    }

    public DeviceInfo getDeviceInfo() {
        return DeviceStatusManager.getInstance().getDeviceInfo(targetDevice);
    }

    public void registerOnWatchCallback(OnWatchCallback callback) {
        rcspCallbacks.add(callback);
    }

    public void registerOnRcspCallback(OnRcspCallback callback) {
        rcspCallbacks.add(callback);
    }

    public void registerOnRcspEventListener(OnRcspEventListener listener) {
        eventListeners.add(listener);
    }

    public void release() {
        rcspCallbacks.clear();
        eventListeners.clear();
        pending.clear();
    }

    /** status: the app-level status (RcspUtil.changeConnectStatus); on CONNECTION_OK the target info is asked for. */
    public void notifyBtDeviceConnection(BluetoothDevice device, int status) {
        pending.clear();
        if (status == CONNECTION_OK) {
            targetDevice = device;
            send(device, RcspFrame.OP_TARGET_INFO, new byte[0], null);
        } else if (device != null && targetDevice != null && device.getAddress().equals(targetDevice.getAddress())) {
            DeviceStatusManager.getInstance().remove(device);
            targetDevice = null;
        }
    }

    /** Sends a command frame; handler (may be null) gets the response. Returns whether it went out. */
    public boolean send(BluetoothDevice device, int op, byte[] payload, ResponseHandler handler) {
        int frameSn;
        synchronized (this) {
            frameSn = sn = (sn + 1) & 0xFF;
        }
        if (handler != null) pending.put(frameSn, handler);
        boolean sent = device != null && sendDataToDevice(device, RcspFrame.build(RcspFrame.COMMAND, op, frameSn, payload));
        if (!sent) pending.remove(frameSn);
        return sent;
    }

    /** Sends and tells the callback whether the frame went out. */
    public void sendAndReport(BluetoothDevice device, int op, byte[] payload, OnOperationCallback<Boolean> callback) {
        boolean sent = send(device, op, payload, null);
        if (callback == null) return;
        if (sent) callback.onSuccess(true);
        else callback.onFailed(notSent());
    }

    public static BaseError notSent() {
        return new BaseError(1, "data not sent: no connected device");
    }

    public static BaseError badStatus(int status) {
        return new BaseError(2, "watch answered status " + status);
    }

    public void requestDevicePower(OnWatchOpCallback<Boolean> callback) {
        sendAndReport(targetDevice, RcspFrame.OP_BATTERY, new byte[0], callback);
    }

    public void syncWeatherInfo(PushInfoDataToDeviceCmd.Weather w, OnWatchOpCallback<Boolean> callback) {
        sendAndReport(targetDevice, RcspFrame.OP_WEATHER, new RcspFrame.Out().str(w.province).str(w.city)
                .u8(w.weather).u8(w.temperature).u8(w.humidity).u8(w.windDirection).u8(w.windPower)
                .u32(w.time / 1000).toBytes(), callback);
    }

    public void pushMessageInfo(NotificationMsg msg, OnWatchOpCallback<Boolean> callback) {
        sendAndReport(targetDevice, RcspFrame.OP_MESSAGE, new RcspFrame.Out().u8(msg.op).u8(msg.flag).u32(msg.time)
                .str(msg.appName).str(msg.title).str(msg.content).toBytes(), callback);
    }

    public void getCurrentWatchInfo(OnWatchOpCallback<FatFile> callback) {
        boolean sent = send(targetDevice, RcspFrame.OP_DIAL_CURRENT, new byte[0], (device, status, data) -> {
            if (status != 0) callback.onFailed(badStatus(status));
            else callback.onSuccess(new FatFile(new RcspFrame.In(data).str()));
        });
        if (!sent) callback.onFailed(notSent());
    }

    public void listWatchList(OnWatchOpCallback<ArrayList<FatFile>> callback) {
        boolean sent = send(targetDevice, RcspFrame.OP_DIAL_LIST, new byte[0], (device, status, data) -> {
            if (status != 0) {
                callback.onFailed(badStatus(status));
                return;
            }
            RcspFrame.In in = new RcspFrame.In(data);
            ArrayList<FatFile> list = new ArrayList<>();
            for (int n = in.u8(); n > 0; n--) list.add(new FatFile(in.str()));
            callback.onSuccess(list);
        });
        if (!sent) callback.onFailed(notSent());
    }

    /** The watch's response fills the command's status and response data. */
    @SuppressWarnings("unchecked")
    public <T extends CommandBase> void sendRcspCommand(BluetoothDevice device, CommandBase cmd, RcspCommandCallback<T> callback) {
        byte[] payload = cmd.getParam() == null ? new byte[0] : cmd.getParam().getParamData();
        boolean sent = send(device, cmd.getId(), payload, (dev, status, data) -> {
            cmd.setStatus(status);
            cmd.setResponseData(data);
            if (callback != null) callback.onCommandResponse(dev, (T) cmd);
        });
        if (!sent && callback != null) callback.onErrCode(device, notSent());
    }

    /** Answers a command of the watch: response frame with its sn, payload status + param. */
    @SuppressWarnings("unchecked")
    public <T extends CommandBase> void sendCommandResponse(BluetoothDevice device, CommandBase cmd, RcspCommandCallback<T> callback) {
        byte[] param = cmd.getParam() == null ? new byte[0] : cmd.getParam().getParamData();
        byte[] payload = new RcspFrame.Out().u8(cmd.getStatus()).bytes(param).toBytes();
        boolean sent = device != null && sendDataToDevice(device, RcspFrame.build(RcspFrame.RESPONSE, cmd.getId(), cmd.getSn(), payload));
        if (callback == null) return;
        if (sent) callback.onCommandResponse(device, (T) cmd);
        else callback.onErrCode(device, notSent());
    }

    public void notifyReceiveDeviceData(BluetoothDevice device, byte[] data) {
        if (data == null) return;
        for (RcspFrame f : RcspFrame.parse(data)) {
            if (f.kind == RcspFrame.RESPONSE) {
                ResponseHandler handler = pending.remove(f.sn);
                if (handler != null) handler.onResponse(device, f.status(), f.data());
                if (f.status() != 0 && f.op != RcspFrame.OP_TARGET_INFO) continue;
            }
            try {
                dispatch(device, f);
            } catch (BufferUnderflowException e) {
                // a frame shorter than its fields is dropped
            }
        }
    }

    /** A watch command, or the data of a response, becomes the event of its op. */
    private void dispatch(BluetoothDevice device, RcspFrame f) {
        byte[] data = f.data();
        DeviceStatusManager manager = DeviceStatusManager.getInstance();
        switch (f.op) {
            case RcspFrame.OP_TARGET_INFO: {
                boolean ok = f.status() == 0;
                if (ok && data.length < 2) return;
                if (ok) {
                    DeviceInfo info = manager.getOrCreate(device);
                    info.setQuantity(data[0] & 0xFF);
                    info.setWatchStatus(data[1] & 0xFF);
                }
                for (OnRcspCallback cb : rcspCallbacks) cb.onRcspInit(device, ok);
                if (!ok) return;
                for (OnRcspCallback cb : rcspCallbacks) {
                    if (!(cb instanceof OnWatchCallback)) continue;
                    ((OnWatchCallback) cb).onWatchSystemInit(data[1] & 0xFF);
                    if (data[1] != 0) ((OnWatchCallback) cb).onWatchSystemException(device, data[1] & 0xFF);
                }
                break;
            }
            case RcspFrame.OP_BATTERY: {
                if (data.length < 1) return;
                BatteryInfo battery = new BatteryInfo(data[0] & 0xFF);
                manager.getOrCreate(device).setQuantity(battery.getBattery());
                for (OnRcspCallback cb : rcspCallbacks) {
                    if (cb instanceof OnWatchCallback) ((OnWatchCallback) cb).onDevicePower(device, battery);
                }
                for (OnRcspEventListener l : eventListeners) l.onBatteryChange(device, battery);
                break;
            }
            case RcspFrame.OP_ALARM_LIST: {
                AlarmListInfo alarms = AlarmListInfo.parse(data);
                for (OnRcspEventListener l : eventListeners) l.onAlarmListChange(device, alarms);
                break;
            }
            case RcspFrame.OP_HEALTH_SETTINGS: {
                HealthSettingInfo settings = new HealthSettingInfo();
                manager.getOrCreate(device).setHealthSettingInfo(settings);
                for (OnRcspEventListener l : eventListeners) l.onHealthSettingChange(device, settings);
                break;
            }
            case RcspFrame.OP_HEALTH_DATA:
                for (HealthData h : HealthData.parse(data)) {
                    for (OnRcspEventListener l : eventListeners) l.onHealthDataChange(device, h);
                }
                break;
            case RcspFrame.OP_SEARCH_DEV:
            case RcspFrame.OP_CUSTOM: {
                if (f.kind != RcspFrame.COMMAND) return;
                CommandBase cmd = f.op == RcspFrame.OP_CUSTOM ? new CustomCmd(new CustomParam(data))
                        : new SearchDevCmd(SearchDevParam.parse(data));
                cmd.setSn(f.sn);
                for (OnRcspCallback cb : rcspCallbacks) cb.onRcspCommand(device, cmd);
                break;
            }
        }
    }
}
