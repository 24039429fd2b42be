/*
 * Runs a firmware upgrade of the bound wristband over BLE through one shared instance whose fields
 * hold the target, file path, connector and OTA manager. beginUpgradeDeviceWithOtaFilepath records
 * the path and target, then connects at once when BluetoothUtil reports a connection, or else
 * scans for a device whose name matches. On connection it waits 1.5 s and hands the file to an
 * OTAManager, and from then the manager's status callbacks drive the run: prepared starts the
 * upgrade, while transferred or any error tears the session down. Progress reaches the app as a
 * percentage through AWeiUtil's percent callback.
 */
package com.example.aweiwatchuniplugin.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.SystemClock;

import com.actions.bluetooth.ota.OTAManager;
import com.actions.bluetooth.ota.RemoteStatus;
import com.actions.ibluz.factory.BluzDeviceFactory;
import com.actions.ibluz.factory.IBluzDevice;
import com.alibaba.fastjson.JSONObject;
import com.example.aweiwatchuniplugin.AWeiUtil;
import com.melsavia.blemidautumn.bean.WristBand;

public class OtaUtil implements OTAManager.OTAListener {

    private static final OtaUtil ourInstance = new OtaUtil();

    public static OtaUtil getInstance() {
        return ourInstance;
    }

    /**
     * Read once when the class is initialized, so a context that AWeiUtil sets later is not seen
     * here.
     */
    public static Context context = AWeiUtil.getInstance().getTheContext();

    private IBluzDevice mBluzConnector;
    private OTAManager mOTAManager;

    private BluetoothDevice mConnectDevice;

    private String upFilePath;

    //即将升级设备的蓝牙名称
    private String mUpDeviceName;
    //升级设备的蓝牙mac地址
    private String mUpDeviceAddress;

    public void beginUpgradeDeviceWithOtaFilepath(String otaFilepath) { //准备升级
        upFilePath = otaFilepath;
        WristBand wristBand = BluetoothUtil.getWristBand();
        // The name and address persist between calls, so a later upgrade can still target the
        // device from an earlier call even when no wristband is bound now.
        if(wristBand != null || (mUpDeviceName != null && !mUpDeviceName.isEmpty())){
            if(wristBand != null){
                mUpDeviceName = wristBand.getName();
                mUpDeviceAddress = wristBand.getAddress();
            }

            // Created when none is held; releaseJx drops it when an upgrade ends, so the next
            // upgrade gets a new one.
            if (mBluzConnector == null) {
                mBluzConnector = BluzDeviceFactory.getDevice(context, "BLE");

            }
            // When a link already exists, no scan is needed and the stored address is used
            // directly.
            if(BluetoothUtil.isConnected()){
                connectJxDevice();
            }
            else{
                scanJxDevice();
            }
        }else{
            AWeiUtil.getInstance().setStatusToUniApp(5,"当前未绑定设备");
        }
    }

