/*
 * Android service that picks one IBle implementation from a saved SDK type and turns BLE events
 * into in-process broadcasts. onCreate reads the type, stores the matching implementation in mBle
 * and registers a platform receiver for adapter state changes. setSDKType saves a new type and
 * swaps mBle while the service runs. Clients bind through LocalBinder, fetch the implementation
 * with getBle, and subscribe using getIntentFilter, because the overridden sendBroadcast sends
 * every event intent through LocalBroadcastManager. Shared state is the static instance, mBle, and
 * the address last set by notification or indication events.
 */
package com.melsavia.blemidautumn.bluetooth.impl;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dradavan.JLBluetoothHelper;
import com.melsavia.blemidautumn.Constants;
import com.melsavia.blemidautumn.bluetooth.BleFactory;
import com.melsavia.blemidautumn.bluetooth.IBle;
import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import java.util.UUID;

public class BleService extends Service {
	private static final String TAG = "blelib";
    /**BLE设备被发现*/
    public static final String BLE_DEVICE_FOUND = "com.melsavia.sdk.ble.device_found";
    /**BLE设备不支持*/
    public static final String BLE_NOT_SUPPORTED = "com.melsavia.sdk.ble.not_supported";
    /**BLE没找到蓝牙适配器*/
    public static final String BLE_NO_BT_ADAPTER = "com.melsavia.sdk.ble.no_bt_adapter";
    /**BLE设备已断开*/
    public static final String BLE_GATT_DISCONNECTED = "com.melsavia.sdk.ble.gatt_disconnected";
    /**BLE设备已连接*/
    public static final String BLE_GATT_CONNECTED = "com.melsavia.sdk.ble.gatt_connected";
    /**BLE设备的服务已被发现*/
    public static final String BLE_SERVICE_DISCOVERED = "com.melsavia.sdk.ble.service_discovered";
    /**BLE的CharacteristicRead*/
    public static final String BLE_CHARACTERISTIC_READ = "com.melsavia.sdk.ble.characteristic_read";
    /**BLE的CharacteristicNotification*/
    public static final String BLE_CHARACTERISTIC_DISCOVERED = "com.melsavia.sdk.ble.characteristic_notification";
    /**BLE的CharacteristicWrite*/
    public static final String BLE_CHARACTERISTIC_WRITE = "com.melsavia.sdk.ble.characteristic_write";
    /**BLE的CharacteristicChanged*/
    public static final String BLE_CHARACTERISTIC_CHANGED = "com.melsavia.sdk.ble.characteristic_changed";
    /**BLE的 status abnormal*/
    public static final String BLE_STATUS_ABNORMAL = "com.melsavia.sdk.ble.status_abnormal";

    /**
     * Sent by bleConnectError257 and bleConnectError133, each with the device address under
     * EXTRA_ADDR.
     */
    public static final String BLE_CONNECT_ERROR_257 = "com.melsavia.sdk.ble.BLE_CONNECT_ERROR_257";
    public static final String BLE_CONNECT_ERROR_133 = "com.melsavia.sdk.ble.BLE_CONNECT_ERROR_133";

    /**
     * Sent by bleStartConnect with no extras.
     */
    public static final String BLE_START_CONNECT = "com.melsavia.sdk.ble.start_connect";

    /**BLE CharacteristicIndication Status*/
    public static final String BLE_CHARACTERISTIC_INDICATION = "com.melsavia.sdk.ble.characteristic_indication";
    

	/**
	 * Extra keys shared by several broadcasts. For example, EXTRA_ADDR rides on connect,
	 * disconnect, service, error, read, notification, indication, write and change events.
	 * EXTRA_STATUS rides on state change, read, indication and write events.
	 */
	public static final String EXTRA_DEVICE = "DEVICE";
	public static final String EXTRA_ADDR = "ADDRESS";
	public static final String EXTRA_CHARACTER_UUID = "CHARACTER_UUID";
    public static final String EXTRA_STATUS = "STATUS";
    public static final String EXTRA_SERVICEUUID = "SERVICE_UUID";
    public static final String EXTRA_VALUE = "VALUE";
    public static final String EXTRA_RSSI = "RSSI";
    public static final String EXTRA_SCAN_RECORD = "SCAN_RECORD";
    public static final String EXTRA_CONNECTED = "CONNECTED";
    public static final String EXTRA_NEW_STATUS = "NEW_STATUS";
    public static final String EXTRA_DATA = "DATA";
    /**
     * Holds an int source code in device-found broadcasts, such as DEVICE_SOURCE_SCAN.
     */
    public static final String EXTRA_SOURCE = "SOURCE";

