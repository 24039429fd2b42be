/*
 * Bridges BleService's local broadcasts to an app's IDataReceiveHandler. addBleListener registers
 * a receiver on the application context, and dispatch maps each action to handler calls. Notify
 * frames of the protobuf band are also decoded to JSON. The SDK type that BleFactory saved picks
 * both the command set that getSDKSendBluetoothCmdImpl returns and whether frames are decoded, so
 * it has to be saved before either is used. JL data comes already as JSON through the
 * ON_DATA_ARRIVED broadcast.
 */
package com.melsavia.blemidautumn.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsavia.blemidautumn.Constants;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.BaseSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.ProtoBufSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.utils.Util;

/**
 * Entry point of the SDK for an app: init, the command set of the saved SDK type, and a listener
 * that turns BleService's broadcasts into IDataReceiveHandler calls.
 */
public class SuperBleSDK {
    /** BleService.onDataArriveJL's broadcast and extras. */
    private static final String ON_DATA_ARRIVED = "com.melsavia.app.ON_DATA_ARRIVED";
    /**
     * These keys match the ones BaseActionUtils declares for the same broadcast, so both receivers
     * read the same extras.
     */
    private static final String EXTRA_SDK_TYPE = "com.melsavia.app.BLE_SDK_TYPE";
    private static final String EXTRA_DATA_TYPE = "com.melsavia.app.BLE_DATA_TYPE";
    private static final String EXTRA_ARRIVED_DATA = "com.melsavia.app.BLE_ARRIVED_DATA";

    /**
     * Built eagerly; the static methods below need no instance, and only init goes through it.
     */
    private static final SuperBleSDK instance = new SuperBleSDK();

    public static SuperBleSDK getInstance() {
        return instance;
    }

    public void init(Context context) {
        KLog.init(context.getApplicationContext());
    }

    /**
     * The commands of the saved SDK type: the protobuf band's for types 4 and 5, null for the
     * types whose commands this SDK does not build.
     */
    public static BaseSendBluetoothCmdImpl getSDKSendBluetoothCmdImpl(Context context) {
        // Read on each call, so a later saveSdkType changes which set is returned. 0 (nothing
        // saved) gives null, like types 1 to 3 and 6.
        int sdkType = BleFactory.readSdkType(context);
        return sdkType == 4 || sdkType == 5 ? ProtoBufSendBluetoothCmdImpl.getInstance() : null;
    }

