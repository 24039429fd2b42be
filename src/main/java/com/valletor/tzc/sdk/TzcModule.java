/*
 * Exposes a uni-app module whose JS methods drive a Bluetooth scale through a single TzcUtil.
 * startDevice has to run first: it asks for location permission (and Bluetooth permissions on API
 * 31+), builds TzcUtil with the init callback and user data, and asks to switch Bluetooth on.
 * While mTzcUtil is null, the other JS methods only do their Bluetooth check. When Bluetooth is
 * off, each of those methods asks to open it and skips its action. Methods that return a value
 * give back a TzcResult with a fixed code and message for that action, plus a boolean saying
 * whether the action ran. Methods with callbacks hand them to TzcUtil, which keeps feeding them
 * events.
 */
package com.valletor.tzc.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.inuker.bluetooth.library.utils.BluetoothUtils;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class TzcModule extends UniModule {
    /**
     * TzcUtil logs under this same tag, so the scale's events and the bridge calls appear together
     * in the log.
     */
    public static final String TAG = "TestModule";
    /**
     * Used again in onRequestPermissionsResult, so that the Bluetooth permission request follows
     * the location result (or, with location already granted, comes at once).
     */
    public static int REQUEST_CODE = 1000;
    /**
     * Built anew on each startDevice call. It stays null until the first one.
     */
    private TzcUtil mTzcUtil;

    /**
     * 启动要连接体重秤设备
     */
    @UniJSMethod(uiThread = true)
    public void startDevice(JSONObject options, UniJSCallback callback) {
        Log.e(TAG, "startDevice--" + options);
        // The permission prompt is asynchronous, so TzcUtil is built right away without waiting
        // for the user's answer.
        requestLocationPermission(mUniSDKInstance.getContext());
        // When options are null, userBean stays null and TzcUtil.getUserModel falls back to its
        // default user (age 18, height 180, male).
        TzcUserBean userBean = null;
        if (options != null) {
            userBean = options.toJavaObject(TzcUserBean.class);
        }
        // This callback becomes TzcUtil's init callback. It is kept alive for Bluetooth switch,
        // connection, scan-tick and history-status events.
        this.mTzcUtil = new TzcUtil(mUniSDKInstance.getContext(), callback, userBean);
        // This only asks to open Bluetooth. If it is still off when later calls arrive, those
        // calls skip their action.
        if (!BluetoothUtils.isBluetoothEnabled()) {
            BluetoothUtils.openBluetooth();
        }
    }

    @UniJSMethod(uiThread = true)
    public void scanDevice(JSONObject options, UniJSCallback callback) {
        Log.e(TAG, "scanDevice--" + options);
        if (BluetoothUtils.isBluetoothEnabled()) {
            if (mTzcUtil != null) {
                // Default window of 6000 ms. The value is in milliseconds because TzcUtil compares
                // it with a counter that grows by 1000 on each tick.
                int scanTime = 6000;
                if (options != null && options.containsKey("scanTime")) {
                    scanTime = options.getIntValue("scanTime");
                }
                mTzcUtil.startScanDeviceList(scanTime, callback);
            }
        } else {
            BluetoothUtils.openBluetooth();
        }
    }

    @UniJSMethod(uiThread = false)
    public TzcResult<Boolean> stopScan(JSONObject options, UniJSCallback callback) {
        Log.e(TAG, "stopScan--" + options);
        boolean isRet = false;
        if (BluetoothUtils.isBluetoothEnabled()) {
            if (mTzcUtil != null) {
                // Returns true whenever TzcUtil has a scale, whether or not a scan was running.
                // TzcUtil also reports SearchCanceled on the init callback.
                isRet = mTzcUtil.stopDevice();
            }
        } else {
            BluetoothUtils.openBluetooth();
        }
        // Code and message are fixed for this action, so only data tells success. It is also false
        // when Bluetooth was off or startDevice never ran.
        TzcResult<Boolean> tzcResult = new TzcResult<>();
        tzcResult.setCode(TzcResult.CODE.STOP_SCAN_DATA.getCode());
        tzcResult.setMsg(TzcResult.CODE.STOP_SCAN_DATA.getMsg());
        tzcResult.setData(isRet);
        return tzcResult;
    }

    /**
     * 连接体重秤设备
     */
    @UniJSMethod(uiThread = true)
    public void connectDevice(JSONObject options, UniJSCallback connectWeightCallback, UniJSCallback connectBodyFatCallback) {
        Log.e(TAG, "connectDevice--" + options);
        if (BluetoothUtils.isBluetoothEnabled()) {
            // Null options are skipped without any reply. fastjson maps the option fields onto
            // TzcDevice, and TzcUtil uses only its MAC to connect.
            if (options != null && mTzcUtil != null) {
                TzcDevice tzcDevice = options.toJavaObject(TzcDevice.class);
                // The weight callback becomes TzcUtil's connectCallback. The stored MAC makes
                // TzcUtil reconnect after each disconnect until disConnectDevice or onDestroy
                // clears it.
                mTzcUtil.connectDevice(connectWeightCallback, connectBodyFatCallback, tzcDevice);
            }
        } else {
            BluetoothUtils.openBluetooth();
        }
    }

    /**
     * 断开体重秤连接
     */
    @UniJSMethod(uiThread = false)
    public TzcResult<Boolean> disConnectDevice(JSONObject options, UniJSCallback callback) {
        Log.e(TAG, "disConnectDevice--" + options);
        boolean isRet = false;
        if (BluetoothUtils.isBluetoothEnabled()) {
            if (mTzcUtil != null) {
                // True only when a connection existed. The context is passed because TzcUtil
                // rebuilds its PPScale afterwards.
                isRet = mTzcUtil.disConnectDevice(mUniSDKInstance.getContext());
            }
        } else {
            BluetoothUtils.openBluetooth();
        }
        TzcResult<Boolean> tzcResult = new TzcResult<>();
        tzcResult.setCode(TzcResult.CODE.DISCONNECT.getCode());
        tzcResult.setMsg(TzcResult.CODE.DISCONNECT.getMsg());
        tzcResult.setData(isRet);
        return tzcResult;
    }

    /**
     * 设置
     */
    @UniJSMethod(uiThread = false)
    public TzcResult<Boolean> setUserData(JSONObject options) {
        Log.e(TAG, "setUserData--" + options);
        boolean isRet = false;
        if (BluetoothUtils.isBluetoothEnabled()) {
            if (options != null) {
                TzcUserBean userBean = options.toJavaObject(TzcUserBean.class);
                if (mTzcUtil != null) {
                    // Set to true before the new user is applied, so it means only that options
                    // and TzcUtil were present, not that the reconnect succeeded.
                    isRet = true;
                    mTzcUtil.setUserData(mUniSDKInstance.getContext(), userBean);
                }
            }
        } else {
            BluetoothUtils.openBluetooth();
        }
        TzcResult<Boolean> tzcResult = new TzcResult<>();
        tzcResult.setCode(TzcResult.CODE.SET_USERDATA.getCode());
        tzcResult.setMsg(TzcResult.CODE.SET_USERDATA.getMsg());
        tzcResult.setData(isRet);
        return tzcResult;
    }

    /**
     * 获取历史数据
     */
    @UniJSMethod(uiThread = true)
    public void getHistoryData(JSONObject options, UniJSCallback callback) {
        Log.e(TAG, "getHistoryData--" + options);
        if (BluetoothUtils.isBluetoothEnabled()) {
            if (mTzcUtil != null) {
                // History records arrive one by one on this callback. The end or failure of the
                // read is reported on the init callback instead.
                mTzcUtil.getHistoryData(callback);
            }
        } else {
            BluetoothUtils.openBluetooth();
        }
    }

    /**
     * 删除历史数据
     */
    @UniJSMethod(uiThread = false)
    public TzcResult<Boolean> deleteHistoryData(JSONObject options) {
        Log.e(TAG, "deleteHistoryData--" + options);
        boolean isRet = false;
        if (BluetoothUtils.isBluetoothEnabled()) {
            if (mTzcUtil != null) {
                // True only while TzcUtil's last connection state is Connected.
                isRet = mTzcUtil.deleteHistoryData();
            }
        } else {
            BluetoothUtils.openBluetooth();
        }

        TzcResult<Boolean> tzcResult = new TzcResult<>();
        tzcResult.setCode(TzcResult.CODE.DELETE_HISTORY_DATA.getCode());
        tzcResult.setMsg(TzcResult.CODE.DELETE_HISTORY_DATA.getMsg());
        tzcResult.setData(isRet);
        return tzcResult;
    }

    @UniJSMethod(uiThread = false)
    public TzcResult<Boolean> setUnit(JSONObject options) {
        Log.e(TAG, "setUnit--" + options);
        boolean isRet = false;
        if (BluetoothUtils.isBluetoothEnabled()) {
            // Without a unit key nothing is sent and false is returned. TzcUtil also returns false
            // when no scale is connected.
            if (mTzcUtil != null && options != null && options.containsKey("unit")) {
                isRet = mTzcUtil.setUnit(options.getIntValue("unit"));
            }
        } else {
            BluetoothUtils.openBluetooth();
        }
        TzcResult<Boolean> tzcResult = new TzcResult<>();
        tzcResult.setCode(TzcResult.CODE.SET_UNIT.getCode());
        tzcResult.setMsg(TzcResult.CODE.SET_UNIT.getMsg());
        tzcResult.setData(isRet);
        return tzcResult;
    }

    /**
     * Requests permissions.
     * 参照蓝牙权限开启，如果使用蓝牙秤模块，需要权限
     */
    public void requestBleScalePermmision(Context context) {
        // Nothing is requested when the system says a rationale should be shown. Request code 2 is
        // not handled in onRequestPermissionsResult. These permission constants exist only from
        // API 31, which is why both callers check SDK_INT.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN)
                != PackageManager.PERMISSION_GRANTED) {  // 未获得权限
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.BLUETOOTH_SCAN)) {
                // The cast needs the uni-app context to be an Activity, otherwise it throws
                // ClassCastException. Scan and connect permissions are asked for in one dialog.
                ActivityCompat.requestPermissions((Activity) context, new String[]{
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT}, 2);  //还可以继续再次申请
            }
        }
        
        
    }

    /**
     * Requests permissions.
     */
    public void requestLocationPermission(Context context) {
        // Skips the request when a rationale should be shown. Any other result leads to one
        // request with REQUEST_CODE. With location already granted no result comes, so the
        // Bluetooth permissions are asked for here.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {  // 未获得权限
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestBleScalePermmision(context);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This runs whatever the user chose for location, since grantResults is not read. The
        // Bluetooth permissions are therefore requested even after a denial.
        if (requestCode == REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestBleScalePermmision(mUniSDKInstance.getContext());
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // The reconnect and scan timers are stopped here along with the scale, so none of them
        // keep running after the activity goes away.
        if (mTzcUtil != null) {
            mTzcUtil.onDestroy();
        }
    }
}
