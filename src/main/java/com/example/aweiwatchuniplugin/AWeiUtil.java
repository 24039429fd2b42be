/*
 * Bridges a uni-app JavaScript layer to a BLE wristband SDK through one shared singleton. initSDK
 * must run first: it stores the Application, starts the SDK, binds BleService, registers
 * MyReceiver for local broadcasts and installs a listener whose scan and connection events are
 * pushed back to JavaScript. Most public methods follow one pattern: store the caller's
 * UniJSCallback in a public field, build a command byte array with an SDK command builder, and
 * queue it with BackgroundThreadManager for writing to the device. Device replies are not handled
 * here; onDataArrived passes them on to MyReceiver.parseProtocolData. Status changes go through
 * setStatusToUniApp to statusCallBack, which startDevice registers, while the two native-algorithm
 * methods compute on the calling thread and answer their callback at once.
 */
package com.example.aweiwatchuniplugin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.aweiwatchuniplugin.receiver.MyReceiver;
import com.example.aweiwatchuniplugin.utils.BaseActionUtils;
import com.example.aweiwatchuniplugin.utils.BluetoothUtil;
import com.example.aweiwatchuniplugin.utils.ModelTransfer;
import com.example.aweiwatchuniplugin.utils.OtaUtil;
import com.example.aweiwatchuniplugin.utils.PrefUtil;
import com.iwown.app.nativeinvoke.NativeInvoker;
import com.iwown.app.nativeinvoke.SA_SleepBufInfo;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.IBle;
import com.melsavia.blemidautumn.bluetooth.IDataReceiveHandler;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.ProtoBufSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.bluetooth.impl.AbsBle;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.melsavia.blemidautumn.bluetooth.model.ContactCmdBean;
import com.melsavia.blemidautumn.bluetooth.model.WeatherEvent;
import com.melsavia.blemidautumn.bluetooth.model.YYLpfeReportAllData;
import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * All state sits in the single instance or in static fields, so every caller shares one service
 * binding, one scan list and one set of JavaScript callbacks.
 */
public class AWeiUtil {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AWeiUtil ourInstance = new AWeiUtil();

    /**
     * Set in onServiceConnected and cleared to null in onServiceDisconnected; it is null until the
     * asynchronous bind started by initSDK completes.
     */
    private BleService mService;
    /**
     * Taken from the service once bound; unlike mService it is not cleared on disconnect, so it
     * keeps the last value it was given.
     */
    private IBle mBle;
    /**
     * Static even though initSDK writes it through the instance; every command method and killCall
     * read it, so calling them before initSDK hands null to the SDK.
     */
    private static Application applicationContext;
    /**
     * Only stored and returned through setTheActivity and getTheActivity; nothing else in this
     * class reads it.
     */
    private static Activity activity;
    /**
     * Monitor that onServiceConnected notifies once the service and IBle are in place; other code
     * reaches it through getServiceReadyLock.
     */
    private static final Object sServiceReadyLock = new Object();
    /**
     * Receives every status object built by setStatusToUniApp; until startDevice sets it, statuses
     * are built and then dropped.
     */
    public UniJSCallback statusCallBack;
    /**
     * Invoked with invokeAndKeepAlive once per newly seen device name, so the same JavaScript
     * callback can fire many times during one scan.
     */
    public UniJSCallback scanDeviceCallback;
    /**
     * The callbacks from here down are stored by their matching request methods and are public so
     * code outside this class can reach them; within this class only afAiConfCallback and
     * iVSleepCallback are invoked.
     */
    public UniJSCallback bindDeviceCallback;
    public UniJSCallback readDeviceInfoCallback;
    public UniJSCallback readDeviceBatteryCallback;
    public UniJSCallback afAiConfCallback;
    public UniJSCallback iVSleepCallback;
    public UniJSCallback percentCallback;
    public UniJSCallback msgNotificationNotifyCallback;
    public UniJSCallback getSupportHistoryDataTypeCallback;
    public UniJSCallback getHistoryDataCallback;
    public UniJSCallback getHistoryDataTableCallback;

    public static AWeiUtil getInstance() {
        return ourInstance;
    }

    /**
     * Devices found in the current scan, unique by name: onScanResult adds one only if no entry
     * has the same name, scanDevice empties the list, and bindDevice searches it by name.
     */
    private ArrayList<WristBand> wristBands = new ArrayList<>();