    /**
     * Registers a receiver for BleService's local broadcasts that calls the handler. Reply frames
     * of the protobuf band are decoded (ProtoReplyDecoder) and handed on through onDataArrived
     * with the saved SDK type and the frame's group.
     */
    public static void addBleListener(Context context, IDataReceiveHandler handler) {
        // The receiver captures the application context, so it does not keep the Activity or
        // Service passed here alive.
        Context appContext = context.getApplicationContext();
        // Adds the 133 error and the JL data action on top of BleService's own filter.
        IntentFilter filter = BleService.getIntentFilter();
        filter.addAction(BleService.BLE_CONNECT_ERROR_133);
        filter.addAction(ON_DATA_ARRIVED);
        // Each call registers a new receiver, so a handler added twice hears every event twice.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                dispatch(appContext, intent, handler);
            }
        }, filter);
    }

    private static void dispatch(Context context, Intent intent, IDataReceiveHandler handler) {
        String action = intent.getAction();
        // An intent without an action matches no case, and a switch on a null String would throw.
        if (action == null) return;
        switch (action) {
            case BleService.BLE_DEVICE_FOUND:
                BluetoothDevice device = intent.getParcelableExtra(BleService.EXTRA_DEVICE);
                // Bands are told apart by name, so a device without one is not reported.
                if (device != null && device.getName() != null) {
                    handler.onScanResult(new WristBand(device.getName(), device.getAddress()));
                }
                break;
            case BleService.BLE_START_CONNECT:
                handler.onPreConnect();
                break;
            case BleService.BLE_GATT_CONNECTED:
                handler.connectStatue(true);
                break;
            case BleService.BLE_GATT_DISCONNECTED:
                handler.connectStatue(false);
                break;
            case BleService.BLE_CONNECTION_STATE_CHANGE:
                handler.onConnectionStateChanged(intent.getIntExtra(BleService.EXTRA_STATUS, 0),
                        intent.getIntExtra(BleService.EXTRA_NEW_STATUS, 0));
                break;
            case BleService.BLE_SERVICE_DISCOVERED:
                handler.onDiscoverService(intent.getStringExtra(BleService.EXTRA_SERVICEUUID));
                break;
            // Once notifications are on for a characteristic the link counts as ready, so
            // onBluetoothInit follows onDiscoverCharacter for each such broadcast.
            case BleService.BLE_CHARACTERISTIC_DISCOVERED:
                handler.onDiscoverCharacter(intent.getStringExtra(BleService.EXTRA_CHARACTER_UUID));
                handler.onBluetoothInit();
                break;
            case BleService.BLE_CHARACTERISTIC_WRITE:
                handler.onCommonSend(intent.getByteArrayExtra(BleService.EXTRA_DATA));
                break;
            case BleService.BLE_CHARACTERISTIC_CHANGED:
                onCharacteristicChanged(context, intent, handler);
                break;
            case BleService.BLE_RECONNECT_TIMES_OUT:
                handler.onSdkAutoReconnectTimesOut();
                break;
            case BleService.BLE_NO_CALLBACK:
                handler.noCallback();
                break;
            // Five failure actions collapse into one onBluetoothError, so the handler cannot tell
            // them apart.
            case BleService.BLE_NOT_SUPPORTED:
            case BleService.BLE_NO_BT_ADAPTER:
            case BleService.BLE_STATUS_ABNORMAL:
            case BleService.BLE_CONNECT_ERROR_257:
            case BleService.BLE_CONNECT_ERROR_133:
                handler.onBluetoothError();
                break;
            case ON_DATA_ARRIVED:
                // Missing ints read as 0; the JSON is passed on as sent, with no decoding here.
                handler.onDataArrived(intent.getIntExtra(EXTRA_SDK_TYPE, 0),
                        intent.getIntExtra(EXTRA_DATA_TYPE, 0), intent.getStringExtra(EXTRA_ARRIVED_DATA));
                break;
            // Other actions in the filter have no handler call and are ignored.
            default:
                break;
        }
    }

    /**
     * Every frame reaches the handler twice, raw and as hex, before any decoding; JSON follows
     * only for the protobuf band's notify characteristic.
     */
    private static void onCharacteristicChanged(Context context, Intent intent, IDataReceiveHandler handler) {
        byte[] value = intent.getByteArrayExtra(BleService.EXTRA_VALUE);
        if (value == null) {
            // An R1 heart-rate broadcast carries only the rate.
            String heart = intent.getStringExtra(BleService.EXTRA_HEART);
            // A broadcast with neither extra leads to no call.
            if (heart != null) handler.onCharacteristicChange(heart);
            return;
        }
        handler.onCmdReceive(value);
        handler.onCharacteristicChange(Util.bytesToString(value));
        // Reread for each frame, so a type saved while connected applies from the next frame.
        int sdkType = BleFactory.readSdkType(context);
        // The extra is compared with the UUID's toString text, so frames from other
        // characteristics, such as heart rate, get no JSON.
        if ((sdkType == 4 || sdkType == 5)
                && Constants.ProtoBufBUUID.BAND_CHARACT_NOTIFY_UUID.toString().equals(intent.getStringExtra(BleService.EXTRA_CHARACTER_UUID))) {
            String json = ProtoReplyDecoder.decode(value);
            // A group without a reply message, or a payload that fails to parse, gives null and
            // sends nothing. A frame whose byte 7 is 9 gives DataInfo JSON with paramID 9.
            if (json != null) {
                handler.onDataArrived(sdkType, ProtoReplyDecoder.group(value), json);
            }
        }
    }
}
