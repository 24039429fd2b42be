/*
 * Wraps one PPScale and bridges its listeners to JS callbacks. The constructor builds the scale
 * through bindingDevice and starts a 10 s timer that reconnects to mDeviceMac while the last
 * connection state is Disconnected. The state listener also reconnects at once on Disconnected.
 * Callbacks are stored in fields when their method is called, and the listeners read those fields
 * on each event, sending the model as JSON through invokeAndKeepAlive so one JS callback can
 * receive many events. mDeviceMac and connectState are volatile and are also read on the timer
 * thread. setUserData and disConnectDevice replace ppScale with a new instance, and onDestroy
 * stops the scale and both timers.
 */
package com.valletor.tzc.sdk;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.ble.PPScale;
import com.norveto.ppscale.business.ble.listener.PPBleStateInterface;
import com.norveto.ppscale.business.ble.listener.PPHistoryDataInterface;
import com.norveto.ppscale.business.ble.listener.PPLockDataInterface;
import com.norveto.ppscale.business.ble.listener.PPProcessDateInterface;
import com.norveto.ppscale.business.ble.listener.PPSearchDeviceInfoInterface;
import com.norveto.ppscale.business.ble.listener.ProtocalFilterImpl;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPBodyBaseModel;
import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPUserGender;
import com.norveto.ppscale.vo.PPUserModel;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.Timer;
import java.util.TimerTask;

public class TzcUtil {
    /**
     * Replaced on each bindingDevice call. The listeners never hold a callback themselves, so they
     * always use whatever was set most recently.
     */
    private PPScale ppScale;
    private UniJSCallback connectCallback;
    /**
     * connectBodyFatCallback receives locked body-fat results. connectCallback receives in-progress
     * measurement data.
     */
    private UniJSCallback connectBodyFatCallback;
    private UniJSCallback scanCallback;
    private UniJSCallback historyCallback;
    /**
     * MAC to keep connected. connectDevice sets it; disConnectDevice and onDestroy clear it. While
     * it is non-null, automatic reconnect is on.
     */
    private volatile String mDeviceMac;
    private UniJSCallback initCallback;
    /**
     * Only Connected, Connecting or Disconnected are stored here. It is null before the first such
     * event and after disConnectDevice. The reconnect timer, setUserData and deleteHistoryData all
     * read it.
     */
    private volatile PPBleWorkState connectState;
    /**
     * Kept so that disConnectDevice can rebuild the scale with the same user that setUserData last
     * applied.
     */
    private TzcUserBean mTzcUserBean;
    /**
     * Reconnect timer; it lives until onDestroy.
     */
    private Timer mTimer;
    /**
     * Progress ticker for the current scan. At timeout it cancels itself and sets this field to
     * null.
     */
    private Timer scanTimer;

