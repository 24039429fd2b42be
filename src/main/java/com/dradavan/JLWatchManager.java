/*
 * Connects an app-side BLE service to a watch that speaks the RCSP protocol, as a process-wide
 * singleton built on the library's watch-operation base class. Outgoing packets from the base
 * class and its RTC and health helpers all leave through sendDataToDevice, which hands them to
 * JLBluetoothHelper; incoming bytes and the connection event are pushed in through
 * notifyMyDeviceRawData and notifyMyDeviceConnect. Device-initiated events arrive in the
 * registered watch and RCSP callbacks, are turned into JSON or parsed strings, and are handed to
 * BleService.onDataArriveJL tagged with a JLParseDataType. Most outgoing requests return early
 * while the shared isUpgrade flag is set, and initContext must run before device events arrive
 * because those handlers use mBleService.
 */
package com.dradavan;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.impl.HealthOpImpl;
import com.jieli.jl_rcsp.impl.RTCOpImpl;
import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.interfaces.OnOperationCallback;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback;
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener;
import com.jieli.jl_rcsp.interfaces.rcsp.RcspCommandCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.HealthDataQuery;
import com.jieli.jl_rcsp.model.NotificationMsg;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.command.SearchDevCmd;
import com.jieli.jl_rcsp.model.command.custom.CustomCmd;
import com.jieli.jl_rcsp.model.command.watch.PushInfoDataToDeviceCmd;
import com.jieli.jl_rcsp.model.device.AlarmBean;
import com.jieli.jl_rcsp.model.device.BatteryInfo;
import com.jieli.jl_rcsp.model.device.health.AutomaticPressureDetection;
import com.jieli.jl_rcsp.model.device.health.DisconnectReminder;
import com.jieli.jl_rcsp.model.device.health.ExerciseHeartRateReminder;
import com.jieli.jl_rcsp.model.device.health.HeartRateMeasure;
import com.jieli.jl_rcsp.model.device.health.IHealthSettingToAttr;
import com.jieli.jl_rcsp.model.device.health.LiftWristDetection;
import com.jieli.jl_rcsp.model.device.health.SedentaryReminder;
import com.jieli.jl_rcsp.model.device.health.SleepDetection;
import com.jieli.jl_rcsp.model.device.health.UserInfo;
import com.jieli.jl_rcsp.model.parameter.CustomParam;
import com.jieli.jl_rcsp.model.parameter.SearchDevParam;
import com.jieli.jl_rcsp.model.response.CustomResponse;
import com.jieli.jl_rcsp.task.SimpleTaskListener;
import com.jieli.jl_rcsp.task.contacts.DeviceContacts;
import com.jieli.jl_rcsp.task.contacts.ReadContactsTask;
import com.jieli.jl_rcsp.task.contacts.UpdateContactsTask;
import com.jieli.jl_rcsp.tool.DeviceStatusManager;
import com.jieli.jl_rcsp.util.CommandBuilder;
import com.jieli.jl_rcsp.util.JL_Log;
import com.dradavan.bean.JLDeviceInfo;
import com.dradavan.bean.JLParseDataType;
import com.dradavan.bean.JLSearchData;
import com.dradavan.parse.JLSendDataParse;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.melsavia.blemidautumn.utils.ByteUtil;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the library's watch-operation base, so inherited requests such as requestDevicePower,
 * syncWeatherInfo, pushMessageInfo, listWatchList and sendRcspCommand are all written out through
 * the sendDataToDevice override below.
 */
public class JLWatchManager extends WatchOpImpl {
    private final static String TAG = JLWatchManager.class.getSimpleName();
    /**
     * volatile is what lets the double-checked lock in getInstance work: another thread cannot see
     * a non-null reference to a manager whose constructor has not finished.
     */
    private static volatile JLWatchManager instance;

