/*
 * Drives the ProtoBle link, chosen by SDK type 4, against a Robolectric GATT shadow whose service
 * has a notify characteristic with its configuration descriptor and a write-without-response
 * characteristic. startLink closes any link an earlier test left open and records every BleService
 * broadcast; each test then connects, calls GATT callbacks by hand and reads the results from the
 * shadow, the descriptor value and the broadcast list. Each test unbinds at its end so the shared
 * link is closed for the next one.
 */
package com.melsavia.blemidautumn.bluetooth.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsavia.blemidautumn.Constants.ProtoBufBUUID;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.ProtoBufSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.bluetooth.proto.RealtimeData;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** The ProtoBle link through a Robolectric GATT: connect, discovery, notifications, writes, replies. */
@RunWith(RobolectricTestRunner.class)
public class ProtoBleLinkTest {
    private static final String ADDRESS = "AA:BB:CC:DD:EE:03";
    private Application app;
    private BluetoothAdapter adapter;
    private ProtoBle ble;
    /**
     * Every intent that matches BleService.getIntentFilter, in arrival order; it fills only when
     * the main looper runs.
     */
    private final List<Intent> events = new ArrayList<>();
    /**
     * The band's side: built once per test and offered to each GATT the test opens.
     */
    private BluetoothGattService main;
    private BluetoothGattCharacteristic notify;
    /**
     * Set by connectSilently for the tests that call ProtoBle's callback themselves.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCallback callback;

    @Before
    public void startLink() {
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted first so the connect and scan calls are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BleService service = Robolectric.setupService(BleService.class);
        service.setSDKType(app, 4);
        ble = (ProtoBle) service.getBle();
        ble.setWristBand(new WristBand("B3", ADDRESS));
        ble.disconnect(); // the link is a process-wide singleton: start from a closed one
        // Drops work an earlier test queued, so the only write seen later is this test's own.
        BackgroundThreadManager.getInstance().clearQueue();
        shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent);
            }
        }, BleService.getIntentFilter());

        main = new BluetoothGattService(ProtoBufBUUID.BAND_SERVICE_MAIN_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(ProtoBufBUUID.BAND_CHARACT_NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // ProtoBle writes this descriptor to switch notifications on, and the tests read its value
        // to see that write.
        notify.addDescriptor(new BluetoothGattDescriptor(ProtoBufBUUID.BAND_DES_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        main.addCharacteristic(notify);
        main.addCharacteristic(new BluetoothGattCharacteristic(ProtoBufBUUID.BAND_CHARACT_WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    @Test
    public void connectsWritesQueuedFramesAndJoinsCheckedReplies() {
        assertTrue(ble.connect());
        // Each connect opens a new GATT on the device, so the last one in the list belongs to this
        // connect.
        List<BluetoothGatt> gatts = shadowOf(adapter.getRemoteDevice(ADDRESS)).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        // Service and notification permission are set before the connected callback, since
        // discovery and the descriptor write start from it.
        shadowGatt.addDiscoverableService(main);
        shadowGatt.allowCharacteristicNotification(notify);
        BluetoothGattCallback callback = shadowGatt.getGattCallback();
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // 1100 ms of virtual time lets steps that the link posts with a delay after connecting
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        assertTrue(ble.isConnected());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                notify.getDescriptor(ProtoBufBUUID.BAND_DES_UUID).getValue());
        // The broadcasts must come in exactly this order.
        assertEquals(Arrays.asList(BleService.BLE_START_CONNECT, BleService.BLE_GATT_CONNECTED,
                BleService.BLE_SERVICE_DISCOVERED, BleService.BLE_CHARACTERISTIC_DISCOVERED), actions(events));

        // A command that queues its own frame goes out through the write queue once notifications are on.
        ProtoBufSendBluetoothCmdImpl.getInstance().measureHeartRate(app);
        // The write goes through BackgroundThreadManager's queue, which may run on a looper other
        // than the main one, so every looper is idled.
        for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        byte[] request = RealtimeData.RtSubscriber.newBuilder().setMode(RealtimeData.RtMode.RT_MODE_HR_MEASURE)
                .build().toByteArray();
        // The expected bytes are the request with the header that Util.getMergeHeadLenBytes builds
        // for group 112.
        assertArrayEquals(Util.getMergeHeadLenBytes(0, 112, request), shadowGatt.getLatestWrittenBytes());

        // A reply split over two packets is joined; one with a bad CRC is dropped.
        byte[] reply = Util.getMergeHeadLenBytes(0, 112, RealtimeData.RtNotification.newBuilder()
                .setBattery(80).setCharging(true).build().toByteArray());
        // Flipping the low bit of byte 9 leaves the header as it was but makes the payload fail
        // its CRC check.
        byte[] bad = reply.clone();
        bad[9] ^= 1;
        // The first two packets split the reply after 9 bytes and together make one frame; the
        // third is the corrupted copy.
        for (byte[] packet : new byte[][]{Arrays.copyOf(reply, 9), Arrays.copyOfRange(reply, 9, reply.length), bad}) {
            notify.setValue(packet);
            callback.onCharacteristicChanged(gatt, notify);
        }
        // Clearing before idling keeps only the broadcasts that these packets produce.
        events.clear();
        shadowOf(Looper.getMainLooper()).idle();
        List<byte[]> changed = new ArrayList<>();
        for (Intent event : events) {
            if (BleService.BLE_CHARACTERISTIC_CHANGED.equals(event.getAction())) {
                changed.add(event.getByteArrayExtra(BleService.EXTRA_VALUE));
            }
        }
        // One broadcast holding the whole reply shows the halves were joined and the bad frame
        // dropped.
        assertEquals(1, changed.size());
        assertArrayEquals(reply, changed.get(0));
        // Unbinding leaves the process-wide link closed for the next test.
        ble.unbindDevice();
    }

    /** Connects; the band offers its service but answers no discovery or descriptor write (ProtoBle's callback is kept). */
    private void connectSilently() {
        assertTrue(ble.connect());
        List<BluetoothGatt> gatts = shadowOf(adapter.getRemoteDevice(ADDRESS)).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        shadowOf(gatt).addDiscoverableService(main);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        callback = shadowOf(gatt).getGattCallback();
        // With an empty callback on the shadow its own answers go nowhere, while the callback
        // field still holds ProtoBle's real one to call by hand.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {});
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** A failed service discovery ends the link with a broadcast, and the band can be connected again. */
    @Test
    public void failedDiscoveryEndsTheLink() {
        connectSilently();
        // Discovery is reported as failed by hand.
        callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_FAILURE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ble.isConnected());
        assertTrue(shadowOf(gatt).isClosed());
        assertTrue(actions(events).contains(BleService.BLE_GATT_DISCONNECTED));
        // A second connect must succeed after the failure closed the first GATT.
        assertTrue(ble.connect());
        ble.unbindDevice();
    }