    /**
     * Must run once before any method that uses applicationContext, the service or the SDK command
     * builders.
     */
    public void initSDK(Application application) {
        this.applicationContext = application;
        SuperBleSDK.getInstance().init(applicationContext);
        Intent intent = new Intent(applicationContext, BleService.class);
        // Any started BleService is asked to stop before binding; BIND_AUTO_CREATE then creates it
        // if needed, and onServiceConnected runs later on the main thread, so mService and mBle
        // are still null when initSDK returns.
        applicationContext.stopService(intent);
        applicationContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        // MyReceiver listens for the actions in BaseActionUtils' filter on the app-local broadcast
        // bus; each call to initSDK registers another receiver instance.
        IntentFilter intentFilter = BaseActionUtils.getIntentFilter();
        MyReceiver myReceiver = new MyReceiver();
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(myReceiver, intentFilter);
        // Of these listener events only connectStatue and onScanResult reach JavaScript directly;
        // onDataArrived forwards to MyReceiver, and the rest print to standard output or do
        // nothing.
        SuperBleSDK.addBleListener(applicationContext, new IDataReceiveHandler() {
            @Override
            public void onConnectionStateChanged(int status, int newState) {
                System.out.println("xxoo---onConnectionStateChanged");
            }

            @Override
            public void onPreConnect() {
                System.out.println("xxoo---onPreConnect");
            }

            @Override
            public void onCharacteristicChange(String data) {

            }

            @Override
            public void onSdkAutoReconnectTimesOut() {
                System.out.println("xxoo---onSdkAutoReconnectTimesOut");
            }

            @Override
            public void noCallback() {
                System.out.println("xxoo---noCallback");
            }

            @Override
            public void onBluetoothError() {
                System.out.println("xxoo---onBluetoothError");
            }

            @Override
            public void onCommonSend(byte[] data) {
                System.out.println("xxoo---onCommonSend");
            }

            @Override
            public void connectStatue(boolean state) {
                System.out.println("xxoo---connectStatue");
                // Reported as status code 2, with the data string connected or disconnected.
                setStatusToUniApp(2, state ? "connected" : "disconnected");
            }

            @Override
            public void onScanResult(WristBand wristBand) {
                System.out.println("xxoo---onScanResult");
                // Deduplicates by name alone, so two bands with the same name but different
                // addresses count as one and only the first is kept. Example: results named A, B,
                // A report A and then B, and the second A is skipped.
                boolean alreadyReported = false;
                for (int i = 0; i < wristBands.size(); i++) {
                    if (wristBands.get(i).getName().equals(wristBand.getName())) {
                        alreadyReported = true;
                        break;
                    }
                }
                if (!alreadyReported) {
                    // The device is recorded even when no scan callback is set, so a later
                    // bindDevice can still find it by name.
                    wristBands.add(wristBand);
                    if (scanDeviceCallback != null) {
                        scanDeviceCallback.invokeAndKeepAlive(ModelTransfer.deviceModel2Dic(wristBand));
                    }
                }
            }

            @Override
            public void onBluetoothInit() {
                KLog.e("onBluetoothInit : 现在可以和设备开始通信");
            }

            @Override
            public void onDiscoverService(String data) {
                System.out.println("xxoo---onDiscoverService");
            }

            @Override
            public void onDiscoverCharacter(String data) {
                System.out.println("xxoo---onDiscoverCharacter");
            }

            @Override
            public void onDataArrived(int sdkType, int paramID, String data) {
                // Every parsed protocol frame is forwarded with its SDK type and paramID unchanged.
                MyReceiver.parseProtocolData(sdkType, paramID, data);
            }

            @Override
            public void onCmdReceive(byte[] bytes) {

            }
        });
    }

    /**
     * Steps run in this order: take the service, set the SDK type, take its IBle (ProtoBle),
     * restore the saved band, then signal readiness.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // This is called when the connection with the service has been
                // established, giving us the service object we can use to
                // interact with the service.  Because we have bound to a explicit
                // service that we know is running in our own process, we can
                // cast its IBinder to a concrete class and directly access it.
                mService = ((BleService.LocalBinder) iBinder).getService();
                KLog.e("蓝牙进行重连 : 绑定服务成功");
                // 设置设备可支持的功能
                getmService().setSDKType(applicationContext, MyReceiver.SDK_TYPE_PROTO_BLE);
                mBle = mService.getBle();
                // Both saved values must be non-empty to restore a band; if either is missing the
                // IBle starts with no band. The cast assumes the IBle for this SDK type extends
                // AbsBle; a ClassCastException would land in the catch below and readiness would
                // not be signalled.
                if (!TextUtils.isEmpty(PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_NAME")) &&
                        !TextUtils.isEmpty(PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))) {
                    ((AbsBle) mBle).setWristBand(new WristBand(PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_NAME"),
                            PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS")));
                }

                // Threads waiting on getServiceReadyLock() are woken only after mService, mBle, the SDK type
                // and the saved band are all in place. If any earlier step throws, the catch below
                // logs it and waiters are not notified.
                synchronized (getServiceReadyLock()) {
                    getServiceReadyLock().notifyAll();
                }
            } catch (Exception e) {
                // A failure in any binding step is only logged; no status reaches JavaScript.
                KLog.e("初始化异常 : " + e.toString());
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            KLog.i("onServiceDisconnected");
            // Only mService is cleared here; the binding itself stays registered, so Android may
            // call onServiceConnected again when the service comes back.
            mService = null;
        }
    };

    /**
     * May be null before the bind completes or after a disconnect.
     */
    public BleService getmService() {
        return mService;
    }