    /**来自蓝牙设备被搜索时的来源类型之一*/
    public static final int DEVICE_SOURCE_SCAN = 0;

    /**sdk 没有callback的情况*/
    public static final String BLE_NO_CALLBACK = "com.melsavia.sdk.ble.BLE_NO_CALLBACK";
    /**sdk BLE状态发生改变*/
    public static final String BLE_CONNECTION_STATE_CHANGE = "com.melsavia.sdk.ble.BLE_CONNECTION_STATE_CHANGE";
    /**sdk 自动重连结束*/
    public static final String BLE_RECONNECT_TIMES_OUT = "com.melsavia.sdk.ble.BLE_RECONNECT_TIMES_OUT";

    /**
     * A single binder per service instance, returned for every bind so that clients reach this
     * object through LocalBinder.getService.
     */
    private final IBinder mBinder = new LocalBinder();

    /**
     * Filter for the receiver registered in onCreate. It listens only for adapter state changes,
     * which the system sends globally, so it goes through the platform registerReceiver and not
     * the local broadcast path.
     */
    protected IntentFilter getDeviceIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    /**
     * Clients must register this filter with LocalBroadcastManager, since sendBroadcast below
     * never reaches receivers registered on a Context.
     */
    public static IntentFilter getIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BLE_NOT_SUPPORTED);
        intentFilter.addAction(BLE_NO_BT_ADAPTER);
        intentFilter.addAction(BLE_STATUS_ABNORMAL);
        intentFilter.addAction(BLE_DEVICE_FOUND);
        intentFilter.addAction(BLE_GATT_CONNECTED);
        intentFilter.addAction(BLE_GATT_DISCONNECTED);
        intentFilter.addAction(BLE_SERVICE_DISCOVERED);
        intentFilter.addAction(BLE_CHARACTERISTIC_READ);
        intentFilter.addAction(BLE_CHARACTERISTIC_DISCOVERED);
        intentFilter.addAction(BLE_CHARACTERISTIC_WRITE);
        intentFilter.addAction(BLE_CHARACTERISTIC_CHANGED);
        intentFilter.addAction(BLE_CONNECT_ERROR_257);
        intentFilter.addAction(BLE_START_CONNECT);
        intentFilter.addAction(BLE_NO_CALLBACK);
        intentFilter.addAction(BLE_CONNECTION_STATE_CHANGE);
        intentFilter.addAction(BLE_RECONNECT_TIMES_OUT);
        return intentFilter;
    }

    /**
     * Address of the last device reported by bleCharacteristicNotification or
     * bleCharacteristicIndication; null until one of them runs.
     */
    private String mNotificationAddress;
    /**
     * Implementation chosen by the SDK type. It is null until onCreate runs and is replaced by
     * setSDKType.
     */
    private IBle mBle;
    private BluetoothDeviceReceiver receiver;
    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor UUID (0x2902), the
     * descriptor that switches notifications or indications on.
     */
    public static final UUID DESC_CCC =UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Set to the service in onCreate; null before the service is first created.
     */
    public static BleService instance;

    @Override
    public IBinder onBind(Intent intent){
    	return mBinder;
    }

    @Override
    public void onCreate() {
    	KLog.i("onStartCommand===" + "我执行了");
    	// Assigned before the implementation is chosen, so the static reference exists even when
    	// the switch returns early.
    	instance = this;
    	// The saved type picks the implementation: 1 Melsavia, 2 MTK, 3 ZG, 4 and 5 ProtoBle with
    	// type 0 or 1, 6 JL, and anything else Melsavia.
    	int sdkType = BleFactory.readSdkType(this);
    	// Case 3 and the default return early when mBle already holds that type, which also skips
    	// registering the receiver at the end.
    	switch (sdkType) {
            case 1:
                mBle = MelsaviaBle.getInstance(this);
                break;
            case 2:
                mBle = MTKBle.getInstance(this);
                break;
            case 3:
                if (mBle!=null && mBle instanceof ZGBle){
                    return;
                }
                mBle = ZGBle.getInstance(this);
                break;
            case 4:
                // ProtoBle serves both type 4 and type 5, told apart only by the setType argument:
                // 0 for type 4, 1 for type 5.
                mBle = ProtoBle.getInstance(this);
                ((ProtoBle)mBle).setType(0);
                break;
            case 5:
                mBle = ProtoBle.getInstance(this);
                ((ProtoBle)mBle).setType(1);
                break;
            case 6:
                // Obtained without the service context, unlike the other implementations.
                mBle = JLBluetoothHelper.getInstance();
                break;
            default:
                if (mBle!=null && mBle instanceof MelsaviaBle){
                    return;
                }
                mBle = MelsaviaBle.getInstance(this);
                break;
    	}
    	IntentFilter intentFilter = getDeviceIntentFilter();
    	receiver = new BluetoothDeviceReceiver();
    	// Uses the platform registerReceiver, not the local path, and onDestroy unregisters this
    	// same object.
    	registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Saves the type before switching, so it persists for the next onCreate even when an early
     * return leaves mBle unchanged. The context is used only for saving; implementations are built
     * with this service. Example: calling with 3 while mBle is already a ZGBle saves 3 and returns
     * without touching the queue.
     */
    public void setSDKType(Context context,int sdkType){
        BleFactory.saveSdkType(context, sdkType);
        switch (sdkType) {
            case 1:
                mBle = MelsaviaBle.getInstance(this);
                break;
            case 2:
                mBle = MTKBle.getInstance(this);
                break;
            case 3:
                if (mBle!=null && mBle instanceof ZGBle){
                    return;
                }
                mBle = ZGBle.getInstance(this);
                break;
            case 4:
                mBle = ProtoBle.getInstance(this);
                ((ProtoBle)mBle).setType(0);
                break;
            case 5:
                mBle = ProtoBle.getInstance(this);
                ((ProtoBle)mBle).setType(1);
                break;
            case 6:
                mBle = JLBluetoothHelper.getInstance();
                break;
            default:
                // Same early return for an already active Melsavia instance. Cases 1, 2, 4, 5 and 6
                // always replace mBle and clear the queue, even when the type has not changed.
                if (mBle!=null && mBle instanceof MelsaviaBle){
                    return;
                }
                mBle = MelsaviaBle.getInstance(this);
                break;
        }

        // Pending background tasks are discarded only when the switch finishes without returning.
        BackgroundThreadManager.getInstance().clearQueue(); // 清除队列
    }

    /**
     * Binder for clients in the same process. getService returns this service, so callers can use
     * getBle and setSDKType directly.
     */
    public class LocalBinder extends Binder {
		public BleService getService() {
            return BleService.this;
        }
    }

    /**手机硬件不支持BLE*/
    protected void bleNotSupported() {
        sendBroadcast(new Intent(BLE_NOT_SUPPORTED));
    }

    /**没有BLE蓝牙适配器*/
    protected void bleNoBtAdapter() {
        sendBroadcast(new Intent(BLE_NO_BT_ADAPTER));
    }

    /**
     * 获取IBle对象
     * @return 返回当前sdk type的IBle对象
     */
    public IBle getBle(){
        return mBle;
    }

    /**一个蓝牙设备被发现*/
    protected void bleDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, int source) {
        // Carries the scanned device, its RSSI, the scan record bytes and a source code such as
        // DEVICE_SOURCE_SCAN.
        Intent intent = new Intent(BLE_DEVICE_FOUND);
        intent.putExtra(EXTRA_DEVICE, device);
		intent.putExtra(EXTRA_RSSI, rssi);
		intent.putExtra(EXTRA_SCAN_RECORD, scanRecord);
		intent.putExtra(EXTRA_SOURCE, source);
        sendBroadcast(intent);
    }

    /**
     * 设备已连接
     * @param device 设备
     */
    public void bleGattConnected(BluetoothDevice device) {
		Intent intent = new Intent(BLE_GATT_CONNECTED);
		intent.putExtra(EXTRA_DEVICE, device);
		// The device must be non-null, since getAddress is called on it. Disconnect events carry
		// only this address string, not the device.
		intent.putExtra(EXTRA_ADDR, device.getAddress());
        sendBroadcast(intent);
    }

    /**
     * BLE 状态发生了变化
     */
    protected void bleConnectionStateChanged(int status,int newStatus) {
        // Both ints are passed through unchanged under EXTRA_STATUS and EXTRA_NEW_STATUS.
        Intent intent = new Intent(BLE_CONNECTION_STATE_CHANGE);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_NEW_STATUS, newStatus);
        sendBroadcast(intent);
    }

    /**
     * SDK 自动重连失败的回调
     */
    protected void sdkAutoReconnectTimesOut() {
        sendBroadcast(new Intent(BLE_RECONNECT_TIMES_OUT));
    }

    /**
     * 设备已断开连接
     * @param addr 设备地址
     */
    public void bleGattDisConnected(final String addr) {
        Intent intent = new Intent(BLE_GATT_DISCONNECTED);
        intent.putExtra(EXTRA_ADDR, addr);
        sendBroadcast(intent);
    }

    /**
     * 发现服务
     * @param address 设备地址
     * @param service 服务句柄
     */
    protected void bleServiceDiscovered(final String address, final UUID service) {
        KLog.d("bleServiceDiscovered : "+address);
        Intent intent = new Intent(BLE_SERVICE_DISCOVERED);
        intent.putExtra(EXTRA_ADDR, address);
        // Sent as a string, so a null service throws here before anything is broadcast.
        intent.putExtra(EXTRA_SERVICEUUID, service.toString());
        sendBroadcast(intent);
    }

    /**
     * 连接错误值是257的回调
     */
    protected void bleConnectError257(String address){
        KLog.d("bleConnectedError257 : "+address);
        Intent intent = new Intent(BLE_CONNECT_ERROR_257);
        intent.putExtra(EXTRA_ADDR, address);
        sendBroadcast(intent);
    }

    /**
     * 连接错误值是133的回调
     */
    protected void bleConnectError133(String address){
        KLog.d("bleConnectedError257 : "+address);
        Intent intent = new Intent(BLE_CONNECT_ERROR_133);
        intent.putExtra(EXTRA_ADDR, address);
        sendBroadcast(intent);
    }


    /**
     * Characteristic读取数据
     */
    protected void bleCharacteristicRead(String address, final String characteristic,final int status,byte[] value,BluetoothGattCharacteristic characteristicBLE) {
        Intent intent = new Intent(BLE_CHARACTERISTIC_READ);
        // characteristicBLE is dereferenced on every call, so it must be non-null. For the
        // heart-rate characteristic, the intent carries only EXTRA_HEART, without address, UUID,
        // status or value. The number is read from the characteristic's own stored value, not from
        // the value argument.
        if (Constants.R1UUID.BAND_CHARACTERISTIC_NEW_NOTIFY.equals(characteristicBLE.getUuid())){
            // Bit 0 of the value's flags byte selects an 8-bit or 16-bit heart rate.
            int flag = characteristicBLE.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            int format;
            if ((flag & 0x01) != 0) {
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
                KLog.d("Heart rate format UINT16.");
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
                KLog.d("Heart rate format UINT8.");
            }
            // Example: the value 00 48 gives 72 as UINT8 at offset 1, and 01 48 00 gives 72 as a
            // little-endian UINT16. If the value is too short for the chosen format, getIntValue
            // returns null and unboxing it throws.
            final int heartRate = characteristicBLE.getIntValue(format, 1);
            KLog.d(String.format("Received heart rate: %d", heartRate));
            intent.putExtra(EXTRA_HEART,String.valueOf(heartRate));
        } else {
            intent.putExtra(EXTRA_ADDR, address);
            intent.putExtra(EXTRA_CHARACTER_UUID, characteristic);
            intent.putExtra(EXTRA_STATUS, status);
            intent.putExtra(EXTRA_VALUE, value);
        }
        sendBroadcast(intent);
    }


    /**
     * Decimal string of the heart rate, such as "72". It is sent by the heart-rate branch of
     * bleCharacteristicRead and by bleCharacteristicChangedR1Heart.
     */
    public static final String EXTRA_HEART = "EXTRA_HEART";

    public void  bleStartConnect(){
        Intent intent = new Intent(BLE_START_CONNECT);
        sendBroadcast(intent);
    }


    /**Characteristic通知使能设置*/
    protected void bleCharacteristicNotification(String address, UUID characteristic,boolean connected) {
        Intent intent = new Intent(BLE_CHARACTERISTIC_DISCOVERED);
        intent.putExtra(EXTRA_ADDR, address);
        intent.putExtra(EXTRA_CHARACTER_UUID, characteristic.toString());
        intent.putExtra(EXTRA_CONNECTED, connected);
        sendBroadcast(intent);
        // Notification and indication events both overwrite the stored address, so
        // getNotificationAddress reports whichever ran last.
        setNotificationAddress(address);
    }

    /**特征 Indication 操作后的状态*/
    protected void bleCharacteristicIndication(String address, String characteristic,int status) {
        Intent intent = new Intent(BLE_CHARACTERISTIC_INDICATION);
        intent.putExtra(EXTRA_ADDR, address);
        intent.putExtra(EXTRA_CHARACTER_UUID, characteristic);
        intent.putExtra(EXTRA_STATUS, status);
        sendBroadcast(intent);
        setNotificationAddress(address);
    }


    
    /**写characteristic操作后的状态*/
    protected void bleCharacteristicWrite(final String address, final String characteristic, final int status, final byte[] data) {
        Intent intent = new Intent(BLE_CHARACTERISTIC_WRITE);
        intent.putExtra(EXTRA_ADDR, address);
        intent.putExtra(EXTRA_CHARACTER_UUID, characteristic);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_DATA, data);
        sendBroadcast(intent);
    }
    
    /**通知收到数据*/
    public void bleCharacteristicChanged(final String address, final String characteristic, final byte[] value) {
        Intent intent = new Intent(BLE_CHARACTERISTIC_CHANGED);
        intent.putExtra(EXTRA_ADDR, address);
        intent.putExtra(EXTRA_CHARACTER_UUID, characteristic);
        // The raw bytes are passed as given, while bleCharacteristicChangedR1Heart sends a parsed
        // number under the same action.
        intent.putExtra(EXTRA_VALUE, value);
        sendBroadcast(intent);
    }

    /**R1心跳数据特殊处理*/
    public void bleCharacteristicChangedR1Heart(final String address, final BluetoothGattCharacteristic characteristic) {
        // Shares the BLE_CHARACTERISTIC_CHANGED action with bleCharacteristicChanged but sends no
        // EXTRA_VALUE, so receivers must look for EXTRA_HEART.
        Intent intent = new Intent(BLE_CHARACTERISTIC_CHANGED);
        intent.putExtra(EXTRA_ADDR, address);
        // Stored as a UUID object rather than a string, so it must be read with
        // getSerializableExtra; getStringExtra gives null for it.
        intent.putExtra(EXTRA_CHARACTER_UUID, characteristic.getUuid());

        // Bit 0 of the value's flags byte selects an 8-bit or 16-bit heart rate.
        int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        int format;
        if ((flag & 0x01) != 0) {
            format = BluetoothGattCharacteristic.FORMAT_UINT16;
            KLog.d("Heart rate format UINT16.");
        } else {
            format = BluetoothGattCharacteristic.FORMAT_UINT8;
            KLog.d("Heart rate format UINT8.");
        }
        // Same flag-driven parsing as in bleCharacteristicRead, with the same minimum value
        // length.
        final int heartRate = characteristic.getIntValue(format, 1);
        KLog.d(String.format("Received heart rate: %d", heartRate));
        intent.putExtra(EXTRA_HEART,String.valueOf(heartRate));
        sendBroadcast(intent);
    }

    /**
     * 捷里硬件数据到来回调
     */
    public void onDataArriveJL(int infoType,String info){
        // Uses literal action and extra names that getIntentFilter does not list, so receivers
        // need their own filter. The value 6 matches the JL case of the SDK type switch.
        Intent intent = new Intent("com.melsavia.app.ON_DATA_ARRIVED");
        intent.putExtra("com.melsavia.app.BLE_SDK_TYPE",6);
        intent.putExtra("com.melsavia.app.BLE_DATA_TYPE",infoType);
        intent.putExtra("com.melsavia.app.BLE_ARRIVED_DATA",info);
        sendBroadcast(intent);
    }

    protected void bleStatusAbnormal(final String value) {
        Intent intent = new Intent(BLE_STATUS_ABNORMAL);
        // A string goes under EXTRA_VALUE here, where other events put byte arrays, so read it
        // with getStringExtra.
        intent.putExtra(EXTRA_VALUE,value);
        sendBroadcast(intent);
    }

    public void bleNoCallback(){
        sendBroadcast(new Intent(BLE_NO_CALLBACK));
    }

    protected String getNotificationAddress() {
        return mNotificationAddress;
    }

    protected void setNotificationAddress(String mNotificationAddress) {
        this.mNotificationAddress = mNotificationAddress;
    }

    @Override
    public void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