    //扫描设备
    private void scanJxDevice() {
        mBluzConnector.setOnDiscoveryListener(mOnDiscoveryListener);
        mBluzConnector.startDiscovery();
    }
    //扫描状态监听
    private IBluzDevice.OnDiscoveryListener mOnDiscoveryListener = new IBluzDevice.OnDiscoveryListener() {
        @Override
        public void onDiscoveryStarted() {
        }

        @Override
        public void onFound(BluetoothDevice device, int rssi) {
            if (device.getName() != null && !device.getName().isEmpty() && !device.getAddress().isEmpty()) {
                // Matches on name alone, so the address from the scan replaces any stored one
                // before connecting.
                if (device.getName().equals(mUpDeviceName)) { //扫描到目标设备
                    mUpDeviceAddress = device.getAddress();
                    connectJxDevice();
                }
            }
        }

        @Override
        public void onDiscoveryFinished() {
        }

        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int newState) {
        }
    };

    //连接设备
    private void connectJxDevice() {
        // A null address would throw here rather than take the not-bound branch.
        if(!mUpDeviceAddress.isEmpty()){
            mBluzConnector.setOnConnectionListener(mOnConnectionListener);
            //根据升级设备的mac地址获取相应的BluetoothDevice并连接
            BluetoothManager bluetoothManager = (BluetoothManager) AWeiUtil.getInstance().getTheActivity().getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mUpDeviceAddress);
            mBluzConnector.connect(device);
        }
        else{
            AWeiUtil.getInstance().setStatusToUniApp(5,"当前未绑定设备");
        }
    }

    private IBluzDevice.OnConnectionListener mOnConnectionListener = new IBluzDevice.OnConnectionListener() {
        @Override
        public void onConnected(BluetoothDevice device) {
            mConnectDevice = device;
            // Blocks the thread that delivers this callback for 1.5 s before the firmware step
            // starts.
            SystemClock.sleep(1500);
            startWriteFirmware(device);
        }

        @Override
        public void onDisconnected(BluetoothDevice device) {
        }
    };

    //OTA固件写入方法
    private void startWriteFirmware(BluetoothDevice device) {
        // Built on the connector's IO with this object as listener; until releaseJx drops it, each
        // later call only sets the current file and prepares again.
        if(mOTAManager==null){
            mOTAManager = new OTAManager(context, mBluzConnector.getIO());
            mOTAManager.setListener(this);
        }
        mOTAManager.setOTAFile(upFilePath);
        mOTAManager.prepare();
    }

    /**
     * Disconnects, cancels and frees both objects, then nulls them so the next upgrade builds a
     * new connector and manager.
     */
    private void releaseJx() {
        if(mBluzConnector!=null){
            if(mConnectDevice!=null){
                mBluzConnector.disconnect(mConnectDevice);
            }
            mOTAManager.cancel();
            mOTAManager.release();
            mBluzConnector.release();
            mOTAManager = null;
            mBluzConnector = null;
        }
    }

    @Override
    public void onStatus(int status) { //0 unknown 2 preparing 3 prepared 4 transferring 5 transferred
        // Kept apart from the chain below, so preparing is reported and no other branch runs for
        // it.
        if(status == OTAManager.STATE_PREPARING){
            AWeiUtil.getInstance().setStatusToUniApp(5,"preparing");
        }
        if(status == OTAManager.STATE_PREPARED){
            AWeiUtil.getInstance().setStatusToUniApp(5,"prepared");
            // Starts the transfer as soon as preparation finishes, with no call needed from the
            // app.
            mOTAManager.upgrade();
        }else if(status == OTAManager.STATE_TRANSFERRING){
            AWeiUtil.getInstance().setStatusToUniApp(5,"transferring");
        }
        else if(status == OTAManager.STATE_UNKNOWN){
            AWeiUtil.getInstance().setStatusToUniApp(5,"unkown");
        }
        else if(status == OTAManager.STATE_TRANSFERRED){
            AWeiUtil.getInstance().setStatusToUniApp(5,"transferred");
            // Ends the session once the whole file is sent.
            releaseJx();
        }
    }

    @Override
    public void onProgress(int progress, int size) {
        JSONObject progressObject = new JSONObject();
        // For example, 512 of 2048 gives 25.0. The double arithmetic means a size of 0 gives
        // Infinity or NaN, not an exception.
        double value = progress * 100.0 / size;
        progressObject.put("progress",value);
        // Keeps the callback alive so it can fire once for each progress update.
        AWeiUtil.getInstance().percentCallback.invokeAndKeepAlive(progressObject);
    }

    @Override
    public void onError(int status, String error) {
        // Only the fixed text "error" reaches the app; the status code and message are not passed
        // on. The session ends as after status 5.
        AWeiUtil.getInstance().setStatusToUniApp(5,"error");
        releaseJx();
    }

    /**
     * Byte counts, remote status and audio data are received but not acted on.
     */
    @Override
    public void onWriteBytes(int count) {

    }

    @Override
    public void onRemoteStatusReceived(RemoteStatus remoteStatus) {

    }

    @Override
    public void onAudioDataReceived(int type, int buffered, byte[] data) {

    }
}