    public Application getTheContext() {
        return applicationContext;
    }

    public Activity getTheActivity() {
        return activity;
    }

    /**
     * Static so callers can wait without an instance. notifyAll fires once per successful
     * connection, and a thread that starts waiting after that is not woken, so waiters need to
     * check getIBle or getmService before waiting.
     */
    public static Object getServiceReadyLock() {
        return sServiceReadyLock;
    }

    /**
     * Null until onServiceConnected has run successfully.
     */
    public IBle getIBle() {
        return mBle;
    }

    public void setTheActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Codes 1 to 5 map to a fixed msg. Any other code sends msg as null. Until startDevice has
     * registered statusCallBack, statuses are not reported.
     */
    public void setStatusToUniApp(int action, String data) {
        // Example: setStatusToUniApp(2, "connected") builds an object with code 2, the fixed
        // connection label as msg, and "connected" as data.
        JSONObject statusObject = new JSONObject();
        statusObject.put("code", action);
        String msg = null;
        switch (action) {
            case 1:
                msg = "扫描状态";
                break;
            case 2:
                msg = "连接状态";
                break;
            case 3:
                msg = "系统蓝牙状态";
                break;
            case 4:
                msg = "同步数据状态";
                break;
            case 5:
                msg = "ota升级状态";
                break;
            default:
                break;
        }
        statusObject.put("msg", msg);
        statusObject.put("data", data);
        if (statusCallBack != null) {
            statusCallBack.invokeAndKeepAlive(statusObject);
        }
    }

    /**
     * These five wrappers only fix the code: scan 1, connection 2, system Bluetooth 3, data sync
     * 4, OTA 5.
     */
    public void setScanStatus(String status) {
        setStatusToUniApp(1, status);
    }

    public void setConnectStatus(String status) {
        setStatusToUniApp(2, status);
    }

    public void setBlueStatus(String status) {
        setStatusToUniApp(3, status);
    }

    public void setSyncDataStatus(String status) {
        setStatusToUniApp(4, status);
    }

    public void setOtaUpgradeStatus(String status) {
        setStatusToUniApp(5, status);
    }


    /**
     * Registers the status sink and straight away reports scan status init, which gives the
     * JavaScript side a first event; statuses sent before this call are lost.
     */
    public void startDevice(UniJSCallback jsCallback) {
        statusCallBack = jsCallback;
        setScanStatus("init");
    }


    /**
     * 开始扫描设备
     * @param jsCallback
     */
    public void scanDevice(UniJSCallback jsCallback) {
        scanDeviceCallback = jsCallback;
        // Clearing the list means devices from an earlier scan are reported again and must be
        // found anew before bindDevice can match them.
        wristBands.clear();
        BluetoothUtil.startScan();
        // The searching status is sent only after BluetoothUtil has been asked to start scanning.
        setScanStatus("searching");
    }

    /**
     * 停止扫描设备
     */
    public void stopScan() {
        BluetoothUtil.stopScan();
        // The stopScan status is sent after the scan is stopped, with the same code 1 used for
        // init and searching.
        setScanStatus("stopScan");
    }

    /**
     * 绑定设备
     * @param data
     * @param jsCallback
     */
    public void bindDevice(String data, UniJSCallback jsCallback, UniJSCallback jsCallback1) {
        // The callback is replaced before the lookup, so it changes even when no device matches.
        bindDeviceCallback = jsCallback;
        WristBand wristBand = null;
        if (wristBands.size() > 0) {
            for (int i = 0; i < wristBands.size(); i++) {
                // Exact, case-sensitive name match; the first entry in discovery order wins.
                if (wristBands.get(i).getName().equals(data)) {
                    wristBand = wristBands.get(i);
                    break;
                }
            }
        }
        // With no match nothing is connected and only a console line is printed; no error reaches
        // JavaScript.
        if (wristBand != null) {
            BluetoothUtil.connect(wristBand);
        } else {
            System.out.println("传入的设备与当前搜索到的设备不一致");
        }
        // The stopScan status is sent whether or not a device matched.
        if (statusCallBack != null) {
            setScanStatus("stopScan");
        }
    }

    /**
     * 解绑设备
     */
    public void unbindDevice() {
        // Delegates entirely to BluetoothUtil; no status is sent and the scan list is left as it
        // is.
        BluetoothUtil.unbindDevice();
    }

