/*
 * A BleService set up by Robolectric is given SDK type 5, and a recording handler is registered
 * through SuperBleSDK before any frame is sent. send() serialises a protobuf reply, frames it with
 * its group number and feeds it to the service as a change on the notify characteristic. After the
 * main looper is idled, each frame is expected as one onDataArrived entry in send order. The entry
 * carries the saved type, the group and JSON whose keys and nesting the assertions check.
 */
package com.melsavia.blemidautumn.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.Message;
import com.melsavia.blemidautumn.Constants;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.melsavia.blemidautumn.bluetooth.proto.DataInfo;
import com.melsavia.blemidautumn.bluetooth.proto.DevInfo;
import com.melsavia.blemidautumn.bluetooth.proto.HisDataOuterClass.*;
import com.melsavia.blemidautumn.bluetooth.proto.MsgNotifyOuterClass;
import com.melsavia.blemidautumn.bluetooth.proto.RealtimeData;
import com.melsavia.blemidautumn.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reply decoder: a checked reply frame that BleService broadcasts reaches the handler of
 * SuperBleSDK.addBleListener as onDataArrived(saved SDK type, group, JSON with MyReceiver's keys).
 */
@RunWith(RobolectricTestRunner.class)
public class ProtoReplyDecoderTest {
    /**
     * Each entry is {pk, paramID, data} from onDataArrived, kept in arrival order.
     */
    private final List<Object[]> arrived = new ArrayList<>();

    @Test
    public void replyFramesOfEachGroupArriveAsJson() {
        Application app = RuntimeEnvironment.getApplication();
        BleService service = Robolectric.setupService(BleService.class);
        // The saved type must come back as the first value of every arrival.
        service.setSDKType(app, 5);
        SuperBleSDK.addBleListener(app, new RecordingHandler());

        send(service, 0, DevInfo.DeviceInfoResponse.newBuilder().setModel("W1").setSwVersion("1.2.3").build());
        send(service, 2, MsgNotifyOuterClass.MsgNotifyResponse.newBuilder().setId(7).setAccept(true).build());
        send(service, 9, DataInfo.DataInfoResponse.newBuilder().addHisDataTypes(3).addHisDataTypes(7).build());
        send(service, 112, RealtimeData.RtNotification.newBuilder().setBattery(80).build());
        // Group 128 is used by three frames: an index table, a health record and an RRI record.
        send(service, 128, HisNotification.newBuilder().setIndexTable(HisIndexTable.newBuilder().setHisDataType(3)
                .addIndexList(HisIndex.newBuilder().setSecond(1700000000).setStartSeq(1).setEndSeq(9))).build());
        send(service, 128, HisNotification.newBuilder().setHisData(HisData.newBuilder().setHisDataType(3).setSeq(5)
                .setHealth(HisHealth.newBuilder().setTime(1700000100).setPedo(HisPedo.newBuilder().setStep(120))
                        .setHeartRate(HisHeartRate.newBuilder().setMaxBpm(99)))).build());
        send(service, 128, HisNotification.newBuilder().setHisData(HisData.newBuilder().setHisDataType(7).setSeq(6)
                .setRri(HisRri.newBuilder().setYear(2024).addRawData(800).addRawData(810))).build());
        // Idling runs work posted to the main looper, so deliveries queued there reach the handler
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // Seven frames give seven arrivals. json(i, group) pairs arrival i with the i-th frame
        // sent.
        assertEquals(7, arrived.size());
        for (Object[] item : arrived) assertEquals(5, item[0]);
        assertEquals("W1", json(0, 0).getString("model"));
        assertEquals(true, json(1, 2).getBoolean("accept"));
        assertEquals(Arrays.asList(3, 7), json(2, 9).getJSONArray("hisDataTypes"));
        assertEquals(80, json(3, 112).getIntValue("battery"));
        JSONObject table = json(4, 128);
        // The index-table frame expects hisDataCase 3 and the data frames expect 4, so this value
        // tells which payload the JSON carries. hisDataType echoes the type set in the message.
        assertEquals(Arrays.asList(3, 3), Arrays.asList(table.getIntValue("hisDataCase"), table.getIntValue("hisDataType")));
        JSONObject index = table.getJSONArray("indexList").getJSONObject(0);
        assertEquals(Arrays.asList(1700000000, 1, 9), Arrays.asList(index.getIntValue("second"),
                index.getIntValue("startSeq"), index.getIntValue("endSeq")));
        JSONObject health = json(5, 128);
        assertEquals(Arrays.asList(4, 3, 5, 1700000100, 120, 99), Arrays.asList(health.getIntValue("hisDataCase"),
                health.getIntValue("hisDataType"), health.getIntValue("seq"), health.getIntValue("time"),
                health.getJSONObject("pedo").getIntValue("step"), health.getJSONObject("heartRate").getIntValue("max_bpm")));
        // The health payload is flattened: time, pedo and heartRate sit beside seq at the top
        // level, with no nested health key. The heart-rate key is max_bpm in snake case.
        assertFalse(health.containsKey("health"));
        JSONObject rri = json(6, 128);
        assertEquals(Arrays.asList(4, 7, 2024), Arrays.asList(rri.getIntValue("hisDataCase"),
                rri.getIntValue("hisDataType"), rri.getIntValue("year")));
        // RRI fields are also flattened, and the samples sit under raw_data in snake case.
        assertEquals(Arrays.asList(800, 810), rri.getJSONArray("raw_data"));
    }

    /** What ProtoBle.parseData hands on for a frame that passed the CRC check. */
    private static void send(BleService service, int group, Message reply) {
        // The address is a fixed value, and the UUID must be the notify characteristic's.
        // getMergeHeadLenBytes builds the frame from 0, the group and the serialised message.
        service.bleCharacteristicChanged("AA:BB:CC:DD:EE:04", Constants.ProtoBufBUUID.BAND_CHARACT_NOTIFY_UUID.toString(),
                Util.getMergeHeadLenBytes(0, group, reply.toByteArray()));
    }

    private JSONObject json(int i, int group) {
        // The group is checked before parsing, so a frame delivered out of order fails on its
        // group rather than on a missing key.
        assertEquals(group, arrived.get(i)[1]);
        return JSON.parseObject((String) arrived.get(i)[2]);
    }

    /**
     * Only onDataArrived records anything, so arrived counts data arrivals alone.
     */
    private class RecordingHandler implements IDataReceiveHandler {
        @Override public void onDataArrived(int pk, int paramID, String data) { arrived.add(new Object[]{pk, paramID, data}); }
        @Override public void onConnectionStateChanged(int oldState, int newState) { }
        @Override public void onPreConnect() { }
        @Override public void onCharacteristicChange(String data) { }
        @Override public void onSdkAutoReconnectTimesOut() { }
        @Override public void noCallback() { }
        @Override public void onBluetoothError() { }
        @Override public void onCommonSend(byte[] data) { }
        @Override public void connectStatue(boolean state) { }
        @Override public void onScanResult(WristBand wristBand) { }
        @Override public void onBluetoothInit() { }
        @Override public void onDiscoverService(String data) { }
        @Override public void onDiscoverCharacter(String data) { }
        @Override public void onCmdReceive(byte[] bytes) { }
    }
}