    public TzcUtil(Context context, UniJSCallback callback, TzcUserBean tzcUserBean) {
        this.initCallback = callback;
        this.mTzcUserBean = tzcUserBean;
        bindingDevice(context, tzcUserBean);
        mTimer = new Timer();
        // The first run is 10 s after construction, then every 10 s, on the Timer's own thread.
        // While connectState is null it does nothing.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Read once into a local so the null check and the connect use the same value,
                // even if another thread clears the field in between.
                String mac = mDeviceMac;
                if ((connectState == PPBleWorkState.PPBleWorkStateDisconnected) && (mac != null)) {
                    ppScale.connectAddress(mac);
                }
            }
        }, 10000, 10000);

    }

    /**
     * Builds a new PPScale each time, with fresh filter listeners and the shared
     * bleStateInterface. A null tzcUserBean gives the default user.
     */
    public void bindingDevice(Context context, TzcUserBean tzcUserBean) {
        //注册蓝牙广播回调，int型searchTag 大于0 有定时器定时停止扫描，此处设置为0则无定时器回调
        ppScale = new PPScale.Builder(context)
                .setProtocalFilterImpl(getProtocalFilter())
                .setUserModel(getUserModel(tzcUserBean))
                .setBleOptions(new BleOptions.Builder().setSearchTag(0).build())
                .setBleStateInterface(bleStateInterface).build();
    }

    /**
     * Each listener turns the library model into a JSON object by serialising it and parsing it
     * back, which is the form invokeAndKeepAlive hands to JS.
     */
    private ProtocalFilterImpl getProtocalFilter() {
        ProtocalFilterImpl protocalFilter = new ProtocalFilterImpl();
        //添加搜索设备监听
        protocalFilter.setSearchDeviceInfoInterface(new PPSearchDeviceInfoInterface() {
            @Override
            public void onSearchDevice(PPDeviceModel deviceModel) {
                // Devices go to the callback from the latest startScanDeviceList; before the first
                // one there is none to tell.
                if (deviceModel != null && scanCallback != null) {
                    scanCallback.invokeAndKeepAlive(JSON.parseObject(JSON.toJSONString(deviceModel)));
                    Log.d(TzcModule.TAG, "onSearchDevice------------:" + JSON.toJSONString(deviceModel));
                }
            }
        });
        //添加测量过程监听
        protocalFilter.setPPProcessDateInterface(new PPProcessDateInterface() {
            @Override
            public void monitorProcessData(PPBodyBaseModel bodyBaseModel, PPDeviceModel bleDevice) {
                Log.d(TzcModule.TAG, bodyBaseModel.toString());
                Log.d(TzcModule.TAG, JSON.toJSONString(bodyBaseModel, true));
                // This stays null until connectDevice, so readings that arrive earlier are only
                // logged.
                if (connectCallback != null) {
                    connectCallback.invokeAndKeepAlive(JSON.parseObject(JSON.toJSONString(bodyBaseModel)));
                }
            }
        });
        //添加测量数据监听
        protocalFilter.setPPLockDataInterface(new PPLockDataInterface() {
            @Override
            public void monitorLockData(PPBodyFatModel bodyFatModel, PPDeviceModel bleDevice) {
                Log.d(TzcModule.TAG, "------monitorLockData-------" + JSON.toJSONString(bodyFatModel, true));
                if (connectBodyFatCallback != null) {
                    connectBodyFatCallback.invokeAndKeepAlive(JSON.parseObject(JSON.toJSONString(bodyFatModel)));
                }
            }

            @Override
            public void monitorOverWeight() {
                // Over-weight is only logged; no JS callback hears about it.
                Log.d(TzcModule.TAG, "over weight ");
            }
        });

        protocalFilter.setPPHistoryDataInterface(new PPHistoryDataInterface() {
            @Override
            public void monitorHistoryData(PPBodyFatModel bodyFatModel, String dateTime) {
                // dateTime is not forwarded; JS gets only the body-fat model.
                if (bodyFatModel != null) {
                    if (historyCallback != null) {
                        Log.d(TzcModule.TAG, "ppScale_ bodyFatModel = " + bodyFatModel.toString());
                        historyCallback.invokeAndKeepAlive(JSON.parseObject(JSON.toJSONString(bodyFatModel)));
                    }
                }
            }

            @Override
            public void monitorHistoryEnd(PPDeviceModel bleDevice) {
                Log.d(TzcModule.TAG, "------读取历史数据结束------");
                // End and failure both go to initCallback with HISTORY_STATUE; only the data
                // string tells them apart.
                if (initCallback != null) {
                    TzcResult<String> tzcResult = new TzcResult<>();
                    tzcResult.setCode(TzcResult.CODE.HISTORY_STATUE.getCode());
                    tzcResult.setMsg(TzcResult.CODE.HISTORY_STATUE.getMsg());
                    tzcResult.setData("monitorHistoryEnd");
                    initCallback.invokeAndKeepAlive(tzcResult);
                }
            }

            @Override
            public void monitorHistoryFail() {
                Log.d(TzcModule.TAG, "------读取历史数据失败------");
                if (initCallback != null) {
                    TzcResult<String> tzcResult = new TzcResult<>();
                    tzcResult.setCode(TzcResult.CODE.HISTORY_STATUE.getCode());
                    tzcResult.setMsg(TzcResult.CODE.HISTORY_STATUE.getMsg());
                    tzcResult.setData("monitorHistoryFail");
                    initCallback.invokeAndKeepAlive(tzcResult);
                }
            }
        });


        return protocalFilter;
    }

    /**
     * Shared by every PPScale that bindingDevice builds, so state handling carries over when the
     * scale is rebuilt.
     */
    PPBleStateInterface bleStateInterface = new PPBleStateInterface() {
        /**
         注册蓝牙状态回调
         @param workState ：正在搜索 、 搜索结束、蓝牙可连接、开始连接、连接成功、断开连接、蓝牙不可连接、蓝牙可连接
         @param model 当前蓝牙设备
         */
        @Override
        public void monitorBluetoothWorkState(PPBleWorkState workState, PPDeviceModel model) {
            // Search states are ignored. Scan progress reaches JS only through the scanTimer in
            // startScanDeviceList.
            if (workState == PPBleWorkState.PPBleStateSearchCanceled
                    || workState == PPBleWorkState.PPBleWorkSearchTimeOut
                    || workState == PPBleWorkState.PPBleWorkStateSearching) {

            } else {
                Log.d(TzcModule.TAG, "monitorBluetoothWorkState------------:" + JSON.toJSONString(workState));
                TzcResult<String> tzcResult = new TzcResult<>();
                // data is the enum's name, for example "PPBleWorkStateConnected".
                tzcResult.setData(workState.name());
                if (workState == PPBleWorkState.PPBleWorkStateConnected
                        || workState == PPBleWorkState.PPBleWorkStateConnecting
                        || workState == PPBleWorkState.PPBleWorkStateDisconnected) {
                    tzcResult.setCode(TzcResult.CODE.CONNECT_STATUE.getCode());
                    tzcResult.setMsg(TzcResult.CODE.CONNECT_STATUE.getMsg());
                    connectState = workState;

                    // Reconnects at once when the link drops and a MAC is stored. While the state
                    // stays Disconnected, the 10 s timer retries as well.
                    if ((connectState == PPBleWorkState.PPBleWorkStateDisconnected) && (mDeviceMac != null)) {
                        ppScale.connectAddress(mDeviceMac);
                    }

                } else if (workState == PPBleWorkState.PPBleStateSearchCanceled
                        || workState == PPBleWorkState.PPBleWorkSearchTimeOut
                        || workState == PPBleWorkState.PPBleWorkStateSearching) {
                    tzcResult.setCode(TzcResult.CODE.SCAN_STATUE.getCode());
                    tzcResult.setMsg(TzcResult.CODE.SCAN_STATUE.getMsg());
                    return;
                } else if (workState == PPBleWorkState.PPBleWorkStateWritable) {

                } else if (workState == PPBleWorkState.PPBleWorkStateConnectable) {
                    // Connects to whichever device reports Connectable; it is not compared with
                    // mDeviceMac.
                    ppScale.connectDevice(model);

                }
                // Without an init callback, the event is dropped after logging.
                if (initCallback != null) {
                    initCallback.invokeAndKeepAlive(tzcResult);
                }
            }
        }

        /**
         注册蓝牙开关状态监听
         @param workState 蓝牙开关状态
         */
        @Override
        public void monitorBluetoothSwitchState(PPBleSwitchState workState) {
            // Every switch change goes to initCallback with BLE_STATUE and the switch state's name
            // as data.
            Log.d(TzcModule.TAG, "monitorBluetoothWorkState------------:" + JSON.toJSONString(workState));
            if (initCallback != null) {
                TzcResult<String> tzcResult = new TzcResult<>();
                tzcResult.setCode(TzcResult.CODE.BLE_STATUE.getCode());
                tzcResult.setMsg(TzcResult.CODE.BLE_STATUE.getMsg());
                tzcResult.setData(workState.name());
                initCallback.invokeAndKeepAlive(tzcResult);
            }
        }
    };

    /**
     * Sets the callback for found devices and asks the library to search. It then runs a separate
     * 1 s ticker that reports progress on initCallback.
     */
    public void startScanDeviceList(final int scanTime, final UniJSCallback callback) {
        this.scanCallback = callback;
        if (ppScale != null) {
            ppScale.monitorSurroundDevice(scanTime);
            // A scan still ticking is replaced, so its task cannot cancel this scan's timer.
            if (scanTimer != null) {
                scanTimer.cancel();
            }
            scanTimer = new Timer();
            scanTimer.schedule(new TimerTask() {
                // Elapsed time in ms; it starts at 0 and grows by 1000 on each run, the first run
                // coming at once.
                private long scanTotalTime;

                @Override
                public void run() {
                    scanTotalTime = scanTotalTime + 1000;
                    TzcResult<String> tzcResult = new TzcResult<>();
                    tzcResult.setCode(TzcResult.CODE.SCAN_STATUE.getCode());
                    tzcResult.setMsg(TzcResult.CODE.SCAN_STATUE.getMsg());
                    // Example with scanTime 3000: the runs set the total to 1000, 2000 and 3000,
                    // reporting Searching, Searching and then TimeOut, and the timer stops. A
                    // scanTime of 1000 or less gives TimeOut on the first tick.
                    if (scanTotalTime < scanTime) {
                        tzcResult.setData(PPBleWorkState.PPBleWorkStateSearching.name());
                    } else {
                        tzcResult.setData(PPBleWorkState.PPBleWorkSearchTimeOut.name());
                        // Timer allows cancel from inside run: the current run finishes and no
                        // more follow. TimeOut is only reported here; the library search started
                        // above is not stopped.
                        scanTimer.cancel();
                        scanTimer = null;
                    }
                    Log.d(TzcModule.TAG, "monitorBluetoothWorkState------------:" + tzcResult.getData());
                    if (initCallback != null) {
                        initCallback.invokeAndKeepAlive(tzcResult);
                    }
                }
            }, 0, 1000);
        }
    }

    /**
     * Sex 0 maps to female and any other value to male. The group is always 0. The default user
     * leaves athlete and pregnant mode at the builder's defaults.
     */
    public PPUserModel getUserModel(TzcUserBean tzcUserBean) {
        PPUserModel ppUserModel;
        if (tzcUserBean != null) {
            ppUserModel = new PPUserModel.Builder()
                    .setAge(tzcUserBean.getAge())
                    .setHeight(tzcUserBean.getUserHeight())
                    .setAthleteMode(tzcUserBean.isAthleteMode())
                    .setPregnantMode(tzcUserBean.isPregnantMode())
                    .setSex(tzcUserBean.getSex() == 0 ? PPUserGender.PPUserGenderFemale : PPUserGender.PPUserGenderMale)
                    .setGroupNum(0)
                    .build();
        } else {
            ppUserModel = new PPUserModel.Builder()
                    .setAge(18)
                    .setHeight(180)
                    .setSex(PPUserGender.PPUserGenderMale)
                    .setGroupNum(0).build();
        }

        return ppUserModel;
    }

    /**
     * The callbacks and MAC are stored before the first attempt, so the reconnect logic still has
     * a target if that attempt fails. tzcDeviceModel must not be null.
     */
    public void connectDevice(final UniJSCallback connectCallback, final UniJSCallback connectBodyFatCallback, PPDeviceModel tzcDeviceModel) {
        this.connectCallback = connectCallback;
        this.connectBodyFatCallback = connectBodyFatCallback;
        mDeviceMac = tzcDeviceModel.getDeviceMac();
        ppScale.connectAddress(mDeviceMac);
    }

    /**
     * Sends the weight unit (PPUnitType.type: 0 kg, 1 lb, 2 st, 3 jin) to the connected scale; false
     * when no scale is connected.
     */
    public boolean setUnit(int unit) {
        if (ppScale == null || !ppScale.isConnected()) {
            return false;
        }
        // Returns true once the unit is sent; no reply from the scale is awaited.
        ppScale.setUnit(PPUnitType.fromType(unit));
        return true;
    }

    public boolean disConnectDevice(Context context) {
        // Only a live connection counts as success. Both branches clear MAC and state, so no
        // reconnect follows.
        if (ppScale != null && ppScale.isConnected()) {
            ppScale.stopSearch();
            ppScale.disConnect();
            // Cleared before the rebuild. A later Disconnected event finds no MAC and does not
            // reconnect.
            connectState = null;
            mDeviceMac = null;
            // After a real disconnect a fresh PPScale is built with the latest user (startDevice or
            // setUserData).
            bindingDevice(context, mTzcUserBean);
            return true;
        } else {
            connectState = null;
            mDeviceMac = null;
        }
        return false;
    }

    public void getHistoryData(UniJSCallback callback) {
        this.historyCallback = callback;
        // Records come back through the history listener. ppScale is used without a null check;
        // the constructor has always built one.
        ppScale.fetchHistoryData();
    }

    public void setUserData(Context context, TzcUserBean userBean) {
        // The old connection is stopped first only when the last state is Connected.
        if (connectState == PPBleWorkState.PPBleWorkStateConnected) {
            if (ppScale != null) {
                ppScale.stopSearch();
                ppScale.disConnect();
            }
        }
        mTzcUserBean = userBean;
        // The user goes in through the builder, so applying a new one means building a new
        // PPScale.
        bindingDevice(context, userBean);
        // Reconnects to the stored MAC at once. With no MAC stored, the new scale stays idle until
        // connectDevice.
        if (mDeviceMac != null) {
            ppScale.connectAddress(mDeviceMac);
        }
    }

    public boolean deleteHistoryData() {
        boolean isRet = false;
        if (connectState == PPBleWorkState.PPBleWorkStateConnected) {
            if (ppScale != null) {
                ppScale.deleteHistoryData();
                // True means only that the request was sent; the deletion itself is not confirmed.
                isRet = true;
            }
        }
        return isRet;
    }

    /**
     * Stops the scale and cancels both timers. Called from TzcModule.onActivityDestroy. The MAC is
     * cleared first, so the Disconnected state that follows does not reconnect.
     */
    public void onDestroy() {
        mDeviceMac = null;
        if (ppScale != null) {
            ppScale.stopSearch();
            ppScale.disConnect();
        }
        // Cancelling the reconnect timer ends the retries. Without this, it would keep firing
        // every 10 s.
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (scanTimer != null) {
            scanTimer.cancel();
        }
    }


    /**
     * Stops the scan ticker and the library search, then reports SearchCanceled on initCallback
     * itself. It returns true whenever a scale exists. scanTimer stays set, and the next scan
     * cancels it again, which Timer allows.
     */
    public boolean stopDevice() {
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        if (ppScale != null) {
            ppScale.stopSearch();
            TzcResult<String> tzcResult = new TzcResult<>();
            tzcResult.setCode(TzcResult.CODE.SCAN_STATUE.getCode());
            tzcResult.setMsg(TzcResult.CODE.SCAN_STATUE.getMsg());
            tzcResult.setData(PPBleWorkState.PPBleStateSearchCanceled.name());
            Log.d(TzcModule.TAG, "monitorBluetoothWorkState------------:" + tzcResult.getData());
            if (initCallback != null) {
                initCallback.invokeAndKeepAlive(tzcResult);
            }
            return true;
        }
        return false;
    }
}