    /**
     * 获取设备信息
     * @param jsCallback
     */
    public void readDeviceInfo(UniJSCallback jsCallback) {
        readDeviceInfoCallback = jsCallback;
        // The builder only produces the request bytes, and the reply comes back later through
        // onDataArrived; the callback is stored first, so a reply that arrives right after the
        // write already finds it.
        byte[] readDeviceInfoData = SuperBleSDK.getSDKSendBluetoothCmdImpl(applicationContext).getHardwareFeatures();
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, readDeviceInfoData);
    }

    /**
     * 获取设备当前的电池余量
     * @param jsCallback
     */
    public void readDeviceBattery(UniJSCallback jsCallback) {
        readDeviceBatteryCallback = jsCallback;
        // Same request pattern as readDeviceInfo: the callback is stored before the battery
        // request is queued.
        byte[] readDeviceBatteryData = SuperBleSDK.getSDKSendBluetoothCmdImpl(applicationContext).getBattery();
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, readDeviceBatteryData);
    }

    /**
     * 同步设备时间
     */
    public void syscTime() {
        // The builder creates the time command itself; no time value is passed in from here.
        byte[] syscTimeData = SuperBleSDK.getSDKSendBluetoothCmdImpl(applicationContext).setTime();
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, syscTimeData);
    }

    /**
     * 定时心率测量
     *
     * @param enable         是否开启
     * @param thresholdHigh  心率上限
     * @param thresholdLow   心率下限
     * @param timeout        超时
     * @param interval       间隔
     */
    public void setEHRWParam(boolean enable, int thresholdHigh, int thresholdLow, int timeout, int interval) {
        // All five alarm values go to the builder unchanged; no range checks are made here.
        byte[] setEHRWParamData = SuperBleSDK.getSDKSendBluetoothCmdImpl(applicationContext).setHeartAlarm(enable, thresholdHigh, thresholdLow, timeout, interval);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setEHRWParamData);
    }

    /**
     * 设置个人信息
     *
     * @param sex           性别
     * @param birthday      生日
     * @param isMetricUnit  是否是公制
     * @param height        身高
     * @param weight        体重
     * @param strideLength  步长
     * @param sleepEnable   是否启用
     */
    public void setPersonalInfo(int sex, int birthday, boolean isMetricUnit, int height, int weight, int strideLength, int sleepStartTime, boolean sleepEnable) {
        // Only the six profile values are encoded into the user configuration command.
        byte[] setPersonalInfoData = SuperBleSDK.getSDKSendBluetoothCmdImpl(applicationContext).setUserConf(sex, birthday, isMetricUnit, height, weight, strideLength);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setPersonalInfoData);
    }

    /**
     * 血压校准
     *
     * @param bp_limit_max       静态血压最大阈值
     * @param bp_limit_min       静态血压最小阈值
     * @param static_dbp_cal_val 静态舒张压校准值
     * @param static_sbp_cal_val 静态收缩压校准值
     * @param static_hr_cal_val  静态心率校准值
     * @param type               测量毛玻璃还是VPPG
     */
    public void setBpCaliConf(int bp_limit_max, int bp_limit_min, int static_dbp_cal_val, int static_sbp_cal_val, int static_hr_cal_val, int type) {
        // From here on most commands use the ProtoBufSendBluetoothCmdImpl singleton directly
        // instead of the builder that SuperBleSDK returns for the context.
        byte[] setBpCaliConfData = ProtoBufSendBluetoothCmdImpl.getInstance().setBpCaliConf(bp_limit_max, bp_limit_min, static_dbp_cal_val, static_sbp_cal_val, static_hr_cal_val, type);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setBpCaliConfData);
    }


    /**
     * 设置每日目标
     *
     * @param steps    步数
     * @param distence 距离
     * @param calorie  卡路里
     */
    public void setTargetOnceDay(int steps, int distence, int calorie) {
        // Steps, distance and calorie goals go out together in one goal command.
        byte[] setTargetOnceDayData = ProtoBufSendBluetoothCmdImpl.getInstance().setGoalConf(steps, distence, calorie);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setTargetOnceDayData);
    }

    /**
     * 设置GNSS传输数据
     *
     * @param frag_total         数据总包
     * @param frag_idx           第几包数据
     * @param gps_nmea_sentences nmea语句
     */
    public void setGNSSParameter(int frag_total, String frag_idx, String gps_nmea_sentences) {
        // frag_idx and the NMEA text are passed as strings exactly as received; fragment numbering
        // is left to the caller.
        byte[] setGNSSParameterData = ProtoBufSendBluetoothCmdImpl.getInstance().setGnssConf(frag_total, frag_idx, gps_nmea_sentences);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setGNSSParameterData);
    }

    /**
     * 设置勿扰模式的开始和结束时间
     *
     * @param isDisturb
     * @param beginHour
     * @param beginMin
     * @param endHour
     * @param endMin
     */
    public void setDNDMode(boolean isDisturb, int beginHour, int beginMin, int endHour, int endMin) {
        // Builds the notification-time command from the flag and the begin and end hour and
        // minute, passed unchanged.
        byte[] setDNDModeData = ProtoBufSendBluetoothCmdImpl.getInstance().setMsgNotificationTime(isDisturb, beginHour, beginMin, endHour, endMin);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setDNDModeData);
    }

    /**
     * 设置单位为摄氏度或华氏度
     *
     * @param hour_unit 是否是摄氏度
     */
    public void setWeatherUnit(boolean hour_unit) {
        // Calls the same builder method as setTemperatureUnit, so both produce the same command
        // for the same flag.
        byte[] setWeatherUnitData = ProtoBufSendBluetoothCmdImpl.getInstance().setTemperatureUnit(hour_unit);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setWeatherUnitData);
    }

    /**
     * 设置天气参数
     *
     * @param weatherEvents 当天24小时气候
     * @param futureWeather 未来天气
     */
    public void set24Weathers(List<WeatherEvent> weatherEvents, List<WeatherEvent> futureWeather) {
        // 设置当天24小时的天气
        byte[] set24Weathers = ProtoBufSendBluetoothCmdImpl.getInstance().setWeather(weatherEvents);
        // Two separate writes are queued, today's hourly list first and the forecast second, in
        // that order.
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, set24Weathers);
        // 设置未来的天气
        byte[] setFutureWeather = ProtoBufSendBluetoothCmdImpl.getInstance().setWeather(futureWeather);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setFutureWeather);
    }

    /**
     * 添加闹钟
     *
     * @param clockId  组号
     * @param isEnable 是否激活这个闹钟
     * @param hour     闹钟时间例如3点10分，hour为3，minute为10
     * @param minute   同上
     * @param type     周期性的闹钟或者一次性的闹钟
     * @param data     第一组 周一(0不震动，1震动), 第一组 周二, 第一组 周三, 第一组 周四, 第一组 周五, 第一组 周六, 第一组 周日
     *                 第二组 周一(0不震动，1震动), 第二组 周二, 第二组 周三, 第二组 周四, 第二组 周五, 第二组 周六, 第二组 周日
     *                 第三组 周一(0不震动，1震动), 第三组 周二, 第三组 周三, 第三组 周四, 第三组 周五, 第三组 周六, 第三组 周日
     *                 ", 隔开，没有使用“[]”
     */
    public void setAlarmClocks(int clockId, boolean isEnable, int hour, int minute, int type, String data) {
        // The data string is passed through unparsed; its comma-separated layout is described in
        // the comment above.
        byte[] setAlarmClockData = ProtoBufSendBluetoothCmdImpl.getInstance().addAlarm(clockId, isEnable, hour, minute, type, data);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setAlarmClockData);
    }

    public void addContacts(List<ContactCmdBean> contacts) {
        // The whole contact list is encoded into one command and queued as one write.
        byte[] addContactsData = ProtoBufSendBluetoothCmdImpl.getInstance().sendContactCmd(contacts);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, addContactsData);
    }

    /**
     * 设置日程提醒
     *
     * @param index 当前是第几个日程
     * @param total 总共有多少个日程
     * @param data  例如：2017-12-04 10:25@@待办事宜||message@@日程内容
     */
    public void setSchedules(int index, int total, String data) {
        // The caller numbers each entry through index and total; each call sends one schedule
        // entry.
        byte[] setSchedulesData = ProtoBufSendBluetoothCmdImpl.getInstance().addCalendar(index, total, data);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setSchedulesData);
    }

    /**
     * 设置久坐提醒、勿扰模式
     *
     * @param isEnablePeriod 久坐提醒是否激活
     * @param beginHour      久坐提醒开始时间，时
     * @param beginMin       久坐提醒开始时间，分
     * @param endHour        久坐提醒结束时间，时
     * @param endMin         久坐提醒结束时间，分
     * @param minute         久坐提醒间隔时间，分
     * @param step           久坐提醒时间内的步数范围
     * @param isDisturb      是否激活勿扰模式
     */
    public void setSedentary(boolean isEnablePeriod, int beginHour, int beginMin, int endHour, int endMin, int minute, int step, boolean isDisturb) {
        byte[] setSedentaryData = ProtoBufSendBluetoothCmdImpl.getInstance().setSedentariness(isEnablePeriod, beginHour, beginMin, endHour, endMin, minute, step, isDisturb);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setSedentaryData);
    }


    /**
     * 设置震动
     *
     * @param type          震动类型
     * @param num           震动次数
     * @param strength 永远发送0
     */
    public void setMotors(int type, int num, int strength) {
        // All three values go to setMototConf, whereas feelMotor below uses a different command.
        byte[] setMotorsData = ProtoBufSendBluetoothCmdImpl.getInstance().setMototConf(type, num, strength);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setMotorsData);
    }


    /**
     * 设置震动
     * @param type          震动类型
     * @param num           震动次数
     * @param strength 永远发送0
     */
    public void feelMotor(int type, int num, int strength) {
        // Only type and num are encoded; strength is not passed to the device.
        byte[] feelMotorData = ProtoBufSendBluetoothCmdImpl.getInstance().setMotorVibrate(type, num);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, feelMotorData);
    }

    /**
     * 根据RR间期计算房颤结果
     */
    public void afAiConfdenceLevel(double[] params, UniJSCallback jsCallback) {
        afAiConfCallback = jsCallback;
        // Runs the native algorithm on the calling thread and answers at once; nothing is written
        // to the device.
        NativeInvoker invoker = new NativeInvoker();
        int level = invoker.calculateAFByRRI(params);
        JSONObject levelObject = new JSONObject();
        levelObject.put("result", level);
        // The same integer goes under both result and level.
        levelObject.put("level", level);
        // jsCallback is invoked directly, so it must not be null.
        afAiConfCallback.invokeAndKeepAlive(levelObject);
    }


    public void ivSleepData(String sleepFile, String exportSleepKey, double[] sleepData, double[] stepData, String keyAdviseSeq, UniJSCallback jsCallback) {
        iVSleepCallback = jsCallback;
        NativeInvoker nativeInvoker = new NativeInvoker();
        // The buffer object is passed into the native call, and the fields read below come from it
        // after that call; the call's return value is stored as datastatus.
        SA_SleepBufInfo sleepBufInfo = new SA_SleepBufInfo();
        sleepBufInfo.datastatus = nativeInvoker.calculateSleepFileWithAF(sleepFile, exportSleepKey, keyAdviseSeq
                , 1, sleepData, stepData, sleepBufInfo);
        JSONObject ivSleepData = new JSONObject();
        ivSleepData.put("total", sleepBufInfo.total);
        ivSleepData.put("inSleepTime", sleepBufInfo.inSleepTime);
        ivSleepData.put("outSleepTime", sleepBufInfo.outSleepTime);
        JSONArray jsonArray = new JSONArray();
        // Each sleep segment becomes one object with startTime, stopTime and type, where type
        // comes from sleepMode.
        for (int i = 0; i < sleepBufInfo.sleepdata.length; i++) {
            JSONObject object = new JSONObject();
            object.put("startTime", sleepBufInfo.sleepdata[i].startTime);
            object.put("stopTime", sleepBufInfo.sleepdata[i].stopTime);
            object.put("type", sleepBufInfo.sleepdata[i].sleepMode);
            jsonArray.add(object);
        }
        ivSleepData.put("data", jsonArray);
        // result is set to 1 whatever datastatus the native call returned.
        ivSleepData.put("result", 1);
        iVSleepCallback.invokeAndKeepAlive(ivSleepData);
    }


    /**
     * 设置消息通知提醒
     *
     * @param type:         0： 短信， 1：来电
     * @param id:           传入短信或者来电的唯一id
     * @param duration:     来电持续时间（只在type=1时有效）
     * @param enable_led:   是否开启灯提醒（只在type=1时有效）
     * @param enable_vib:   是否开启震动提醒（只在type=1时有效）
     * @param enable_btn:   是否开启按键结束来电提醒（只在type=1时有效）
     * @param content:      通知内容
     * @param title:        通知标题
     */
    public void setMsgNotificationNotify(int type, int id, int duration, boolean enable_led, boolean enable_vib, boolean enable_btn, String content, String title, UniJSCallback jsCallback) {
        // The callback is stored before the type is checked.
        msgNotificationNotifyCallback = jsCallback;
        JSONObject notifyObject = new JSONObject();
        // Type 0 builds an SMS notification from id, content and title; type 1 builds a call
        // notification that also carries duration and the LED, vibration and button flags. Any
        // other type queues nothing.
        switch (type) {
            case 0:
                byte[] sendSmsNotification = ProtoBufSendBluetoothCmdImpl.getInstance().setMsgNotificationNotifyBySMS(id, content, title);
                BackgroundThreadManager.getInstance().addWriteData(applicationContext, sendSmsNotification);
                notifyObject.put("result", 1);
                break;
            case 1:
                byte[] sendCallNotification = ProtoBufSendBluetoothCmdImpl.getInstance().setMsgNotificationNotifyByCall(id, duration, enable_led, enable_vib, enable_btn, content, title);
                BackgroundThreadManager.getInstance().addWriteData(applicationContext, sendCallNotification);
                notifyObject.put("result", 1);
                break;
            default:
                break;
        }
    }

    /**
     * 清除配置
     *
     * @param type 1: 清除所有闹钟
     */
    public void clearConfig(int type, UniJSCallback jsCallback) {
        // Only type 1, clear all alarms, queues a command; every other value does nothing.
        if (type == 1) {
            byte[] clearConfigData = ProtoBufSendBluetoothCmdImpl.getInstance().clearAlarm();
            BackgroundThreadManager.getInstance().addWriteData(applicationContext, clearConfigData);
        }
    }

    /**
     * 设置心率自动检测
     *
     * @param enable：是否自动检测
     */
    public void setAutoHeartrate(boolean enable) {
        // One boolean command; setHabitualHand and setAutoSport below follow the same pattern.
        byte[] setAutoHeartrateData = ProtoBufSendBluetoothCmdImpl.getInstance().setAutoHeartrate(enable);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setAutoHeartrateData);
    }

    /**
     * 设置用户习惯佩戴手
     *
     * @param enable：是否默认左手
     */
    public void setHabitualHand(boolean enable) {
        byte[] setHabitualHandData = ProtoBufSendBluetoothCmdImpl.getInstance().setHabitualHand(enable);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setHabitualHandData);
    }

    /**
     * 设置自动运动识别使能
     *
     * @param enable：是否使能
     */
    public void setAutoSport(boolean enable) {
        byte[] setAutoSportData = ProtoBufSendBluetoothCmdImpl.getInstance().setAutoSport(enable);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setAutoSportData);
    }
    /**
     * 设置显示时间点亮
     *
     * @param enable：是否使能
     */
    public void setLcdGsTime(boolean enable,int enterTime,int Second) {
        // The flag and both time values go to the builder unchanged.
        byte[] setLcdGsTime = ProtoBufSendBluetoothCmdImpl.getInstance().setLcdGsTime(enable, enterTime,Second);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setLcdGsTime);
    }

    /**
     * 设置设备语言
     *
     * @param language 语言类型
     */
    public void setLanguage(int language) {
        // Unlike the other setters, the builder gets the context, and no bytes are queued in this
        // method.
        ProtoBufSendBluetoothCmdImpl.getInstance().setLanguage(applicationContext, language);
    }

    /**
     * 设置公制英制
     *
     * @param isMetricUnit  是否是公制
     */
    public void setDistenceUnit(boolean isMetricUnit) {
        // Same builder-and-queue pattern as the other unit setters; the metric flag is passed
        // unchanged.
        byte[] setDistenceUnit = ProtoBufSendBluetoothCmdImpl.getInstance().setDistenceUnit(isMetricUnit);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setDistenceUnit);
    }

    /**
     * 温度单位
     *
     * @param hour_unit  是否是摄氏度
     */
    public void setTemperatureUnit(boolean hour_unit) {
        byte[] setTemperatureUnit = ProtoBufSendBluetoothCmdImpl.getInstance().setTemperatureUnit(hour_unit);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setTemperatureUnit);
    }

    /**
     * 设置24小时制
     *
     * @param hour_unit  是否是24小时制
     */
    public void setHourFormat(boolean hour_unit) {
        // setHourFormat and setDateFormat each send one boolean flag as a single command.
        byte[] setHourFormat = ProtoBufSendBluetoothCmdImpl.getInstance().setHourFormat(hour_unit);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setHourFormat);
    }

    /**
     * 设置日期格式
     *
     * @param dateFormat  是否从几月几号开始显示
     */
    public void setDateFormat(boolean dateFormat) {
        byte[] setDateFormat = ProtoBufSendBluetoothCmdImpl.getInstance().setDateFormat(dateFormat);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setDateFormat);
    }

    /**
     * 获取设备支持那些类型的历史数据
     *
     * @param jsCallback  回调数据的js回调
     */
    public void getSupportHistoryDataType(UniJSCallback jsCallback) {
        // The callback is stored before the request is queued, as in readDeviceInfo.
        getSupportHistoryDataTypeCallback = jsCallback;
        byte[] getSupportHistoryDataTypeData = ProtoBufSendBluetoothCmdImpl.getInstance().getDataInfo();
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, getSupportHistoryDataTypeData);
    }

    /**
     * 获取历史数据表
     *
     * @param jsCallback  回调数据的js回调
     * @param type  数据类型
     */
    public void getHistoryDataTable(UniJSCallback jsCallback, int type) {
        getHistoryDataTableCallback = jsCallback;
        // The type is passed through as given; no check against the supported types is made here.
        byte[] getHistoryDataTableData = ProtoBufSendBluetoothCmdImpl.getInstance().itHisData(type);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, getHistoryDataTableData);
    }

    /**
     * Buffer for records from the current history request; getHistoryData empties it.
     */
    public ArrayList<JSONObject> histroyData = new ArrayList<>();
    /**
     * The last table sequence requested by the most recent getHistoryData call.
     */
    public int seqEnd;
    /**
     * 获取历史数据
     *
     * @param type  数据类型
     * @param seq  数据的表序
     * @param jsCallback  回调数据的js回调
     */
    public void getHistoryData(int type, int seq, int seqEnd, UniJSCallback jsCallback) {
        // The end sequence and callback are stored and the buffer emptied before the request is
        // queued, so replies to this request start from an empty list.
        this.seqEnd = seqEnd;
        getHistoryDataCallback = jsCallback;
        histroyData.clear();
        // syncStart is reported as status code 4 before the request bytes are built.
        setSyncDataStatus("syncStart");
        byte[] getHistoryDataData = ProtoBufSendBluetoothCmdImpl.getInstance().startHisData(type, seq, seqEnd);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, getHistoryDataData);
    }


    public void writeStopYYLpfeCmd() {
        // The stop command is built for the fixed value 0x12; no other type can be stopped through
        // this method.
        byte[] stopYYLpfeCmdData = ProtoBufSendBluetoothCmdImpl.getInstance().stopHisData(0x12);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, stopYYLpfeCmdData);
    }

    /**
     * 设置离棚5期版本向设备传递必要的参数
     * @param iv_report_cfg_fun  是否包括功能
     * @param iv_report_cfg_year  年度大报告的配置
     */
    public void setYYLpfeFiveQiReport(byte[] iv_report_cfg_fun, byte[] iv_report_cfg_year) {
        // This and the next three setters pass the caller's arrays or model straight to the
        // builder; no lengths or contents are checked here.
        byte[] setYYLpfeFiveQiReport = ProtoBufSendBluetoothCmdImpl.getInstance().setYYLpfeFiveQiReport(iv_report_cfg_fun, iv_report_cfg_year);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setYYLpfeFiveQiReport);
    }

    /**
     * 设置离棚人体成分报告需要的参数
     * @param iv_report_cfg_fun  是否包括功能
     * @param iv_report_phycal_cfg  体成分
     */
    public void setYYLpfePhysicalReport(byte[] iv_report_cfg_fun, byte[] iv_report_phycal_cfg, byte[] iv_report_cfg_year, byte[] iv_report_cfg_report) {
        byte[] setYYLpfePhysicalReport = ProtoBufSendBluetoothCmdImpl.getInstance().setYYLpfePhysicalReport(iv_report_cfg_fun, iv_report_phycal_cfg, iv_report_cfg_year, iv_report_cfg_report);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setYYLpfePhysicalReport);
    }

    /**
     * 设置用户建模
     * @param iv_motion_need  是否开启用户建模
     */
    public void setYYLpfeModeling(boolean iv_motion_need) {
        byte[] setYYLpfeModeling = ProtoBufSendBluetoothCmdImpl.getInstance().setYYLpfeModeling(iv_motion_need);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setYYLpfeModeling);
    }

    /**
     * 设置离棚全部报告使能 参数
     * @param data  离棚所有模块使能参数
     */
    public void setYYLpfeAllReport(YYLpfeReportAllData data) {
        byte[] setYYLpfeAllReport = ProtoBufSendBluetoothCmdImpl.getInstance().setYYLpfeAllReport(data);
        BackgroundThreadManager.getInstance().addWriteData(applicationContext, setYYLpfeAllReport);
    }

    /**
     * 开始OTA升级
     *
     * @param otaFile     升级文件路径
     * @param jsCallback  升级进度的js回调
     */
    public void startOtaUpgrade(String otaFile, UniJSCallback jsCallback) {
        // percentCallback is stored before OtaUtil starts, so it is already set when progress is
        // reported.
        percentCallback = jsCallback;
        OtaUtil.getInstance().beginUpgradeDeviceWithOtaFilepath(otaFile);
    }



    /**
     * Static and independent of the singleton's fields except applicationContext. It looks up a
     * getITelephony method on the runtime TelephonyManager class and calls endCall on the object
     * that method returns.
     */
    public static boolean killCall() {
        boolean isSuccess = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            // The lookup uses the runtime class, and getDeclaredMethod does not search
            // superclasses, so the method must be declared on that exact class.
            Class telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Method getITelephony = telephonyClass.getDeclaredMethod("getITelephony");
            // setAccessible is needed because getITelephony is not a public method, and invoking
            // it without this step would throw.
            getITelephony.setAccessible(true);
            Object iTelephony = getITelephony.invoke(telephonyManager);
            Class iTelephonyClass = Class.forName(iTelephony.getClass().getName());
            Method endCall = iTelephonyClass.getDeclaredMethod("endCall");
            endCall.invoke(iTelephony);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }


}