    private Context mContext;
    /**
     * Library-wide store of per-device state; onRcspInit reads the battery quantity from it.
     */
    private DeviceStatusManager statusManager = DeviceStatusManager.getInstance();
    private BleService mBleService;
    /**
     * Shared gate for outgoing traffic: while true, nearly every request method returns at once
     * without calling its callback. Only setUpgrade changes it, so it stays set until a caller
     * clears it.
     */
    private boolean isUpgrade = false;
    HealthOpImpl healthOp;
    private RTCOpImpl mRTCOpImpl;
    /**
     * Double-checked locking: the unsynchronized first test avoids taking the lock on every call,
     * and the second test inside the lock stops two threads from each building a manager. The
     * queue count is fixed at 1. After release() clears the field, the next call builds a fresh
     * manager that registers its callbacks again.
     */
    public static JLWatchManager getInstance() {
        if (instance == null) {
            synchronized (JLWatchManager.class) {
                if (instance == null) {
                    instance = new JLWatchManager(1);
                }
            }
        }
        return instance;
    }

    /**
     * Construction order matters: the inherited flag is set before the helpers are created, both
     * helpers are built around this instance so their commands share its transport, and the
     * callbacks are registered before any device data can be fed in.
     */
    public JLWatchManager(int maxQueueCount) {
        super(maxQueueCount);
        sUseNewDataHandler = true;
        mRTCOpImpl = new RTCOpImpl(this);
        healthOp = new HealthOpImpl(this);
        // mOnWatchCallback is a field initializer, and those run after super() but before this
        // body, so the reference is already non-null here.
        registerOnWatchCallback(mOnWatchCallback);
        onRcspEventListener = new JLRcspEventListener();
        // The event listener is attached to the health helper's RCSP operation object, not
        // directly to this manager.
        healthOp.getRcspOp().registerOnRcspEventListener(onRcspEventListener);
        registerCommandCallback();
    }

    /**
     * Must be called before the device connects: onRcspInit, the find-device handler and the
     * custom-command handler all dereference mBleService, and the contacts tasks take mContext. It
     * also turns on library logging and forwards every line from the connect library's logger into
     * the RCSP logger, so both appear in one log output.
     */
    public void initContext(Context context, BleService bleService) {
        mContext = context;
        mBleService = bleService;
        JL_Log.setTagPrefix("JL_health");
        JL_Log.configureLog(mContext, true, true);
        com.jieli.bluetooth_connect.util.JL_Log.setLog(true);
        com.jieli.bluetooth_connect.util.JL_Log.setLogOutput(new com.jieli.bluetooth_connect.util.JL_Log.ILogOutput() {
            @Override
            public void output(String s) {
                JL_Log.addLogOutput(s);
            }
        });
    }

    public BleService getBleService() {
        return mBleService;
    }

    /**
     * Resolves the device through the helper on each call instead of caching it, so it follows
     * reconnects.
     */
    public BluetoothDevice getConnectedDevice() {
        return JLBluetoothHelper.getInstance().getConnectedBtDevice();
    }

    /**
     * Reports the helper's current device to the base class as connected with CONNECTION_OK; the
     * later init results come back through mOnWatchCallback.
     */
    public void notifyMyDeviceConnect() {
        Log.w("JLBluetoothHelper", "通知书的是佛挡杀佛连接丝带");
        notifyBtDeviceConnection(getClientDevice(), CONNECTION_OK);
    }

    /**
     * Raw bytes received by the BLE layer go to the base class parser; replies and device pushes
     * then come back through the callbacks registered in the constructor.
     */
    public void notifyMyDeviceRawData(BluetoothDevice device, byte[] datas) {
        notifyReceiveDeviceData(device, datas);
    }

