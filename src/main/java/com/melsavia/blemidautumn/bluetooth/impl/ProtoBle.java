/*
 * Manages one Bluetooth LE link to a band for a BleService. It connects, discovers services,
 * enables notifications, writes commands, and turns incoming notifications back into checked
 * messages for the service. The single instance from getInstance(service) keeps a map of
 * BluetoothGatt objects keyed by address, plus one GATT callback whose events drive the flags
 * mIsConnecting, mIsConnected, needSend and mConnectTime. After a connect, onConnectionStateChange
 * starts discovery, and onServicesDiscovered queues notification setups that run one at a time
 * through mDescriptorList and a PublishSubject. A disconnect either closes every gatt or schedules
 * a retry through handler runnables, and a scan result reported to addressScanOk leads back to
 * connect.
 */
package com.melsavia.blemidautumn.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.melsavia.blemidautumn.Constants;
import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.task.BleWriteDataTask;
import com.melsavia.blemidautumn.task.ITask;
import com.melsavia.blemidautumn.utils.BluetoothUtils;
import com.melsavia.blemidautumn.utils.ThreadUtils;
import com.melsavia.blemidautumn.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ProtoBle extends AbsBle implements ScanAddressBack {

    private final static String TAG = "ProtoBle";


    /**
     * Plain value holder; nothing in this class reads it apart from getType.
     */
    private int type;
    /**
     * Controls whether a non-forced disconnect is reported to the service through
     * bleGattDisConnected; see the condition in disconnect(address, force).
     */
    private boolean needSend = true;
    private boolean defaultType = true;
    /**
     * Chooses how beginAutoConnectDevice retries: true means scan again through
     * mReconnectRunnable, false means reuse the retained gatt. It is cleared once a connection
     * succeeds and in bleIsClose.
     */
    private boolean isNeedReconnect;
    /**
     * Incremented by each connect(address) call and reset to zero on a successful connection.
     * mReconnectRunnable stops retrying once it reaches 3, and disconnect treats the value 1
     * specially.
     */
    private int mConnectTime;
    private BleService mService;
    /**
     * The instance is stored here by the constructor itself, so getInstance() without a service
     * returns null until the first getInstance(service) call.
     */
    private static ProtoBle protoBle;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private ProtoBle(BleService service) {
        super(service);
        protoBle = this;
        mService = service;
        mBluetoothGatts = new HashMap<>();
        // The subject carries the enable flag for the next descriptor write. Values arrive from
        // setCharacteristicNotification, onDescriptorWrite and writeDescriptor.
        mWriteDescriptorSubject = PublishSubject.create();

        // Each value pushed into the subject writes the descriptor of the queue head, if any. The
        // head stays in the queue until onDescriptorWrite or a refused write removes it.
        mWriteDescriptorSubject.subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(enable -> {
                    if (!mDescriptorList.isEmpty())
                        writeDescriptor(mDescriptorList.getFirst(), enable);
                });

    }

    public static ProtoBle getInstance() {
        return protoBle;
    }

    /**
     * Double-checked creation. Later calls ignore the service argument and return the existing
     * instance.
     */
    public static ProtoBle getInstance(BleService service) {
        if (protoBle == null)
            synchronized (ProtoBle.class) {
                if (protoBle == null)
                    protoBle = new ProtoBle(service);
            }
        return protoBle;
    }


    /**
     * Sole callback passed to every connectGatt call. Its three fields hold the state for
     * reassembling a notify message split across several packets.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        // True after a start packet held a whole message. A continuation packet then arriving is
        // discarded rather than appended.
        boolean isDataOver = false;
        // Payload length taken from the current start packet, excluding the 8-byte header.
        int length = 0;
        // Bytes gathered so far for the current message, header included. It is emptied after each
        // complete message.
        byte[] newByte = new byte[0];

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            String address = gatt.getDevice().getAddress();
            // Cancels the 60-second discovery timeout that onConnectionStateChange armed.
            ThreadUtils.cancel(mDiscoverServiceTimeoutRunnable);
            KLog.file("address " + address + " status "
                    + status);

            if (status != BluetoothGatt.GATT_SUCCESS) {
                disconnect(address, true);
                return;
            }
            mIsConnecting = false;
            List<BluetoothGattService> services;
            // Reuses the characteristic list if it has entries, otherwise creates it. disconnect
            // sets it to null, so after a disconnect a new list is made here.
            if (characteristics != null && characteristics.size() > 0) {
                characteristics.clear();
            } else {
                characteristics = new ArrayList<>();
            }
            services = gatt.getServices();
            // The first pass only collects the DFU service characteristics. These are added before
            // the main service's, so a lookup by UUID can find the DFU characteristic later.
            for (BluetoothGattService bluetoothGattService : services) {
                if (bluetoothGattService.getUuid().equals(Constants.ProtoBufBUUID.BAND_PROTO_DFU_SERVICE_UUID)) {
                    characteristics.addAll(bluetoothGattService.getCharacteristics());
                    break;
                }
            }
            // Heart rate and running speed services just get notifications queued. Finding the
            // main service hands off to searchCharacteristicByUUid and ends the method.
            for (BluetoothGattService bluetoothGattService : services) {
                KLog.d("onServicesDiscovered----" + bluetoothGattService.getUuid());
                if (bluetoothGattService.getUuid().equals(Constants.ProtoBufBUUID.SERVICE_HEART_RATE)) {
                    BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(Constants.ProtoBufBUUID.CHARACTERISTIC_HEART_RATE_MEASUREMENT);
                    setCharacteristicNotification(characteristic, true);
                } else if (bluetoothGattService.getUuid().equals(Constants.ProtoBufBUUID.SERVICE_RUNNING_SPEED_AND_CADENCE)) {
                    BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(Constants.ProtoBufBUUID.CHARACTERISTIC_LOCATION_AND_SPEED);
                    setCharacteristicNotification(characteristic, true);
                } else if (bluetoothGattService.getUuid().equals(Constants.ProtoBufBUUID.BAND_SERVICE_MAIN_UUID)) {
                    KLog.i("====sdk-type-protobuf==="+bluetoothGattService.getUuid());
                    KLog.file("====sdk-type-protobuf==="+bluetoothGattService.getUuid());
                    mService.bleServiceDiscovered(address, bluetoothGattService.getUuid());
                    characteristics.addAll(bluetoothGattService.getCharacteristics());
                    searchCharacteristicByUUid();
                    return;
                }
            }
            // Reached only when no main service was found. The forced disconnect closes all gatts
            // and reports the disconnect.
            needSend = true;
            disconnect();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Completes the head of the descriptor queue and starts the next entry. The subject is
            // fed true, so later entries in the queue are always written as enabled.
            if (!mDescriptorList.isEmpty()) {
                BluetoothGattCharacteristic characteristic = mDescriptorList.removeFirst();
                KLog.i("onDescriptorWrite " + characteristic.getUuid());
                KLog.file("onDescriptorWrite " + characteristic.getUuid());
                if (!mDescriptorList.isEmpty())
                    mWriteDescriptorSubject.onNext(true);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            if (Constants.ProtoBufBUUID.BAND_CHARACT_NOTIFY_UUID.equals(characteristic
                    .getUuid())) {
                byte[] data = characteristic.getValue();
                KLog.i("onCharacteristicChanged:"+"大小： " + data.length + " // " + Util.bytesToString(data));

                // A packet starting with 'D','T' begins a message. The 8-byte header holds the
                // payload length as little-endian bytes 2 and 3, and the CRC16 as bytes 4 (low)
                // and 5 (high), computed over everything after byte 8.
                if (data[0] == 'D' && data[1] == 'T') { //认为是开始的包
                    // For example, data[2]=0x10 and data[3]=0x00 give length 16.
                    length = (data[3] & 0xff) << 8 | (data[2] & 0xff);
                    KLog.i("length:" + length);
                    // Example with length 16: a 24-byte packet gives 24-8=16 and is complete here.
                    // A 20-byte packet gives 12, so it is kept and more packets are awaited.
                    if (data.length - 8 >= length) {
                        isDataOver = true;
                        newByte = Arrays.copyOfRange(data, 0, data.length);
                        KLog.d("不用拆分---" + Util.bytesToString(newByte, false));

                        int crc16 = Util.crc16Modem(Arrays.copyOfRange(data, 8, data.length)); //int值crc16
                        byte crc1 = (byte) ((crc16 & 0xff00) >> 8);               //高字节
                        byte crc2 = (byte) (crc16 & 0xff);          //低字节

                        // A message whose CRC does not match is dropped silently, and the buffer
                        // is cleared either way.
                        if (crc1 == newByte[5] && crc2 == newByte[4]) { //表示数据校验成功
                            KLog.d("校验成功");
                            parseData(characteristic.getUuid(), newByte);
                        }
                        newByte = new byte[0];
                    } else {
                        isDataOver = false;   //表示后续有包
                        newByte = Arrays.copyOfRange(data, 0, data.length);
                    }
                } else {
                    // A continuation is appended only while a split message is open.
                    if (!isDataOver) {

                        KLog.d("newbyte", "" + newByte.length);
                        newByte = Util.concat(newByte, data);   //合并数据
                        // Only an exact total completes the message. Continuing the example, a
                        // 20-byte start packet plus a 4-byte continuation gives 24-8=16. A total
                        // that overshoots stays buffered until the next start packet replaces it.
                        if (newByte.length - 8 == length) {
                            int crc16 = Util.crc16Modem(Arrays.copyOfRange(newByte, 8, newByte.length));
                            byte crc1 = (byte) ((crc16 & 0xff00) >> 8);               //高字节
                            byte crc2 = (byte) (crc16 & 0xff);          //低字节

                            if (crc1 == newByte[5] && crc2 == newByte[4]) { //表示数据校验成功
                                KLog.d("ble", "校验成功");
                                parseData(characteristic.getUuid(), newByte);
                            }
                            newByte = new byte[0];
                        }
                    } else {
                        newByte = new byte[0];
                    }
                }
            } else if (Constants.ProtoBufBUUID.CHARACTERISTIC_HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
                onHeartRateMeasurementChanged(characteristic);
            }

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            KLog.d("onCharacteristicWrite " + gatt.getDevice().getAddress() + " status " + status + " datas " + Util.bytesToString(characteristic.getValue()));
            // The current background task is removed on every write callback, failed or not. Only
            // successful writes are reported to the service.
            BackgroundThreadManager.getInstance().removeTask();
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            mService.bleCharacteristicWrite(gatt.getDevice().getAddress(), characteristic
                    .getUuid().toString(), status, characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            KLog.d("onCharacteristicRead: " + gatt.getDevice().getAddress() + " status " + status);
            // Failed reads are dropped without notifying the service.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            mService.bleCharacteristicRead(gatt.getDevice().getAddress(), characteristic
                    .getUuid().toString(), status, characteristic.getValue(), characteristic);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            // Any state callback cancels the 30-second connect timeout armed in connect(address)
            // and any pending discovery timeout.
            mHandler.removeCallbacks(mTimeoutRunnable);
            ThreadUtils.cancel(mDiscoverServiceTimeoutRunnable);
            KLog.file("address " + address + " status "
                    + status + " newState " + newState);
            KLog.e("onConnectionStateChange-guan-address " + address + " status "
                    + status + " newState " + newState);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // Wakes a thread blocked in waitFor before tearing the link down.
                notifyMyAll();
                mIsConnected = false;
                needSend = true;

                // Status GATT_FAILURE is reported to the service and closes all gatts. Other error
                // statuses keep the gatt and schedule a retry through beginAutoConnectDevice.
                if (status == BluetoothGatt.GATT_FAILURE) {
                    mService.bleConnectError257(address);
                    disconnect(address, true);
                } else {
                    disconnect(address, false);
                }


                return;
            }
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                mIsConnected = true;
                mConnectTime = 0;
                mHandler.removeCallbacks(mReconnectRunnable);
                mService.bleGattConnected(gatt.getDevice());

                isNeedReconnect = false;
                // Blocks this callback thread for up to 2 s on mLock before discovery. Only
                // notifyMyAll, which runs on failure or disconnect, ends the wait early.
                waitFor(2000);
                boolean re = gatt.discoverServices();
                KLog.file("discoverServices : " + re);
                // Discovery must answer within 60 s, or mDiscoverServiceTimeoutRunnable forces a
                // disconnect. A refused discovery forces a disconnect at once.
                if (re)
                    ThreadUtils.postDelay(mDiscoverServiceTimeoutRunnable, 60000);
                else
                    disconnect();
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                mIsConnected = false;
                needSend = true;
                notifyMyAll();
                // A normal link loss uses the non-forced path, so the gatt is kept for a
                // reconnect.
                disconnect(address, false);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);

            KLog.i("guan", "mtu 的大小: " + mtu + " ==status: " + status);
        }

        // Reads the Heart Rate Measurement layout: bit 0 of the flags byte selects a one-byte or
        // two-byte rate at offset 1.
        private void onHeartRateMeasurementChanged(final BluetoothGattCharacteristic characteristic) {
            // This is the Heart Rate Measurement profile. Parse the data according to the specs.
            int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            int format;
            if ((flags & 0x01) == 0) {
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
            }
            final int heartRate = characteristic.getIntValue(format, 1);
            parseHeartData(heartRate);
        }

    };

    /**
     * Starts a GATT connection to one address and records the gatt under that address. It returns
     * false when Bluetooth is off or connectGatt gives null.
     */
    private boolean connect(String address) {

        BackgroundThreadManager.getInstance().setWriteUnbind(false);
        if (!BluetoothUtils.isEnabledBluetooth(mService)) {
            KLog.file("蓝牙不可用");
            mIsConnecting = false;
            return false;
        }
        mIsConnecting = true;
        stopScan();

        // Each attempt counts toward the limit of 3 checked by mReconnectRunnable.
        mConnectTime++;
        mWriteErrorCount = 0;
        // Paired with the wakeUp call that searchCharacteristicByUUid posts once the write
        // characteristic is found.
        BackgroundThreadManager.getInstance().needWait();
        KLog.i("connect threadId = " + Thread.currentThread().getId() + "   name:"+Thread.currentThread().getName()+"  +++ CONNECT 设备:   address : " + address);
        mHandler.removeCallbacks(mTimeoutRunnable);
        // If no onConnectionStateChange arrives within 30 s, mTimeoutRunnable gives up on the
        // attempt.
        mHandler.postDelayed(mTimeoutRunnable, 1000 * 30);

        BluetoothGatt gatt = connectGatt(mBtAdapter.getRemoteDevice(address));
        KLog.file("p con--" + address + "-" + (gatt == null));
        if (gatt == null) {
            KLog.file("gatt = null");
            mBluetoothGatts.remove(address);
            return false;
        } else {
            KLog.file("gatt != null");
            mBluetoothGatts.put(address, gatt);
            KLog.file("licl" + mBluetoothGatts.get(address));
            return true;
        }
    }

    /**
     * Starts a connection to the bound band unless one is already running or up. It returns true
     * even when the inner connect(address) fails.
     */
    @Override
    public boolean connect() {
        KLog.file("mIsConnecting : " + mIsConnecting + "  mIsConnected : " + mIsConnected+" mWristBand"+mWristBand);
        KLog.d("mIsConnecting : " + mIsConnecting + "  mIsConnected : " + mIsConnected+" mWristBand"+mWristBand);
        if (isConnecting() || isConnected()) {
            return false;
        }

        if (!BluetoothUtils.isEnabledBluetooth(mService)) {
            KLog.file("蓝牙不可用");
            mIsConnecting = false;
            return false;
        }

        mHandler.removeCallbacks(mReconnectRunnable);
        mHandler.removeCallbacks(mConnectRunnable);

        if (null == mWristBand) {
            return false;
        }
        // With needSend false and mConnectTime becoming 1 in connect(address), a failure of this
        // first attempt is not reported unless it is forced.
        mConnectTime = 0;
        needSend = false;
        mService.bleStartConnect();
        connect(mWristBand.getAddress());

        return true;
    }

    public void disconnect() {
        if (mWristBand != null)
            disconnect(mWristBand.getAddress(), true);
    }

    /**
     * Retries by scanning. A found device comes back through addressScanOk, which runs
     * mConnectRunnable and so connect(address).
     */
    private void reconnect() {

        // An unbind write in progress ends reconnecting and drops the bound band.
        if (BackgroundThreadManager.getInstance().isWriteUnbind()) {
            mWristBand = null;
            return;
        }

        if (isConnected() || isConnecting()) {
            return;
        }

        //判断当前时间距上次扫描时间是否有12s，
        if (System.currentTimeMillis() - mLastScanTime < 12000) {
            needSend = false;
            disconnect();  //断开蓝牙连接
            mHandler.removeCallbacks(mReconnectRunnable);
            mHandler.postDelayed(mReconnectRunnable, 1000);
        }

            //      重连
            KLog.i( "=====================reconnect()");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.i( "=====================重连");
                startScan(false);
            }
        });
        mHandler.removeCallbacks(mReconnectRunnable);
        // Rechecks after 5 s. mReconnectRunnable calls this again only while mConnectTime is below
        // 3.
        mHandler.postDelayed(mReconnectRunnable, 5000);
    }


    /**
     * Always connects with autoConnect false. On Android 5.0 to 5.1 the four-argument connectGatt
     * is called by reflection with transport 2, the LE transport, and any failure falls back to
     * the three-argument call. From Android 6.0 the public TRANSPORT_LE overload is used.
     */
    private BluetoothGatt connectGatt(BluetoothDevice device) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return device.connectGatt(mService, false, mGattCallback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Method connect = device.getClass().getMethod("connectGatt", Context.class, boolean.class, BluetoothGattCallback.class, Integer.TYPE);
                return (BluetoothGatt) connect.invoke(device, mService, false, mGattCallback, 2);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return device.connectGatt(mService, false, mGattCallback);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return device.connectGatt(mService, false, mGattCallback);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return device.connectGatt(mService, false, mGattCallback);
            } catch (Exception e) {
                return device.connectGatt(mService, false, mGattCallback);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return device.connectGatt(mService, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            return device.connectGatt(mService, false, mGattCallback);
        }
    }

    /**
     * A refused discovery request forces a disconnect and marks it to be reported.
     */
    @Override
    public boolean discoverServices(String address) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        if (gatt == null)
            return false;
        boolean re = gatt.discoverServices();
        if(!re) {
            needSend = true;
            disconnect(address, true);
        }
        return re;
    }

    /**
     * Each entry is removed from the map before it is closed. An exception ends the loop, and the
     * entries not yet reached stay in the map.
     */
    public void closeAllGatt() {
        try {
            if (mBluetoothGatts == null) {
                return;
            }
            Iterator<Map.Entry<String, BluetoothGatt>> iterator = mBluetoothGatts.entrySet().iterator();
            while (iterator.hasNext()) {
                BluetoothGatt value = iterator.next().getValue();
                iterator.remove();
                value.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the retry state and forces a reported disconnect. Clearing mLastScanTime makes the
     * next reconnect skip the 12-second window check.
     */
    public void bleIsClose() {

        if (mWristBand != null) {
            needSend = true;
            mConnectTime = 0;
            isNeedReconnect = false;
            mLastScanTime = 0;
            disconnect(mWristBand.getAddress(), true);
        }
    }

    /**
     * Clears the connection flags, the characteristic list and the descriptor queue. The force
     * flag decides between closing everything and keeping the gatt for an automatic retry.
     */
    @Override
    public void disconnect(String address, boolean force) {
        KLog.file("---disconnect---" + force);
        KLog.d("---disconnect---" + force);
        mIsConnecting = false;
        mIsConnected = false;
        characteristics = null;
        // Writes still queued get no onDescriptorWrite once the link is down.
        mDescriptorList.clear();

        // Parsed as (needSend && mConnectTime != 1) || force. A forced call always reports. A
        // non-forced one reports only when needSend is set and the counter is not 1, for example
        // needSend true and mConnectTime 2.
        if (needSend && mConnectTime != 1 || force) {
            KLog.d("guan 发送了断连广播-");
            mService.bleGattDisConnected(address);
        }
        KLog.d("mBluetoothGatts.containsKey? "+mBluetoothGatts.containsKey(address));
        KLog.d("licl: "+mBluetoothGatts.get(address));
        // The forced path closes this address's gatt after refreshing its cache, then closes every
        // other gatt, so the map ends empty.
        if (force) {
            if (mBluetoothGatts.containsKey(address)) {
                BluetoothGatt bluetoothGatt = mBluetoothGatts.remove(address);
                if (bluetoothGatt != null) {
                    try {
                        refreshDeviceCache(bluetoothGatt);
                        bluetoothGatt.close();
                    } catch (Exception ignored) {

                    }
                }
            }
            closeAllGatt();
        } else {
            beginAutoConnectDevice();
        }


    }

    private void beginAutoConnectDevice() {
        // A pending request from setNeedReconnect retries by scanning after 500 ms. Otherwise the
        // retained gatt reconnects after 1 s.
        if (isNeedReconnect) {
            mHandler.removeCallbacks(mReconnectRunnable);
            mHandler.postDelayed(mReconnectRunnable, 500);
        } else {
            mHandler.removeCallbacks(autoConnectRunnable);
            mHandler.postDelayed(autoConnectRunnable, 1000);
        }
    }



    @Override
    public void unbindDevice() {
        needSend = true;
        mHandler.removeCallbacks(mReconnectRunnable);
        mHandler.removeCallbacks(mConnectRunnable);
        disconnect();
        mHandler.removeCallbacks(mTimeoutRunnable);
        mIsConnecting = false;
        setWristBand(null);
    }



    /**
     * Counts refused characteristic writes since the last connect(address). Reaching 6 forces a
     * disconnect.
     */
    private int mWriteErrorCount;

    /**
     * 由于连接超时而造成连接失败的Runnable，如果在指定时间内没有收到系统回调onConnectionStateChange，
     * 将会执行这个Runnable断开连接
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mIsConnecting = false;
            disconnect();
            KLog.file("没有收到系统onConnectionStateChange回调");
            mService.bleNoCallback();
            mHandler.removeCallbacks(mReconnectRunnable);
        }
    };

    /**
     * Wakes the 2-second wait in onConnectionStateChange.
     */
    private void notifyMyAll() {
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }

    private void waitFor(long time) {
        synchronized (mLock) {
            try {
                mLock.wait(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disconnects and closes one gatt without changing any flag or notifying the service.
     */
    public synchronized void disconnect(String address) {
        if(mBluetoothGatts.containsKey(address)) {
            BluetoothGatt bluetoothGatt = mBluetoothGatts.remove(address);
            if(bluetoothGatt != null) {
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                Log.d(TAG, "执行到了设备断开的指令");
            }
        }
    }

    /**
     * 连接断开后，通过已有的gatt尝试重连
     */
    private Runnable autoConnectRunnable = new Runnable() {
        // Reconnects through the gatt kept by a non-forced disconnect. If Bluetooth is off or no
        // gatt is kept, it does nothing.
        @Override
        public void run() {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                if (mWristBand != null && mWristBand.getAddress() != null) {
                    BluetoothGatt gatt = mBluetoothGatts.get(mWristBand.getAddress());
                    if (null != gatt) {
                        gatt.connect();
                    }
                }
            }
        }
    };
    /**
     * 连接次数不超过3次时再次执行重连
     */
    private Runnable mReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // With mConnectTime at 3 or more the retry chain stops until something resets the
            // counter.
            if (mConnectTime < 3) {
                KLog.file("reconnect times : " + mConnectTime);
                reconnect();
            }
        }
    };

    private Runnable mConnectRunnable = new Runnable() {
        @Override
        public void run() {
            // A null mWristBand throws here. The catch clears the connecting flag and counter so a
            // later connect() is not blocked.
            try {
                KLog.i( " connect(mWristBand.getAddress());");
                connect(mWristBand.getAddress());
            } catch (Exception e) {
                KLog.file("connect error : " + e.toString());
                mIsConnecting = false;
                mConnectTime = 0;
            }
        }
    };

    /**
     * Armed for 60 s after discoverServices succeeds, and cancelled by onServicesDiscovered or
     * onConnectionStateChange.
     */
    private ThreadUtils.TimeTask mDiscoverServiceTimeoutRunnable = new ThreadUtils.TimeTask() {

        @Override
        protected void task() {
            KLog.file("discoverService timeout");
            disconnect();
        }
    };

    /**
     * The notify characteristic gets its notification queued. The write characteristic resets the
     * retry counter and, 1 s later, tells the service the link is ready and wakes the background
     * writer.
     */
    private void searchCharacteristicByUUid() {
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            KLog.i("searchCharacteristicByUUid---"+characteristic.getUuid().toString());
            if (Constants.ProtoBufBUUID.BAND_CHARACT_NOTIFY_UUID.equals(characteristic.getUuid())) {
                setCharacteristicNotification(characteristic, true);
            } else if (Constants.ProtoBufBUUID.BAND_CHARACT_WRITE_UUID.equals(characteristic.getUuid())) {
                mConnectTime = 0;
                mHandler.postDelayed(() -> {
                    // The band may have been unbound during the delay, so the check is repeated
                    // here.
                    if (mWristBand != null && !TextUtils.isEmpty(mWristBand.getAddress())) {
                        mService.bleCharacteristicNotification(mWristBand.getAddress(), characteristic.getUuid(), true);
                        BackgroundThreadManager.getInstance().wakeUp();
                    }
                }, 1000);
            }
        }
    }


    private void parseData(UUID uuid, byte[] data) {                     //解析返回的信息广播给应用
        // Messages shorter than the 8-byte header are not reported.
        if (data.length >= 8) { //8个字节是Proto 头部，最少是8
            mService.bleCharacteristicChanged(mWristBand.getAddress(), uuid
                    .toString(), data);
        }
    }


    /**
     * Sends the rate as one byte, so values above 255 wrap. For example, 300 becomes 44.
     */
    private void parseHeartData(int heart) {
        byte[] hearts = new byte[1];
        hearts[0] = (byte) heart;
        mService.bleCharacteristicChanged(mWristBand.getAddress(),
                Constants.ProtoBufBUUID.CHARACTERISTIC_HEART_RATE_MEASUREMENT
                        .toString(), hearts);

    }

    /**
     * Commands and voice data go as write-without-response. DFU data below uses the default write
     * with response.
     */
    public void writeDataToWristBand(byte[] data) {
        writeCharacteristicNewAPI(Constants.ProtoBufBUUID.BAND_CHARACT_WRITE_UUID, data, true);
    }

    public void writeDataToWristBandByVoice(byte[] data) {
        writeCharacteristicNewAPI(Constants.VoicePbUUID.BAND_CHARACT_WRITE_UUID, data, true);
    }

    /**
     * dfu
     */
    public void writeDfuDataToWristBand(byte[] data) {
        writeCharacteristicNewAPI(Constants.ProtoBufBUUID.BAND_PROTO_DFU_CHARACT_UUID, data, false);

    }


    /**
     * Writes silently do nothing when Bluetooth is off, no band is bound, or the characteristic or
     * gatt is missing.
     */
    public void writeCharacteristicNewAPI(final UUID uuid, final byte[] datas, boolean writeNoResponse) {
        try {
            if (!BluetoothUtils.isEnabledBluetooth(mService)) {
                return;
            }
            if (mWristBand == null) {
                return;
            }
            BluetoothGattCharacteristic characteristic = getCharacteristic(uuid);
            BluetoothGatt gatt = mBluetoothGatts.get(mWristBand.getAddress());
            if (characteristic == null || gatt == null) {
                return;
            }


            // Both SDK branches set the same write type.
            if (writeNoResponse) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                } else {
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                } else {
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                }
            }

            characteristic.setValue(datas);
            boolean re = gatt.writeCharacteristic(characteristic);
            if (re) {
                if (Constants.Debug.DEBUG) {
                    KLog.i("将数据" + Util.bytesToString(datas) + "写入特征（UUID:" + uuid.toString() + "）成功，等待回调响应...");
                }

            } else {
                if (Constants.Debug.DEBUG) {
                    KLog.file("ThreadId = " + Thread.currentThread().getId() + "  --写入失败！UUID：" + uuid.toString() + "，数据为：" + Util.bytesToString(datas));
                }

                // The counter is reset only by connect(address). Example: the sixth refused write
                // since then forces a reported disconnect.
                mWriteErrorCount++;
                if (mWriteErrorCount >= 6) {
                    needSend = true;
                    KLog.file("写入失败10次判断为断连");
                    disconnect();
                }

                // The current background write task is told to retry while its retry count is
                // below 5. From the fifth retry on it is told to stop.
                ITask nowTask = BackgroundThreadManager.getInstance().getNowTask();
                if (nowTask instanceof BleWriteDataTask) {
                    BleWriteDataTask task = (BleWriteDataTask) nowTask;
                    if (task.getRetryCount() < 5) {
                        task.setNeedRetry(true);
                    } else {
                        task.setNeedRetry(false);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * FIFO of characteristics whose notification descriptor still has to be written. Only the head
     * has a write outstanding.
     */
    private final LinkedList<BluetoothGattCharacteristic> mDescriptorList = new LinkedList();
    private final PublishSubject<Boolean> mWriteDescriptorSubject;

    /**
     * Enables notification locally, then queues the descriptor write that tells the device. When
     * local enabling fails, the characteristic is read instead and false is returned.
     */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        BluetoothGatt gatt = mBluetoothGatts.get(mWristBand.getAddress());
        if (gatt == null || characteristic == null)
            return false;
        if (this.mBtAdapter == null || gatt == null) {
            KLog.w("BluetoothAdapter not initialized");
            return false;
        }

        if (!gatt.setCharacteristicNotification(characteristic, enabled)) {
            gatt.readCharacteristic(characteristic);
            KLog.e("Enabling notification failed!");

            return false;
        }
        // Only the write that makes the queue non-empty starts processing. Later entries are
        // started from onDescriptorWrite, or from writeDescriptor when a write is refused.
        mDescriptorList.add(characteristic);
        if (mDescriptorList.size() == 1) mWriteDescriptorSubject.onNext(enabled);

        return true;
    }

    /**
     * Writes the BAND_DES_UUID descriptor. Indication is used when the characteristic supports it,
     * otherwise notification; disabling writes two zero bytes.
     */
    private void writeDescriptor(BluetoothGattCharacteristic characteristic, boolean enabled) {
        BluetoothGatt gatt = mBluetoothGatts.get(mWristBand.getAddress());
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(Constants.ProtoBufBUUID.BAND_DES_UUID);
        int properties = characteristic.getProperties();
        KLog.i("properties = " + properties);
        boolean result = false;
        if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : new byte[]{0x00, 0x00});
        } else if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : new byte[]{0x00, 0x00});
        } else {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : new byte[]{0x00, 0x00});
        }
        result = gatt.writeDescriptor(descriptor);
        KLog.i(characteristic.getUuid() + " writeDescriptor: " + result);
        if(result) {
            KLog.file("UUID:" + characteristic.getUuid().toString() + "set notify success");
        } else {
            // A refused write gets no onDescriptorWrite, so the head is dropped and the next one
            // started here.
            mDescriptorList.removeFirst();
            if (!mDescriptorList.isEmpty())
                mWriteDescriptorSubject.onNext(enabled);
        }
    }

    public boolean isDefaultType() {
        return defaultType;
    }

    public void setDefaultType(boolean defaultType) {
        this.defaultType = defaultType;
    }


    /**
     * Logs the data only when the debug log flag is on.
     */
    private void writeLog(byte[] value, int direction) {
        if (Constants.Debug.LOG_FLAG) {
            ProtoUtils.writeLog(value, direction);
        }
    }

    /**
     * Returns null while no adapter or band is available.
     */
    public BluetoothDevice getClientDevice() {
        if (mBtAdapter == null || mWristBand == null) {
            return null;
        }
        return mBtAdapter.getRemoteDevice(mWristBand.getAddress());
    }


    /**
     * The writeType argument is not read. High connection priority is always requested on the
     * bound band's gatt.
     */
    public boolean changeWriteSpeed(int writeType) {
        if (mWristBand == null || mBluetoothGatts == null) {
            return false;
        }
        if (mBluetoothGatts.get(mWristBand.getAddress()) == null) {
            return false;
        }
        return mBluetoothGatts.get(mWristBand.getAddress()).requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
    }

    /**
     * Read by beginAutoConnectDevice after a non-forced disconnect.
     */
    @Override
    public void setNeedReconnect(boolean isNeedReconnect) {
        this.isNeedReconnect = isNeedReconnect;
    }

    @Override
    public void addressScanOk() {
        // When the scan has found the band, any pending reconnect is replaced by a quiet
        // disconnect, the scan is stopped and a connect runs at once.
        if (mWristBand != null) {
            mHandler.removeCallbacks(mReconnectRunnable);
            needSend = false;
            disconnect();
            stopScan();
            // mConnectRunnable calls connect(address), which adds to the mConnectTime count that
            // limits retries.
            mHandler.post(mConnectRunnable);
        }

    }




}
