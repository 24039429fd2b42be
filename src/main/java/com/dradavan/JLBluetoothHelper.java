/*
 * Connects a BleService-based app to a Bluetooth connection manager and an RCSP authentication
 * helper for a single wristband device. connect() resolves the target device and link type and
 * asks the manager to connect. The manager's connection callback then either starts authentication
 * or, once the device counts as authenticated, reports the connection to BleService. Notifications
 * on the configured service and characteristic go to the auth helper until authentication
 * succeeds; after that they go to the watch manager, a frame parser, BleService and registered
 * listeners. The per-address auth map and the inherited connecting flag are the shared state, and
 * both are reset on disconnect and unbinding.
 */
package com.dradavan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jieli.bluetooth_connect.bean.BluetoothOption;
import com.jieli.bluetooth_connect.bean.ErrorInfo;
import com.jieli.bluetooth_connect.bean.history.HistoryRecord;
import com.jieli.bluetooth_connect.impl.BluetoothManager;
import com.jieli.bluetooth_connect.interfaces.IBluetoothOperation;
import com.jieli.bluetooth_connect.interfaces.callback.BluetoothEventCallback;
import com.jieli.bluetooth_connect.interfaces.callback.OnHistoryRecordCallback;
import com.jieli.bluetooth_connect.util.BluetoothUtil;
import com.jieli.bluetooth_connect.util.CHexConverter;
import com.jieli.jl_rcsp.impl.RcspAuth;
import com.jieli.jl_rcsp.util.RcspUtil;
import com.dradavan.parse.ZP100DataParser;
import com.melsavia.blemidautumn.bluetooth.impl.AbsBle;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.melsavia.blemidautumn.utils.BluetoothUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JLBluetoothHelper extends AbsBle {
    private static final String TAG = "JLBluetoothHelper";
    private BluetoothDevice bluetoothDevice;
    private IBluetoothOperation mBluetoothOp;
    private RcspAuth mRcspAuth;
    /**
     * Holds the authentication result per device address. When device auth is on, a missing entry
     * counts as not authenticated. Entries are removed when a disconnected status is published and
     * cleared entirely by clearDevice() and destroy().
     */
    private final Map<String, Boolean> mAuthDeviceMap = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> true);
    private static final long DELAY_WAITING_TIME = 5 * 1000L;
    private JLBtEventCbManager mBtEventCbManager;
    private Context mContext = null;
    private BleService mBleService;
    /**
     * Volatile, so the double-checked locking in getInstance() hands other threads a fully built
     * helper. destroy() resets it to null.
     */
    private static volatile JLBluetoothHelper instance;

    /**
     * Private, so instances come only from getInstance(), which passes BleService.instance.
     */
    private JLBluetoothHelper(BleService bleService) {
        super(bleService);
        initBleData(bleService.getApplicationContext(),bleService);
    }

    /**
     * Setup runs once per instance: a non-null mContext turns later calls into no-ops, so a second
     * call with another service keeps the first one. The manager must exist before the RCSP helper
     * is built, because that helper writes through sendDataToDevice(), which uses the manager.
     */
    public void initBleData(Context context, BleService bleService){
        if (mContext != null) return;
        mContext = context;
        mBleService = bleService;

        BluetoothOption bluetoothOption= BluetoothOption.createDefaultOption();
        // Incoming data is accepted only on this service and the notification characteristic
        // below; onBleDataNotification filters on both.
        UUID BLE_BASE_SERVICE_UUID = UUID.fromString("0000ac00-0000-1000-8000-00805f9b34fb");
        UUID BLE_BASE_NOTIFICATION_UUID = UUID.fromString("0000ac01-0000-1000-8000-00805f9b34fb");
        UUID BLE_BASE_WRITE_UUID = UUID.fromString("0000ac02-0000-1000-8000-00805f9b34fb");
        bluetoothOption.setBleUUID(BLE_BASE_SERVICE_UUID, BLE_BASE_NOTIFICATION_UUID, BLE_BASE_WRITE_UUID );
        bluetoothOption.setPriority(0);//优先选择使用BLE
        bluetoothOption.setMtu(509);
        bluetoothOption.setNeedChangeBleMtu(true);//BLE自动配置MTU
        bluetoothOption.setUseMultiDevice(false);
        bluetoothOption.setNotAssociatedEDR(true);//默认使用通信通道,获取不到杰理耳机所关联手机的蓝牙BR/EDR地址时使用.
        // With the option's device-auth flag off, isDevAuth() returns true for every address, so a
        // non-null connected device goes straight to callbackDeviceConnected() without an auth
        // exchange.
        bluetoothOption.setUseDeviceAuth(false);
        mBluetoothOp = new BluetoothManager(mContext,bluetoothOption);
        mBluetoothOp.registerBluetoothCallback(mBtEventCallback);

        // The auth helper sends its packets through sendDataToDevice() and reports its results to
        // mRcspAuthListener.
        mRcspAuth = new RcspAuth(this::sendDataToDevice, mRcspAuthListener);

        mBtEventCbManager = new JLBtEventCbManager();
        // Starts the manager's fast connect before the watch manager is initialised. Any resulting
        // connection arrives through mBtEventCallback like any other.
        mBluetoothOp.fastConnect();

        JLWatchManager.getInstance().initContext(mContext,bleService);
    }


    /**
     * The unsynchronised first check avoids taking the lock once the instance exists. The second
     * check stops two threads that both saw null from building two helpers.
     */
    public static JLBluetoothHelper getInstance() {
        if (instance == null) {
            synchronized (JLBluetoothHelper.class) {
                if (instance == null) {
                    instance = new JLBluetoothHelper(BleService.instance);
                }
            }
        }
        return instance;
    }

    /**
     * Last step of a successful connection. It clears the in-flight flag so connect() is no longer
     * refused, then reports the recorded device, or the manager's connected one if none is
     * recorded, to BleService.
     */
    public  void initConnected(){

        mIsConnecting = false;
        mBleService.bleGattConnected(getBluetoothDevice());
    }

    public void addBluetoothEventListener(JLBluetoothEventListener listener) {
        mBtEventCbManager.addBluetoothEventListener(listener);
    }

    public void removeBluetoothEventListener(JLBluetoothEventListener listener) {
        mBtEventCbManager.removeBluetoothEventListener(listener);
    }

    /**
     * 销毁操作
     */
    public void destroy() {
        // Tears down the manager and the auth helper, then all per-device state. Clearing instance
        // makes the next getInstance() build and initialise a fresh helper.
        mBluetoothOp.unregisterBluetoothCallback(mBtEventCallback);
        mBluetoothOp.destroy();
        mRcspAuth.removeListener(mRcspAuthListener);
        mRcspAuth.destroy();
        mAuthDeviceMap.clear();
        mHandler.removeCallbacksAndMessages(null);
        mBtEventCbManager.destroy();
        instance = null;
    }

    /**
     * Returns true only when an attempt was handed to connectDevice(). If the device is already
     * connected or connecting, Bluetooth is off, or no wristband is set, it returns false.
     */
    @Override
    public boolean connect() {
        if(isConnected()){
            Log.i(TAG,"设备("+mWristBand+")已连接");
            return false;
        }

        if(isConnecting()){
            Log.i(TAG,"设备("+mWristBand+")正在连接中");
            return false;
        }
        if(!BluetoothUtils.isEnabledBluetooth(mContext)){
            Log.i(TAG,"蓝牙不可用");
            mIsConnecting = false;
            return false ;
        }
        if(mWristBand != null){
            String address = mWristBand.getAddress();
            // The stored wristband address is turned into a platform BluetoothDevice so that its
            // reported type can pick the link in connectDevice().
            connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
            return true;
        }else{
            Log.i(TAG,"mWristBand == null");
            return false;
        }
    }

    /**
     * Connected means the manager reports a connected device and that device's address passes
     * isDevAuth().
     */
    @Override
    public boolean isConnected(){
        return isConnectedDevice();
    }


    /**
     * Chooses the link type passed to the manager: 1 for a classic (SPP) link, 0 for BLE. Example:
     * an unconnected dual-mode device whose history record says 1 has its address mapped through
     * the manager. If the mapped address is valid and that device is not LE-only, the mapped
     * device is connected with type 1; otherwise the original device is used, still with type 1.
     */
    private void connectDevice(BluetoothDevice device) {
        int connectType;
        switch (device.getType()) {
            case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                connectType = 1;
                break;
            case BluetoothDevice.DEVICE_TYPE_DUAL:
            case BluetoothDevice.DEVICE_TYPE_UNKNOWN: {
                connectType = getCacheConnectWay(device);
                if (connectType == 1) {
                    BluetoothDevice btDevice = null;
                    String defAddress = mBluetoothOp.getMappedDeviceAddress(device.getAddress());
                    if (BluetoothAdapter.checkBluetoothAddress(defAddress)) {
                        BluetoothDevice mappedDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(defAddress);
                        if (mappedDevice != null && mappedDevice.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                            btDevice = mappedDevice;
                        }
                    }
                    if (btDevice != null) {
                        device = btDevice;
                    }
                }
            }
            break;
            // Placed before the LE case so that any other type value falls through to BLE.
            default:
            case BluetoothDevice.DEVICE_TYPE_LE:
                connectType = 0;
                break;
        }

        // The flag blocks overlapping attempts. It is cleared in initConnected() and
        // clearDevice(), and when a disconnected status is published.
        if (!mIsConnecting) {
            mIsConnecting = true;
            bluetoothDevice=device;
            mBluetoothOp.connectBtDevice(device, connectType);
        }else{
            Log.i(TAG,"mIsConnecting == true");
        }
    }

    /**
     * Casts back to the concrete manager for methods the interface lacks, such as
     * getConnectingDevice() used by getConnectionStatus().
     */
    public BluetoothManager getBluetoothOp() {
        return (BluetoothManager) mBluetoothOp;
    }

    public boolean isConnectedBtDevice(BluetoothDevice device) {
        return mBluetoothOp.isConnectedDevice(device);
    }

    /**
     * True only when the device is connected and BluetoothUtil.deviceEquals matches it to the
     * manager's current connected device.
     */
    public boolean isUsedBtDevice(BluetoothDevice device) {
        return mBluetoothOp.isConnectedDevice(device) && BluetoothUtil.deviceEquals(mBluetoothOp.getConnectedDevice(), device);
    }

    public boolean isHistoryRecord(BluetoothDevice device) {
        return device != null && mBluetoothOp.getHistoryRecord(device.getAddress()) != null;
    }

    public boolean isConnectedDevice() {
        return getConnectedBtDevice() != null && isDevAuth(getConnectedBtDevice().getAddress());
    }

    public BluetoothDevice getConnectedBtDevice() {
        return (mBluetoothOp != null) ? mBluetoothOp.getConnectedDevice() : null;
    }

    public BluetoothGatt getConnectedBluetoothGatt(BluetoothDevice device) {
        return mBluetoothOp.getDeviceGatt(device);
    }

    /**
     * Maps onto platform profile states, with connected taking precedence over connecting. A null
     * device, or any device that is neither, reads as disconnected.
     */
    public int getConnectionStatus(BluetoothDevice device) {
        if (device == null) return BluetoothProfile.STATE_DISCONNECTED;
        if (isConnectedBtDevice(device)) {
            return BluetoothProfile.STATE_CONNECTED;
        } else if (BluetoothUtil.deviceEquals(device, getBluetoothOp().getConnectingDevice())) {
            return BluetoothProfile.STATE_CONNECTING;
        } else return BluetoothProfile.STATE_DISCONNECTED;
    }

    public void connectHistoryRecord(HistoryRecord record) {
        if (record == null) return;
        mBluetoothOp.connectHistoryRecord(record, null);
    }

    public void removeHistoryRecord(String address, OnHistoryRecordCallback callback) {
        // An invalid address returns without any call to the manager, so the callback is never
        // invoked for it.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return;
        mBluetoothOp.removeHistoryRecord(address, callback);
    }

    /**
     * Resets per-device state after unbinding. With mWristBand null, the next connect() returns
     * false until a new wristband is set.
     */
    private void clearDevice(){
        mWristBand = null;
        mIsConnecting = false;
        mAuthDeviceMap.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Removes the recorded device from history. Only when that succeeds does it disconnect the BLE
     * link, clear state and notify BleService; on failure the connection is left as is. It does
     * nothing when no device was recorded.
     */
    public void unbindMyDevice() {
        if (bluetoothDevice!=null)
        mBluetoothOp.removeHistoryRecord(bluetoothDevice.getAddress(), new OnHistoryRecordCallback() {
            @Override
            public void onSuccess(HistoryRecord record) {
                Log.v(TAG,"解除历史绑定设备成功;");
                mBluetoothOp.disconnectBLEDevice(bluetoothDevice);
                clearDevice();
                mBleService.bleGattDisConnected(bluetoothDevice.getAddress());
            }

            @Override
            public void onFailed(int code, String message) {
                Log.e(TAG,"解除历史绑定设备失败;");
            }
        });
    }

    /**
     * Returns 1 for a device connected over SPP and 0 for one connected otherwise. For an
     * unconnected device it returns the type saved in its history record, falling back to 0 when
     * there is no record or the device is null.
     */
    public int getCacheConnectWay(BluetoothDevice device) {
        int cacheWay = 0;
        if (device == null) return cacheWay;
        if (mBluetoothOp.isConnectedDevice(device)) {
            if (mBluetoothOp.isConnectedSppDevice(device)) {
                cacheWay = 1;
            }
        } else {
            HistoryRecord historyRecord = mBluetoothOp.getHistoryRecord(device.getAddress());
            if (historyRecord != null) {
                cacheWay = historyRecord.getConnectType();
            }
        }
        return cacheWay;
    }


    /**
     * Also the write path for the auth helper's packets during authentication.
     */
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        return mBluetoothOp.sendDataToDevice(device, data);
    }

    @Override
    public void disconnect(String address, boolean force) {
        // Delegates to unbindMyDevice(), which removes the history record of the device recorded
        // by connectDevice() or callbackDeviceConnected() before disconnecting it.
        unbindMyDevice();
    }

    /**
     * When the device is not connected, the manager has nothing to disconnect. The disconnected
     * status is then published directly, which also drops the auth entry and clears the in-flight
     * flag.
     */
    public void disconnectDevice(BluetoothDevice device) {
        if (device == null) return;
        if (isConnectedBtDevice(device)) {
            mBluetoothOp.disconnectBtDevice(device);
        } else {
            publishDeviceConnectionStatus(device, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    /**
     * Lazily falls back to the manager's connected device, and may still return null.
     */
    public BluetoothDevice getBluetoothDevice(){
        if (bluetoothDevice == null)
            bluetoothDevice=mBluetoothOp.getConnectedDevice();
        return bluetoothDevice;
    }

    /**
     * Same test as isDevAuth(), but a null device is rejected.
     */
    public boolean isAuthDevice(BluetoothDevice device) {
        return device != null && (!mBluetoothOp.getBluetoothOption().isUseDeviceAuth() || isDevAuth(device.getAddress()));
    }

    private boolean isDevAuth(String address) {
        if (!mBluetoothOp.getBluetoothOption().isUseDeviceAuth()) return true;
        Boolean value = mAuthDeviceMap.get(address);
        // A missing entry reads as false.
        return value != null && value;
    }

    private void setDevAuth(BluetoothDevice device, boolean auth) {
        if (device == null) return;
        mAuthDeviceMap.put(device.getAddress(), auth);
    }

    private void removeDevAuth(String address) {
        mAuthDeviceMap.remove(address);
    }

    private void publishDeviceConnectionStatus(BluetoothDevice device, int status) {
        // The watch manager receives the status converted by RcspUtil, while listeners receive the
        // raw profile state.
        int appStatus = RcspUtil.changeConnectStatus(status);
        JLWatchManager.getInstance().notifyBtDeviceConnection(device, appStatus);
        mBtEventCbManager.onConnection(device, status);
        // On disconnect the auth entry is dropped, so a reconnection must authenticate again, and the
        // in-flight flag is cleared, so a later connect() is not refused.
        if (status == BluetoothProfile.STATE_DISCONNECTED && device != null) {
            mIsConnecting = false;
            removeDevAuth(device.getAddress());
            mBleService.bleGattDisConnected(device.getAddress());

        }
    }

    private void callbackDeviceConnected(BluetoothDevice device) {
        if (device == null) return;
        publishDeviceConnectionStatus(device, BluetoothProfile.STATE_CONNECTED);
        // The connected device replaces the one recorded in connectDevice() (an SPP device, or one
        // connected from history or fast connect), because initConnected() reports this field.
        bluetoothDevice=device;
        initConnected();
    }

    /**
     * A connected status goes through the auth check; every other status is published as it is.
     */
    private final BluetoothEventCallback mBtEventCallback = new BluetoothEventCallback() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            Log.i(TAG,"onConnection >>> status = " + status + " 设备: "+ device.getAddress() + " == "+device.getType());
            if (status == BluetoothProfile.STATE_CONNECTED) {
                handleDeviceConnectedEvent(device,"onConnection");
            } else {
                publishDeviceConnectionStatus(device, status);
            }
        }

        @Override
        public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
            if (serviceUuid.equals(mBluetoothOp.getBluetoothOption().getBleServiceUUID())) {
                if (characteristicUuid.equals(mBluetoothOp.getBluetoothOption().getBleNotificationUUID())) {
                    handleReceiveRawData(device, data);
                }
            }
        }

        @Override
        public void onError(ErrorInfo error) {
            mBtEventCbManager.onError(error);
        }
    };
    /**
     * When device auth is on, this runs twice per connection. The first call, from onConnection,
     * finds the device unauthenticated, stops any earlier auth and starts a new one. The second
     * call, from onAuthSuccess, finds it authenticated and reports it connected. If auth cannot
     * start, the device is disconnected.
     */
    private void handleDeviceConnectedEvent(BluetoothDevice device,String from) {
        int connectWay = (mBluetoothOp.isConnectedSppDevice(device)) ? 1 : 0;
        boolean auth = isAuthDevice(device);
        Log.i(TAG,"-handleDeviceConnectedEvent- device = " + from + " / "+auth+" / "+BluetoothUtil.printBtDeviceInfo(device) + ", connectWay = " + connectWay);
        if (!auth) {//未认证
            mRcspAuth.stopAuth(device, false);
            boolean result =  mRcspAuth.startAuth(device);
            Log.w(TAG,"-handleDeviceConnectedEvent- startAuth = ");
            if (!result) {
                disconnectDevice(device);
                return;
            }
        } else {
            callbackDeviceConnected(device);
        }
    }

    /**
     * Before auth, every packet goes to the auth helper and nothing reaches the app. After auth,
     * data is passed to the watch manager, the frame parser, BleService and the listeners, in that
     * order.
     */
    private void handleReceiveRawData(BluetoothDevice device, byte[] data) {
        boolean auth = isAuthDevice(device);
        Log.w(TAG,"-handleReceiveRawData- device = " + auth +" / " + BluetoothUtil.printBtDeviceInfo(device) + ", rawData = " + CHexConverter.byte2HexStr(data));
        if (!auth) {
            mRcspAuth.handleAuthData(device, data);
        } else {
            JLWatchManager.getInstance().notifyReceiveDeviceData(device, data);
            // ZP100 frames (0xBE header) carry their type at byte 3: realtime waves 0xCB, BP result 0xCC.
            if (data.length > 0 && data[0] == (byte) 0xBE) {
                int zpType = ZP100DataParser.getInstance().getDataType(data);
                // A negative type means the frame is unrecognised, so parsing is skipped;
                // BleService is told only when parsing yields JSON.
                String zpJson = zpType < 0 ? null : ZP100DataParser.getInstance().parseData(zpType, data);
                if (zpJson != null) mBleService.onDataArriveJL(zpType, zpJson);
            }
            // BleService is given the write characteristic's UUID as the source, not the
            // notification characteristic the data arrived on.
            mBleService.bleCharacteristicChanged(mWristBand.getAddress(), mBluetoothOp.getBluetoothOption().getBleWriteUUID().toString(), data);
            mBtEventCbManager.onReceiveData(device, data);
        }
    }

    private final RcspAuth.OnRcspAuthListener mRcspAuthListener = new RcspAuth.OnRcspAuthListener() {
        @Override
        public void onInitResult(boolean isSuccess) {
            //RCSP初始化状态
        }

        @Override
        public void onAuthSuccess(BluetoothDevice device) {
            Log.w(TAG, "-onAuthSuccess- device : " + BluetoothUtil.printBtDeviceInfo(device));
            // The flag must be set before handleDeviceConnectedEvent() is called again; otherwise
            // isAuthDevice() would fail and start another auth.
            setDevAuth(device, true);
            handleDeviceConnectedEvent(device,"onAuthSuccess");
        }

        @Override
        public void onAuthFailed(BluetoothDevice device, int errCode, String errMsg) {
            Log.e(TAG, "-onAuthFailed- device : " + BluetoothUtil.printBtDeviceInfo(device) + ", code = " + errCode + ", message = " + errMsg);
            // Recording false keeps the device unauthenticated until the disconnect publishes its
            // status and removes the entry.
            setDevAuth(device, false);
            disconnectDevice(device);
        }
    };
}