    /**
     * Clears the singleton after the base release so the next getInstance builds a new manager
     * rather than returning a released one.
     */
    @Override
    public void release() {
        super.release();
        instance = null;
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] datas) {
        return JLBluetoothHelper.getInstance().sendDataToDevice(device, datas);
    }

    /**
     * Private alias of getConnectedDevice, used as the target of most requests below.
     */
    private BluetoothDevice getClientDevice() {
        return JLBluetoothHelper.getInstance().getConnectedBtDevice();
    }

    private final OnWatchCallback mOnWatchCallback = new OnWatchCallback() {
        @Override
        public void onRcspInit(BluetoothDevice device, boolean isAuth) {
            Log.i(TAG, "" + isAuth);
            // Only an authenticated init goes further. Unless an upgrade is running, it copies the
            // battery quantity from the status manager into a JLDeviceInfo, sends it on as
            // POWER_DATA JSON, and then sends a custom command with an empty payload, whose reply
            // is only logged by sendCustomCommand.
            if (isAuth) {
                Log.v(TAG, "" + statusManager.getDeviceInfo(device).toString());
                if (!isUpgrade) {
                    JLDeviceInfo deviceInfo = new JLDeviceInfo();
                    deviceInfo.setBattery(statusManager.getDeviceInfo(getConnectedDevice()).getQuantity());
                    mBleService.onDataArriveJL(JLParseDataType.POWER_DATA, JsonTool.toJson(deviceInfo));
                    sendCustomCommand(new byte[]{});
                }
            }
        }

        @Override
        public void onWatchSystemInit(int error) {
            Log.i(TAG, "杰理手表初始化完成: " + error);
            // An error code of 0 means the watch system came up, and only then are the health
            // settings read.
            if (error == 0) {
                getDeviceSetting();
            }
        }

        @Override
        public void onWatchSystemException(BluetoothDevice device, int errorCode) {
            super.onWatchSystemException(device, errorCode);
            Log.v(TAG, "杰理的设备卡在手表设置页面: ");
        }

        @Override
        public void onDevicePower(BluetoothDevice device, BatteryInfo batteryInfo) {
            super.onDevicePower(device, batteryInfo);
            Log.i(TAG, "电量返回假的: " + batteryInfo.getBattery());
        }

        @Override
        public void onRcspCommand(BluetoothDevice device, CommandBase command) {
            // Only command id 25 is handled, and it is cast to SearchDevCmd; every other id is
            // ignored here. A null parameter returns before any reply is sent to the device.
            switch (command.getId()) {
                case 25: {//查找手表
                    SearchDevCmd cmd = (SearchDevCmd) command;
                    SearchDevParam param = (SearchDevParam) cmd.getParam();
                    if (param == null) return;
                    JLSearchData searchData = new JLSearchData();
                    // Operation 1 maps to open = true and any other value to false; the flag goes
                    // to the service as FIND_PHONE JSON.
                    if (param.getOp() == 1) {
                        searchData.setOpen(true);
                    } else {
                        searchData.setOpen(false);
                    }
                    mBleService.onDataArriveJL(JLParseDataType.FIND_PHONE,
                            JsonTool.toJson(searchData));
                    // Status 0 and a result parameter of 0 are written into the same command
                    // object, which is then sent back as the reply to the device's request.
                    cmd.setStatus(0);
                    cmd.setParam(new SearchDevParam.SearchDevResultParam(0));
                    sendCommandResponse(getClientDevice(), cmd, null);
                    break;
                }
            }
        }
    };


    public void sendNotificationCall() {

    }

    /**
     * The success callback only carries a Boolean; the battery value itself is not read in this
     * method.
     */
    public void getBattery() {
        Log.i(TAG, "开始获取电量-");
        if (isUpgrade) return;
        requestDevicePower(new OnWatchOpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                Log.i(TAG, "电量返回:成功 ");
            }

            @Override
            public void onFailed(BaseError error) {
                Log.i(TAG, "");
            }
        });
    }


    public void setTime() {
        if (isUpgrade) return;
        // The success or failure of the sync is logged and not passed on to any caller.
        mRTCOpImpl.syncTime(getClientDevice(), new OnOperationCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "setTime 同步时间成功了-->:");
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "setTime 同步时间失败了-->: " + error.toString());
            }
        });
    }

    /**
     * Reads the health settings with the fixed argument 512. It runs after a successful watch
     * system init; the success callback carries only a Boolean, so the settings themselves are not
     * handled here.
     */
    public void getDeviceSetting() {
        if (isUpgrade) return;
        healthOp.readHealthSettings(getClientDevice(), 512, new OnOperationCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "readHealthSettings成功了-->:");
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "readHealthSettings失败了-->:" + error.toString());
            }
        });
    }

    /**
     * Shared path for the health-setting setters below. While isUpgrade is set it returns before
     * calling healthOp, so the caller's callback never runs.
     */
    private void sendSettingCmd(IHealthSettingToAttr setting, OnOperationCallback<Boolean> callback) {
        if (isUpgrade) return;
        healthOp.configHealthSettings(getClientDevice(), setting, callback);
    }

    /**
     * Sex 0 stays 0 and any other value becomes 1. Height and weight are narrowed to short, month
     * and day to byte, and year is passed as an int; a height of 170 stays 170, but values past
     * the type's range wrap on the cast.
     */
    public void setUserInfo(int isMan, int height, int weight, int year, int month, int day) {
        if (isUpgrade) return;
        UserInfo info = new UserInfo(new byte[]{});
        info.setSex((byte) (isMan == 0 ? 0 : 1));
        info.setHeight((short) height);
        info.setBirthYear(year);
        info.setBirthMonth((byte) month);
        info.setWeight((short) weight);
        info.setBirthDay((byte) day);
        Log.v("LiMingHao", "发送个人信息-->:" + info.toAttr().toString());
        // Logs true when either the device info or its health-setting info is missing at the time
        // of sending.
        Log.v("LiMingHao", "发送个人信息-->:" + (healthOp.getRcspOp().getDeviceInfo() == null || healthOp.getRcspOp().getDeviceInfo().getHealthSettingInfo() == null));

        healthOp.configHealthSettings(getClientDevice(), info, new OnOperationCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "个人信息设置成功了-->:");
            }

            @Override
            public void onFailed(BaseError error) {
                Log.w("LiMingHao", "个人信息设置失败-->:" + error.getMessage());

            }
        });
    }

    private boolean canSendCmd() {
        if (isUpgrade) return false;
        if (healthOp.getRcspOp().getDeviceInfo() == null) {//没有设备信息时重新读取设置
            getDeviceSetting();
            Log.e("LiMingHao", "getDeviceInfo()为空，设置被驳回-->:");
            return false;
        }
        return true;
    }

    /**
     * The setting object is built with null source data, and only the enable flag is set before it
     * is sent.
     */
    public void setAutoHeart(boolean isAuto) {
        if (isUpgrade) return;
        HeartRateMeasure settingInfo = new HeartRateMeasure(null);
        settingInfo.setEnable(isAuto);
        sendSettingCmd(settingInfo, new OnOperationCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "自动心率设置成功成功成功了-->:" + isAuto);
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "自动心率设置失败失败失败-->:");
            }
        });
    }

    /**
     * day_start and day_end are minutes since midnight, split into hour and minute: 570 gives
     * 570/60 = 9 and 570%60 = 30, so 09:30. Status is 1 or 0 from isOpen, and mode 0 stays 0 while
     * any other value becomes 1.
     */
    public void setSedentaryReminder(boolean isOpen, int mode, boolean isOpenLunchTime, int day_start, int day_end) {
        if (isUpgrade) return;
        SedentaryReminder sedentaryReminder = new SedentaryReminder(null);
        sedentaryReminder.setStatus((byte) (isOpen ? 1 : 0));
        sedentaryReminder.setMode((byte) (mode == 0 ? 0 : 1));
        sedentaryReminder.setFreeLunchBreak(isOpenLunchTime);
        sedentaryReminder.setStartHour((byte) (day_start / 60));
        sedentaryReminder.setStartMin((byte) (day_start % 60));
        sedentaryReminder.setEndHour((byte) (day_end / 60));
        sedentaryReminder.setEndMin((byte) (day_end % 60));
        sendSettingCmd(sedentaryReminder, new OnOperationCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "久坐提醒设置成功成功成功了-->:");
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "");
            }
        });
    }

    /**
     * 运动心率提醒
     */
    public void setExerciseHeartRateReminder(boolean isOpen, int num) {
        if (isUpgrade) return;
        ExerciseHeartRateReminder exerciseHeartRateReminder = new ExerciseHeartRateReminder(null);
        exerciseHeartRateReminder.setEnable(isOpen);
        // num is passed unchanged as the maximum value; the space mode is always 0.
        exerciseHeartRateReminder.setMax(num);
        exerciseHeartRateReminder.setSpaceMode((byte) 0);
        sendSettingCmd(exerciseHeartRateReminder, new OnOperationCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "运动心率提醒设置成功成功成功了-->:");
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "运动心率提醒设置失败失败失败-->:");
            }
        });
    }

    /**
     * 压力自动检测
     */
    public void setAutomaticPressure(boolean isOpen) {
        if (isUpgrade) return;
        AutomaticPressureDetection automaticPressureDetection = new AutomaticPressureDetection(null);
        automaticPressureDetection.setEnable(isOpen);
        // The mode is always 1; only the enable flag depends on the caller.
        automaticPressureDetection.setMode((byte) 1);
        sendSettingCmd(automaticPressureDetection, new OnOperationCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "压力自动检测设置成功成功成功了-->:");
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "压力自动检测设置失败失败失败-->:");
            }
        });
    }

    /**
     * 睡眠自动检测
     */
    public void setSleepDetection(boolean isOpen) {
        if (isUpgrade) return;
        SleepDetection sleepDetection = new SleepDetection(null);
        // Only the status byte is set: 1 when open, otherwise 0.
        sleepDetection.setStatus(isOpen ? (byte) 1 : 0);
        sendSettingCmd(sleepDetection, new OnOperationCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "睡眠自动检测设置成功成功成功了-->:");
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "睡眠自动检测设置失败失败失败-->:");
            }
        });
    }


    /**
     * 翻腕亮屏
     */
    public void setLiftWristDetection(boolean open, int startHour, int startMin, int endHour, int endMin) {
        if (isUpgrade) return;
        LiftWristDetection liftWristDetection = new LiftWristDetection(null);
        // Both times become minutes since midnight for the comparison: 08:00 to 20:00 gives 480
        // and 1200.
        int start = startHour * 60 + startMin;
        int end = endHour * 60 + endMin;
        byte mode;
        if (open) {
            // When enabled and start >= end (equal times, or a span crossing midnight such as
            // 22:00 to 07:00), status 1 is sent with no times; when start < end, as in 480 < 1200,
            // status 2 is sent with the four time fields; when disabled, status 0. Mode is always
            // 0.
            if (start >= end) {
                mode = 1;
                liftWristDetection.setStatus(mode);
            } else {
                mode = 2;

                liftWristDetection.setStatus(mode);
                liftWristDetection.setStartHour((byte) startHour);
                liftWristDetection.setStartMin((byte) startMin);
                liftWristDetection.setEndHour((byte) endHour);
                liftWristDetection.setEndMin((byte) endMin);
            }
        } else {
            mode = 0;
            liftWristDetection.setStatus(mode);
        }
        liftWristDetection.setMode((byte) 0);
        Log.v("LiMingHao", "准备发送翻腕亮屏" + open);
        sendSettingCmd(liftWristDetection, new OnOperationCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "翻腕亮屏设置成功成功成功了-->:");
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "");
            }
        });
    }


    /**
     * 设备断连提醒
     */
    public void setDisconnectReminder(boolean isOpen) {
        if (isUpgrade) return;
        DisconnectReminder disconnectReminder = new DisconnectReminder(null);
        disconnectReminder.setEnable(isOpen);
        disconnectReminder.setMode((byte) 0);
        sendSettingCmd(disconnectReminder, new OnOperationCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "设备断连提醒设置成功成功成功了-->:");
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "");
            }
        });
    }

    //设置天气
    public void setWeather(String province, String city, int weather, int temperature) {
        if (isUpgrade) return;
        Log.v("LiMingHao", "天气设置条件: " + province + " == " + city + " == " + weather + " == " + temperature);
        // Weather code and temperature are cast to byte, so -5 stays -5 but values outside
        // -128..127 wrap. The three following bytes are always 0, and the timestamp is in
        // milliseconds, unlike the seconds used for notifications.
        syncWeatherInfo(new PushInfoDataToDeviceCmd.Weather(
                province,
                city,
                (byte) weather,
                (byte) temperature,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                System.currentTimeMillis()), new OnWatchOpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "天气设置设置成功成功成功了-->:");
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "");
            }
        });
    }


    public void getAlarmList() {
        if (isUpgrade) return;
        // The callback carries only a Boolean, and the alarms themselves are not read in this
        // method.
        mRTCOpImpl.readAlarmList(getClientDevice(), new OnOperationCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "获取闹钟设置成功成功成功了-->:");
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "");
            }
        });
    }


    public void addOrModifyAlarm(int position, int hour, int min, boolean isOpen, int repeatMode, String name, String content) {
        if (isUpgrade) return;
        AlarmBean alarmBean = new AlarmBean();
        // Positions above 5 are clamped to index 5: position 7 gives index 5 and position 3 gives
        // 3. Negative positions are not clamped.
        byte index = (byte) (position < 5 ? position : 5);
        alarmBean.setIndex(index);
        alarmBean.setHour((byte) hour);
        alarmBean.setMin((byte) min);
        alarmBean.setOpen(isOpen);
        alarmBean.setName(name);
        alarmBean.setReserved(content);
        alarmBean.setVersion(1);
        alarmBean.setRepeatMode((byte) repeatMode);
        // The bell name uses the unclamped position, so position 7 yields "The Bell 7" stored at
        // index 5.
        alarmBean.setBellName("The Bell " + position).setBellType((byte) 0).setBellCluster(0);
        mRTCOpImpl.addOrModifyAlarm(getClientDevice(), alarmBean, new OnOperationCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "设置闹钟设置成功成功成功了-->: " + hour + ":" + min + " == " + repeatMode);
            }

            @Override
            public void onFailed(BaseError error) {
                Log.v("LiMingHao", "" + error.toString());
            }
        });
    }


    public void deleteAlarm(int position) {
        if (isUpgrade) return;
        AlarmBean alarmBean = new AlarmBean();
        // Unlike addOrModifyAlarm, the position is cast without clamping; only the index and a
        // closed flag identify the alarm to delete.
        byte index = (byte) position;
        alarmBean.setIndex(index);
        alarmBean.setOpen(false);
        mRTCOpImpl.deleteAlarm(getClientDevice(), alarmBean, new OnOperationCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "删除闹钟设置成功成功成功了-->:");
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "" + error.toString());
            }
        });
    }


    public void getTodayRealTimeData() {
        if (isUpgrade) return;
        // The query uses the fixed arguments 0 and 41 and an empty byte array; the callback
        // carries only a Boolean, so the returned data is not handled here.
        HealthDataQuery query = new HealthDataQuery(0,
                41, new byte[]{});
        healthOp.readHealthData(getClientDevice(),
                query,
                new OnOperationCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean message) {
                        Log.v("LiMingHao", "实时数据获取成功成功成功了-->:");
                    }

                    @Override
                    public void onFailed(BaseError error) {
                        Log.e("LiMingHao", "实时数据获取失败失败失败了-->:" + error.toString());
                    }
                });
    }

    public void getContractList() {
        if (isUpgrade) return;
        // Declared final so the anonymous listener can read the task's contacts when it finishes.
        final ReadContactsTask readContactsTask = new ReadContactsTask(this, mContext);
        readContactsTask.setListener(new SimpleTaskListener() {
            @Override
            public void onBegin() {
                super.onBegin();
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The contacts are read only after onFinish; they are counted and logged here, not
                // passed on.
                List<DeviceContacts> deviceContactsList = readContactsTask.getContacts();
                Log.v("LiMingHao", "读取联系人获取成功成功成功了-->: " + deviceContactsList.size());
                Log.v("LiMingHao", DeviceContacts.toString(deviceContactsList));
            }

            @Override
            public void onError(int errCode, String message) {
                super.onError(errCode, message);
                Log.v("LiMingHao", "读取联系人失败失败是了-->: ");
            }
        });
        Log.v("LiMingHao", "开始读取联系人 ");

        readContactsTask.start();
    }

    //设置联系人
    public void updateContact(List<DeviceContacts> contacts) {
        if (isUpgrade) return;
        List<DeviceContacts> contactsList = contacts;
        // A null list is replaced with an empty one, so the update task is still started and gets
        // an empty list.
        if (contactsList == null) {
            contactsList = new ArrayList<>();
        }
        UpdateContactsTask updateContactsTask = new UpdateContactsTask(this, mContext, contactsList);
        updateContactsTask.setListener(new SimpleTaskListener() {
            @Override
            public void onBegin() {
                super.onBegin();
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.v("LiMingHao", "设置联系人获取成功成功成功了-->:");
            }

            @Override
            public void onError(int errCode, String message) {
                super.onError(errCode, message);
                Log.v("LiMingHao", "设置联系人失败失败是百科了-->:");
            }
        });
        updateContactsTask.start();
    }

    public void sendNotificationMsg(String appName, String title, String content) {
        if (isUpgrade) return;
        NotificationMsg msg = new NotificationMsg();
        msg.setAppName(appName);
        // The flag comes from getNotificationFlag: 0 for a null app name, 1 otherwise. The time is
        // in seconds since the epoch, and the operation is always 0.
        msg.setFlag(getNotificationFlag(appName));
        msg.setTitle(title);
        msg.setContent(content);
        msg.setTime(System.currentTimeMillis() / 1000);
        msg.setOp(0);
        pushMessageInfo(msg, new OnWatchOpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "消息推送发送成功成功成功了-->:" + content);
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "消息推送发送失败失败失败了-->:" + content + "" + error.getMessage());
            }
        });
    }

    /**
     * This overload uses the number both as app name and title and takes the flag from type. The
     * "" + concatenation turns a null number or content into the text "null" rather than passing
     * null.
     */
    public void sendNotificationMsg(String number, String content, int type) {
        if (isUpgrade) return;
        NotificationMsg msg = new NotificationMsg();
        msg.setAppName(number);
        msg.setFlag(type);
        msg.setTitle("" + number);
        msg.setContent("" + content);
        msg.setTime(System.currentTimeMillis() / 1000);
        msg.setOp(0);
        pushMessageInfo(msg, new OnWatchOpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean message) {
                Log.v("LiMingHao", "消息推送发送成功成功成功了-->:");
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "消息推送发送失败失败失败了-->:" + error.toString());
            }
        });
    }

    /**
     * Only null is tested, so an empty app name still gives flag 1.
     */
    private int getNotificationFlag(String appName) {
        if (appName == null) return 0;
        return 1;
    }

    public void getNowWatchDialInfo() {
        if (isUpgrade) return;
        // The current watch face file is logged when it arrives and not passed on.
        getCurrentWatchInfo(new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile message) {
                Log.v("LiMingHao", "获取表盘成功-->: " + message.toString());
            }

            @Override
            public void onFailed(BaseError error) {
                Log.e("LiMingHao", "" + error.toString());
            }
        });
    }

    public void getListWatchDialInfo() {
        if (isUpgrade) return;
        listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onSuccess(ArrayList<FatFile> message) {
                // Each file in the returned list is logged; failure is ignored.
                for (FatFile fatFile : message) {
                    Log.v("LiMingHao", "返回的表盘内容: " + fatFile.toString());
                }
                Log.v("LiMingHao", "查找手表，手表回应了了吧");
            }

            @Override
            public void onFailed(BaseError error) {
            }
        });
    }

    public void findDeviceLocation() {
        if (isUpgrade) return;
        Log.v("LiMingHao", "开始查找手表");
        // Built with the fixed arguments 1, 60, 0 and 1 and sent to the helper's connected device;
        // the reply and any error are only logged or ignored.
        CommandBase cmd = CommandBuilder.buildSearchDevCmd(1, 60, 0, 1);
        sendRcspCommand(getClientDevice(), cmd, new RcspCommandCallback<SearchDevCmd>() {
            @Override
            public void onCommandResponse(BluetoothDevice bluetoothDevice, SearchDevCmd searchDevCmd) {
                Log.v("LiMingHao", "查找手表，手表回应了了吧");
            }

            @Override
            public void onErrCode(BluetoothDevice bluetoothDevice, BaseError baseError) {

            }
        });
    }

    public void sendCustomCommand(byte[] data) {
        if (isUpgrade) return;
        CommandBase cmd = CommandBuilder.buildCustomCmd(data);
        // Sent to the base class's target device rather than getClientDevice.
        sendRcspCommand(getTargetDevice(), cmd, new RcspCommandCallback<CustomCmd>() {
            @Override
            public void onCommandResponse(BluetoothDevice bluetoothDevice, CustomCmd customCmd) {
                // A non-zero status and a missing response are both turned into BaseError values
                // (12293 and 12289) and routed to this callback's own onErrCode, which only logs
                // them.
                if (customCmd.getStatus() != 0) {
                    BaseError error = new BaseError(12293, "Device Reply an bad state: " + customCmd.getStatus());
                    onErrCode(bluetoothDevice, error);
                    return;
                }
                CustomResponse customResponse = customCmd.getResponse();
                if (customResponse == null) {
                    BaseError error = new BaseError(12289, "Response data is error.");
                    onErrCode(bluetoothDevice, error);
                    return;
                }

                Log.v("LiMingHao", "自定义指令成功成功-->: " + ByteUtil.byteArrayToString(customResponse.getData()));
            }

            @Override
            public void onErrCode(BluetoothDevice bluetoothDevice, BaseError baseError) {
                Log.e("LiMingHao", "" + baseError.toString());

            }
        });
    }

    /**
     * Created once and kept, so repeated registration reuses the same callback object.
     */
    OnRcspCallback onRcspCallback;
    private OnRcspEventListener onRcspEventListener;

    /**
     * Called once, from the constructor; the null test keeps a second call from building a second
     * callback, though it still registers the existing one again.
     */
    private void registerCommandCallback() {
        if (onRcspCallback == null) {
            onRcspCallback = new OnRcspCallback() {
                @Override
                public void onRcspCommand(BluetoothDevice device, CommandBase command) {
                    super.onRcspCommand(device, command);
                    switch (command.getId()) {
                        // Id 255 is a device-initiated custom command. The payload is forwarded
                        // only when it is longer than 2 bytes, starts with -1 (0xFF) and then 2;
                        // the third byte picks the type through changeSendType, and the whole
                        // payload goes to JLSendDataParse. A payload of FF 02 01 ... arrives as
                        // KEY_CODE, while one of exactly two bytes is dropped.
                        case 255:
                            CustomParam param = ((CustomCmd) command).getParam();
                            if (param == null) return;
                            byte[] cmdData = param.getData();
                            Log.i("LiMingHao", "自定义指令成功收回-->: " + ByteUtil.byteArrayToString(cmdData));
                            if (cmdData.length > 2 && cmdData[0] == -1
                                    && cmdData[1] == 2) {
                                String cmdToStr = JLSendDataParse.parseCmdToStr(cmdData);
                                mBleService.onDataArriveJL(changeSendType(cmdData[2]), cmdToStr);
                            }
                            break;

                    }
                }


            };

        }
        registerOnRcspCallback(onRcspCallback);

        Log.e("LiMingHao", "注册了监听指令的事件哦");
    }

    /**
     * Read by callers to check whether outgoing requests are currently blocked.
     */
    public boolean isUpgrade() {
        return isUpgrade;
    }

    /**
     * A caller that sets true must later set false, or all the gated requests above stay blocked.
     */
    public void setUpgrade(boolean upgrade) {
        isUpgrade = upgrade;
    }

    /**
     * Maps the payload's third byte to a data type: 0 to DEVICE_INFO, 1 to KEY_CODE, and any other
     * value to NONE.
     */
    private int changeSendType(byte structtype) {
        if (structtype == 0) {
            return JLParseDataType.DEVICE_INFO;
        } else if (structtype == 1) {
            return JLParseDataType.KEY_CODE;
        } else {
            return JLParseDataType.NONE;
        }
    }


}