    /** A descriptor write that a dropped link left unanswered, or one refused, holds up no later one. */
    @Test
    public void notificationsComeOnAfterADropAndAfterARefusal() {
        connectSilently();
        // Discovery succeeds, so ProtoBle starts the descriptor write, which the muted shadow
        // never answers.
        callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        // The link drops with that write still open.
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        BluetoothGattDescriptor ccc = notify.getDescriptor(ProtoBufBUUID.BAND_DES_UUID);
        // Clearing the value makes the next assertion see only a write made after the drop.
        ccc.setValue(null);
        // With the real callback back, the shadow answers this time.
        shadowOf(gatt).setGattCallback(callback);
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // The enable value shows a new descriptor write went out on reconnection despite the
        // unanswered one.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, ccc.getValue());

        // In no service, so the GATT refuses its descriptor write.
        BluetoothGattCharacteristic orphan = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        orphan.addDescriptor(new BluetoothGattDescriptor(ProtoBufBUUID.BAND_DES_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        shadowOf(gatt).allowCharacteristicNotification(orphan);
        ccc.setValue(null);
        // true comes back even though the shadow refuses the descriptor write of a characteristic
        // that sits in no service.
        assertTrue(ble.setCharacteristicNotification(orphan, true));
        assertTrue(ble.setCharacteristicNotification(notify, true));
        // The next descriptor write still reaches the band, so the refused one did not block it.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, ccc.getValue());
        ble.unbindDevice();
    }

    /**
     * Maps intents to their action strings, keeping their order.
     */
    private static List<String> actions(List<Intent> events) {
        List<String> actions = new ArrayList<>();
        for (Intent event : events) actions.add(event.getAction());
        return actions;
    }
}
