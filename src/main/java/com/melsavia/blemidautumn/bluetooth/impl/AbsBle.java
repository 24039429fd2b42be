package com.melsavia.blemidautumn.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.IBle;
import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.utils.BluetoothUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * State and code shared by the links: the adapter, a main-thread handler, a lock, the GATT of each
 * address, the characteristics found, the band and the connect flags, and the LE scan.
 * The plain link here only connects and disconnects a GATT for the band (the Melsavia, MTK and ZG
 * types); ProtoBle and JLBluetoothHelper bring their own connection code.
 */
public abstract class AbsBle implements IBle {
    protected final BleService bleService;
    protected BluetoothAdapter mBtAdapter;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final Object mLock = new Object();
    protected Map<String, BluetoothGatt> mBluetoothGatts = new HashMap<>();
    protected List<BluetoothGattCharacteristic> characteristics = new ArrayList<>();
    protected WristBand mWristBand;
    protected volatile boolean mIsConnected;
    protected volatile boolean mIsConnecting;
    /** Start time of the last scan, in milliseconds. */
    protected long mLastScanTime;

    private BluetoothLeScanner mScanner;
    private boolean mReportScan;

    protected AbsBle(BleService service) {
        bleService = service;
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public WristBand getWristBand() {
        return mWristBand;
    }

    public void setWristBand(WristBand wristBand) {
        mWristBand = wristBand;
    }

    @Override
    public boolean isConnected() {
        return mIsConnected;
    }

    public boolean isConnecting() {
        return mIsConnecting;
    }

    /** The characteristic with this UUID among those found by the last service discovery. */
    public BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        if (characteristics == null) return null;
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            if (characteristic.getUuid().equals(uuid)) return characteristic;
        }
        return null;
    }

    /**
     * Starts an LE scan. With report set (a scan the user asked for) every result goes to
     * BleService.bleDeviceFound; in any scan, seeing the band's address while the link is down
     * tells a ScanAddressBack link that it can connect now.
     */
    public void startScan(boolean report) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            KLog.e("startScan: Bluetooth is off");
            return;
        }
        stopScan();
        mReportScan = report;
        mLastScanTime = System.currentTimeMillis();
        mScanner = adapter.getBluetoothLeScanner();
        mScanner.startScan(mScanCallback);
    }

    public void stopScan() {
        if (mScanner == null) return;
        BluetoothLeScanner scanner = mScanner;
        mScanner = null;
        try {
            scanner.stopScan(mScanCallback);
        } catch (Exception e) {
            KLog.e("stopScan: " + e);
        }
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (mScanner == null) return;
            BluetoothDevice device = result.getDevice();
            if (mReportScan) {
                byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                bleService.bleDeviceFound(device, result.getRssi(), record, BleService.DEVICE_SOURCE_SCAN);
            }
            if (AbsBle.this instanceof ScanAddressBack && mWristBand != null && !mIsConnected
                    && device.getAddress().equals(mWristBand.getAddress())) {
                ((ScanAddressBack) AbsBle.this).addressScanOk();
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            KLog.e("scan failed " + errorCode);
            mScanner = null;
        }
    };

    /** Clears Android's cached services of the device (hidden BluetoothGatt.refresh). */
    public boolean refreshDeviceCache(BluetoothGatt gatt) {
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            return (Boolean) refresh.invoke(gatt);
        } catch (Exception e) {
            KLog.e("refreshDeviceCache: " + e);
            return false;
        }
    }

    @Override
    public boolean connect() {
        if (mWristBand == null || mIsConnected || mIsConnecting || !BluetoothUtils.isEnabledBluetooth(bleService)) {
            return false;
        }
        mIsConnecting = true;
        bleService.bleStartConnect();
        String address = mWristBand.getAddress();
        BluetoothGatt gatt = mBtAdapter.getRemoteDevice(address).connectGatt(bleService, false, mGattCallback);
        if (gatt == null) {
            mIsConnecting = false;
            return false;
        }
        mBluetoothGatts.put(address, gatt);
        return true;
    }

    @Override
    public void disconnect(String address, boolean force) {
        boolean wasUp = mIsConnected || mIsConnecting;
        mIsConnected = false;
        mIsConnecting = false;
        BluetoothGatt gatt = mBluetoothGatts.remove(address);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        if (wasUp || force) bleService.bleGattDisConnected(address);
    }

    @Override
    public boolean discoverServices(String address) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        return gatt != null && gatt.discoverServices();
    }

    @Override
    public void unbindDevice() {
        if (mWristBand != null) disconnect(mWristBand.getAddress(), true);
        mWristBand = null;
    }

    /** The plain link has no reconnect path. */
    @Override
    public void setNeedReconnect(boolean isNeedReconnect) {
    }

    /** The plain link knows no command channel, so there is nothing to write to. */
    @Override
    public void writeDataToWristBand(byte[] data) {
        KLog.w("no command channel on this link");
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            bleService.bleConnectionStateChanged(status, newState);
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                mIsConnecting = false;
                mIsConnected = true;
                bleService.bleGattConnected(gatt.getDevice());
                gatt.discoverServices();
            } else {
                if (status == 133) bleService.bleConnectError133(address);
                disconnect(address, false);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) return;
            characteristics = new ArrayList<>();
            for (BluetoothGattService service : gatt.getServices()) {
                characteristics.addAll(service.getCharacteristics());
                bleService.bleServiceDiscovered(gatt.getDevice().getAddress(), service.getUuid());
            }
        }
    };
}
