/*
 * Runs the JL watch path end to end under Robolectric. setUp grants Bluetooth permissions, turns
 * the adapter on, collects every matching local broadcast and sets BleService to SDK type 6,
 * clearing the helper and manager singletons before and after each test. connect() and accept()
 * set up a shadow GATT link that offers the watch's service. fromWatch() and frame() feed
 * notifications in, written() checks the latest frame the helper wrote, and jlData() reads the
 * data broadcasts back as "tag json" text. The last tests call the parsers and assembler directly,
 * without a link.
 */
package com.dradavan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradavan.bean.JLDeviceInfo;
import com.dradavan.cmd.ZP100Assembler;
import com.dradavan.parse.JLSendDataParse;
import com.dradavan.parse.ZP100DataParser;
import com.jieli.bluetooth_connect.bean.history.HistoryRecord;
import com.jieli.jl_rcsp.task.contacts.DeviceContacts;
import com.jieli.jl_rcsp.tool.DeviceStatusManager;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.impl.AbsBle;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.melsavia.blemidautumn.bluetooth.model.ZP100RealtimeData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** The JL watch through BleService type 6, with Robolectric's GATT as the watch. */
@RunWith(RobolectricTestRunner.class)
public class JLWatchTest {
    private static final String ADDRESS = "11:22:33:44:55:66";
    private static final UUID SERVICE = UUID.fromString("0000ac00-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ac01-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ac02-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor. Enabling notifications writes
     * its value, which the first test checks.
     */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Every broadcast the filter lets through, in arrival order. Tests clear it to look only at
     * what follows.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    private BleService service;
    private BluetoothGatt gatt;
    private ShadowBluetoothGatt watch;
    private BluetoothGattCharacteristic notify;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        IntentFilter filter = new IntentFilter("com.melsavia.app.ON_DATA_ARRIVED");
        filter.addAction(BleService.BLE_GATT_CONNECTED);
        filter.addAction(BleService.BLE_GATT_DISCONNECTED);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        service = Robolectric.buildService(BleService.class).create().get();
        tearDown(); // the singletons may still hold another test's service
        // Type 6 makes service.getBle() a JLBluetoothHelper, which
        // connectAndUnbindThroughBleService asserts.
        service.setSDKType(app, 6);
    }

    @After
    public void tearDown() {
        // The helper and the watch manager are singletons; destroying and releasing them keeps one
        // test's link from carrying into the next.
        JLBluetoothHelper.getInstance().destroy();
        JLWatchManager.getInstance().release();
    }

    /** Connects the watch as a caller does; the watch answers the target-info request with battery 85. */
    private void connect() {
        // setWristBand and connect are called through AbsBle, as a caller of BleService would call
        // them.
        AbsBle ble = (AbsBle) service.getBle();
        ble.setWristBand(new WristBand("JL-Watch", ADDRESS));
        assertTrue(ble.connect());
        accept(ADDRESS);
    }

    /** The watch at this address accepts its latest GATT link and offers the JL service. */
    private void accept(String address) {
        // Each connect attempt adds a GATT object for the address, and the last one is the live
        // attempt; this matters after a failed first link.
        List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        watch = shadowOf(gatt);
        BluetoothGattService gattService = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // Gives the helper a descriptor to write the notification enable value to.
        notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        gattService.addCharacteristic(notify);
        gattService.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        watch.addDiscoverableService(gattService);
        // Reporting connected starts the helper's setup; afterwards the tests find notifications
        // enabled and a 0x02 request written.
        watch.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    private void fromWatch(int... bytes) {
        byte[] data = bytes(bytes);
        watch.getGattCallback().onCharacteristicChanged(gatt, notify, data);
        // Idling the main looper delivers whatever the helper posted, so broadcasts are in the
        // list before assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A watch frame: FE kind op sn length(2) payload. */
    private void frame(int kind, int op, int sn, int... payload) {
        int[] f = new int[6 + payload.length];
        // Header then payload, with the length as two big-endian bytes. frame(1, 0x02, 7, 0, 85,
        // 0) gives FE 01 02 07 00 03 00 55 00.
        f[0] = 0xFE; f[1] = kind; f[2] = op; f[3] = sn; f[4] = payload.length >> 8; f[5] = payload.length & 0xFF;
        System.arraycopy(payload, 0, f, 6, payload.length);
        fromWatch(f);
    }

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        // Keeps the low 8 bits, so 0xFE is stored as (byte) -2 and comparisons mask with & 0xFF.
        for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
        return b;
    }

    /** The last frame written: its op and, if given, its payload. */
    private byte[] written(int op, int... payload) {
        byte[] f = watch.getLatestWrittenBytes();
        assertEquals(0xFE, f[0] & 0xFF);
        assertEquals(op, f[2] & 0xFF);
        // The payload starts after the six header bytes that frame() also lays out.
        byte[] p = Arrays.copyOfRange(f, 6, f.length);
        // With no payload given, only the FE start byte and the op byte are checked.
        if (payload.length > 0) assertArrayEquals(bytes(payload), p);
        return f;
    }

    private List<String> jlData() {
        List<String> out = new ArrayList<>();
        for (Intent i : broadcasts) {
            if (!"com.melsavia.app.ON_DATA_ARRIVED".equals(i.getAction())) continue;
            // Every data broadcast must carry SDK type 6.
            assertEquals(6, i.getIntExtra("com.melsavia.app.BLE_SDK_TYPE", 0));
            // -9 marks a missing data-type extra, so a lost tag shows up in the text.
            out.add(i.getIntExtra("com.melsavia.app.BLE_DATA_TYPE", -9) + " " + i.getStringExtra("com.melsavia.app.BLE_ARRIVED_DATA"));
        }
        return out;
    }

    private void connectAndInit() {
        connect();
        // Byte 3 is the sequence number of the target-info request, which the answer must echo.
        int sn = written(0x02)[3];
        // Kind 1 marks the frame as a response, and payload 0 85 0 carries battery 85.
        frame(1, 0x02, sn, 0, 85, 0);
        // Drops the connect and device-info broadcasts so each test sees only its own.
        broadcasts.clear();
    }

    /** Type 6 picks JLBluetoothHelper; connect, notifications on, connected broadcast; unbind disconnects. */
    @Test
    public void connectAndUnbindThroughBleService() {
        assertTrue(service.getBle() instanceof JLBluetoothHelper);
        connect();
        shadowOf(Looper.getMainLooper()).idle();
        // The helper turned notifications on by writing the standard enable value to the CCC
        // descriptor.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, notify.getDescriptor(CCC).getValue());
        assertTrue(service.getBle().isConnected());
        // Connecting writes the 0x02 target-info request with no prompt from the test.
        written(0x02);
        assertEquals(BleService.BLE_GATT_CONNECTED, broadcasts.get(0).getAction());
        assertEquals(ADDRESS, broadcasts.get(0).getStringExtra(BleService.EXTRA_ADDR));

        // Unbinding must close the GATT and end with a disconnected broadcast for the same
        // address.
        service.getBle().unbindDevice();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.getBle().isConnected());
        assertTrue(watch.isClosed());
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals(BleService.BLE_GATT_DISCONNECTED, last.getAction());
        assertEquals(ADDRESS, last.getStringExtra(BleService.EXTRA_ADDR));
    }

    /** A link that drops before it is up leaves connect() free; a watch linked from history is the one reported connected. */
    @Test
    public void failedLinkThenHistoryConnect() {
        AbsBle ble = (AbsBle) service.getBle();
        ble.setWristBand(new WristBand("JL-Watch", ADDRESS));
        assertTrue(ble.connect());
        BluetoothGatt failed = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts().get(0);
        // Status 133 with STATE_DISCONNECTED drops the first attempt before it ever connected; the
        // connect() call below asserts that a new attempt is still accepted.
        shadowOf(failed).getGattCallback().onConnectionStateChange(failed, 133, BluetoothProfile.STATE_DISCONNECTED);
        connect();
        // The second link drops too, leaving no live connection before the history record is used.
        watch.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        // A different address, so the final connected broadcast shows that the helper reports the
        // history watch and not the first one.
        JLBluetoothHelper.getInstance().connectHistoryRecord(new HistoryRecord("11:22:33:44:55:77", 0));
        accept("11:22:33:44:55:77");
        shadowOf(Looper.getMainLooper()).idle();
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals(BleService.BLE_GATT_CONNECTED, last.getAction());
        assertEquals("11:22:33:44:55:77", last.getStringExtra(BleService.EXTRA_ADDR));
    }

    /** User info goes out before the watch has answered with its device info. */
    @Test
    public void userInfoBeforeDeviceInfo() {
        DeviceStatusManager.getInstance().remove(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)); // kept from other tests
        connect();
        JLWatchManager.getInstance().setUserInfo(0, 160, 50, 2000, 1, 2);
        // Traced from the arguments: 0 at byte 2, then 160, 50 and 2000 as two big-endian bytes
        // each (2000 = 0x07D0), then 1 and 2. No device-info answer has been sent at this point.
        written(0x09, 1, 9, 0, 0, 160, 0, 50, 0x07, 0xD0, 1, 2);
    }

    /** Each JLWatchManager operation writes its frame to the watch. */
    @Test
    public void watchOperationsWriteFrames() {
        connect();
        int sn = written(0x02)[3];
        frame(1, 0x02, sn, 0, 85, 0);
        written(0x08, 0, 0, 2, 0); // watch ready -> health settings read
        JLWatchManager m = JLWatchManager.getInstance();
        m.setTime();
        // Bytes 6 and 7 of the time frame hold the year, big-endian; both written() calls read the
        // same latest frame.
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), (written(0x04)[6] & 0xFF) << 8 | written(0x04)[7] & 0xFF);
        m.getBattery();
        written(0x03);
        m.setUserInfo(1, 175, 70, 1990, 5, 6);
        written(0x09, 1, 9, 1, 0, 175, 0, 70, 0x07, 0xC6, 5, 6);
        m.setAutoHeart(true);
        written(0x09, 3, 1, 1);
        m.setSedentaryReminder(true, 1, true, 540, 1080);
        // The two minute counts become hour and minute pairs: 540 is 9:00 and 1080 is 18:00.
        written(0x09, 2, 7, 1, 1, 1, 9, 0, 18, 0);
        m.setExerciseHeartRateReminder(true, 150);
        // 150 is sent as the two bytes 0 and 150.
        written(0x09, 4, 3, 1, 0, 150);
        m.setAutomaticPressure(true);
        written(0x09, 5, 2, 1, 1);
        m.setSleepDetection(true);
        written(0x09, 6, 1, 1);
        m.setLiftWristDetection(true, 8, 0, 22, 0);
        written(0x09, 7, 6, 2, 0, 8, 0, 22, 0);
        m.setDisconnectReminder(true);
        written(0x09, 8, 2, 1, 0);
        m.setWeather("GD", "SZ", 1, 25);
        // The two texts are length-prefixed; only bytes 6 to 16 of the frame are compared.
        assertArrayEquals(bytes(2, 'G', 'D', 2, 'S', 'Z', 1, 25, 0, 0, 0), Arrays.copyOfRange(written(0x0B), 6, 17));
        m.getAlarmList();
        written(0x05);
        m.addOrModifyAlarm(1, 7, 30, true, 0x7F, "Up", "x");
        // The name "Up" and the text "x" each follow a length byte. The frame ends with a further
        // length-prefixed text, "The Bell 1", which no argument carries.
        written(0x06, 1, 7, 30, 1, 0x7F, 0, 2, 'U', 'p', 1, 'x', 10, 'T', 'h', 'e', ' ', 'B', 'e', 'l', 'l', ' ', '1');
        m.deleteAlarm(2);
        written(0x07, 2);
        m.getTodayRealTimeData();
        written(0x0A, 0, 0, 0, 0, 41);
        m.getContractList();
        written(0x0F);
        m.updateContact(Collections.singletonList(new DeviceContacts("Ann", "123")));
        // A count of 1, then the name and the number, each as a length byte followed by its
        // characters.
        written(0x10, 1, 3, 'A', 'n', 'n', 3, '1', '2', '3');
        m.sendNotificationMsg("QQ", "Hi", "Yo");
        // Only bytes 12 to 20 are compared: the three texts, each length-prefixed.
        assertArrayEquals(bytes(2, 'Q', 'Q', 2, 'H', 'i', 2, 'Y', 'o'), Arrays.copyOfRange(written(0x0C), 12, 21));
        m.getNowWatchDialInfo();
        written(0x0D);
        m.getListWatchDialInfo();
        written(0x0E);
        m.findDeviceLocation();
        written(0x19, 1, 0, 60, 0, 1);
        m.sendCustomCommand(new byte[]{1, 2});
        // The custom bytes go out unchanged as the payload.
        written(0xFF, 1, 2);
    }

    /** Watch frames become onDataArriveJL broadcasts with their JLParseDataType tags. */
    @Test
    public void watchEventsReachOnDataArriveJL() {
        connect();
        int sn = written(0x02)[3];
        frame(1, 0x02, sn, 0, 85, 0);
        // The device-info answer becomes a tag 4 broadcast carrying the battery level from its
        // payload.
        assertEquals("4 {\"battery\":85,\"model\":\"\"}", jlData().get(0));
        broadcasts.clear();
        frame(0, 0x05, 1, 1, 1, 1, 7, 30, 1, 0x7F, 0, 2, 'U', 'p', 0, 0);
        // One realtime frame yields three broadcasts (heart, steps, oxygen); the step count 5000
        // appears in it as 0x00001388.
        frame(0, 0x0A, 2, 0, 1, 72, 3, 12, 0, 0, 0x13, 0x88, 0, 0, 0x04, 0xCE, 0, 0, 0x61, 0xA8, 5, 1, 98);
        frame(0, 0x03, 3, 100);
        frame(0, 0x19, 4, 1, 0, 60, 0, 1);
        // The watch's find-device frame is answered with op 0x19 and payload 0 0.
        written(0x19, 0, 0);
        assertEquals(1, watch.getLatestWrittenBytes()[1]); // answered as a response
        frame(0, 0xFF, 5, 0xFF, 2, 0, 0, 0, 0, 'Z', 'P', '1', '0', '0', 'W', '0', '1', 1, 2, 3, 4);
        // Byte 2 = 1 makes this a key event, and the bytes 0 7 that follow yield keyCode 7.
        frame(0, 0xFF, 6, 0xFF, 2, 1, 0, 7);
        List<String> data = jlData();
        // Six watch frames give eight broadcasts because the realtime frame gives three.
        assertEquals(8, data.size());
        // substring(2) cuts off the one-digit tag and its space.
        JSONObject alarm = JSON.parseArray(data.get(0).substring(2)).getJSONObject(0);
        assertEquals("Up", alarm.getString("name"));
        assertEquals(7, alarm.getIntValue("hour"));
        assertEquals(30, alarm.getIntValue("min"));
        assertTrue(data.get(0).startsWith("2 "));
        assertEquals(72, JSON.parseObject(data.get(1).substring(2)).getIntValue("heart"));
        JSONObject steps = JSON.parseObject(data.get(2).substring(2));
        assertEquals(5000, steps.getIntValue("step"));
        assertEquals(25, steps.getIntValue("calorie"));
        assertEquals(123, steps.getIntValue("distance"));
        JSONObject oxygen = JSON.parseObject(data.get(3).substring(2));
        assertEquals(5, oxygen.getIntValue("type"));
        assertEquals(98, oxygen.getIntValue("heart"));
        assertEquals("4 {\"battery\":100,\"model\":\"\"}", data.get(4));
        assertEquals("3 {\"open\":true}", data.get(5));
        assertEquals("0 {\"battery\":0,\"model\":\"ZP100W01\",\"swVersion\":\"1.2.3.4\"}", data.get(6));
        assertEquals("5 {\"keyCode\":7}", data.get(7));
    }

    /** ZP100 start/stop frames go out over the JL link; realtime and BP frames come back as JSON. */
    @Test
    public void zp100FramesOverTheJLLink() {
        connectAndInit();
        ZP100Assembler.getInstance().getRtSensorData();
        // Only the four header bytes are checked here; byte 4 is the CRC that zp100AssemblerCrc8
        // tests.
        assertArrayEquals(bytes(0xBE, 0xB0, 1, 0xC0), Arrays.copyOf(watch.getLatestWrittenBytes(), 4));
        ZP100Assembler.getInstance().stopRtSensor();
        assertArrayEquals(bytes(0xBE, 0xB0, 1, 0xC1), Arrays.copyOf(watch.getLatestWrittenBytes(), 4));
        // ZP100 frames arrive as raw notification bytes, not wrapped by frame(); the bytes 1 0x2C
        // are the pulse amplitude 300, big-endian.
        fromWatch(0xBE, 0xB0, 12, 0xCB, 1, 0x2C, 2, 0, 10, 0, 20, 0, 30, 0, 40, 0);
        // Systolic 120, diastolic 80 and pulse 70 each come as two big-endian bytes.
        fromWatch(0xBE, 0xB0, 8, 0xCC, 0, 120, 0, 80, 0, 70, 0, 0);
        List<String> data = jlData();
        assertEquals(2, data.size());
        // substring(4) cuts off the three-digit tag and its space.
        JSONObject wave = JSON.parseObject(data.get(0).substring(4)).getJSONArray("dataList").getJSONObject(0);
        assertTrue(data.get(0).startsWith("203 "));
        assertEquals(300, wave.getIntValue("pulseAmplitude"));
        assertEquals(2, wave.getIntValue("lightStatus"));
        assertEquals(40, wave.getIntValue("bp4"));
        assertEquals("204 {\"diastolic\":80,\"pulseRate\":70,\"status\":0,\"systolic\":120}", data.get(1));
    }

    /** Custom command gate and changeSendType: byte 2 other than 0/1 gives tag -1; neither 0xFF nor 2 up front is ignored. */
    @Test
    public void customCommandTypeMapping() {
        connectAndInit();
        frame(0, 0xFF, 1, 0xFF, 2, 2, 0);
        frame(0, 0xFF, 2, 1, 1, 0, 0);
        frame(0, 0xFF, 3, 0xFF, 1, 0);
        frame(0, 0xFF, 4, 0xFF, 2);
        // Only the first frame broadcasts: byte 2 = 2 gives tag -1 with empty data. The other
        // frames lack 0xFF first, have 1 instead of 2 second, or stop after two bytes.
        assertEquals(Collections.singletonList("-1 "), jlData());
    }

    /** JLSendDataParse: byte 2 picks device info (0) or key code (1); anything else gives "". */
    @Test
    public void sendDataParseSelectsByByte2() {
        assertEquals("{\"battery\":0,\"model\":\"\"}", JLSendDataParse.parseCmdToStr(bytes(0xFF, 2, 0)));
        assertEquals("{\"keyCode\":0}", JLSendDataParse.parseCmdToStr(bytes(0xFF, 2, 1, 0)));
        // Byte 2 = 9 selects neither case, so the result is "" whatever follows.
        assertEquals("", JLSendDataParse.parseCmdToStr(bytes(0xFF, 2, 9, 0, 5)));
    }

    /** JLDeviceInfo.parseModel needs 18 bytes: 17 leave model "" and no version. */
    @Test
    public void parseModelUnder18Bytes() {
        JLDeviceInfo info = new JLDeviceInfo();
        // 17 bytes: the model and the first three version bytes are present, but the input is one
        // byte short of 18.
        info.parseModel(bytes(0xFF, 2, 0, 0, 0, 0, 'Z', 'P', '1', '0', '0', 'W', '0', '1', 1, 2, 3));
        assertEquals("", info.getModel());
        assertEquals(null, info.getSwVersion());
    }

    /** ZP100Assembler: the last byte is CRC-8 (reflected, poly 0x8C, init 0) over header and payload. */
    @Test
    public void zp100AssemblerCrc8() {
        connectAndInit();
        ZP100Assembler.getInstance().getRtSensorData();
        // The request has no payload, so the CRC follows the four header bytes at index 4.
        assertEquals((byte) 0x36, watch.getLatestWrittenBytes()[4]);
        ZP100Assembler.getInstance().stopRtSensor();
        assertEquals((byte) 0x68, watch.getLatestWrittenBytes()[4]);
    }

    /** ZP100DataParser: under 5 bytes there is no type; an unknown type parses to null. */
    @Test
    public void zp100ParserShortAndUnknown() {
        ZP100DataParser parser = ZP100DataParser.getInstance();
        // Four bytes is under five, so no type is read, which -1 signals.
        assertEquals(-1, parser.getDataType(bytes(0xBE, 0xB0, 1, 0xCB)));
        byte[] unknown = bytes(0xBE, 0xB0, 2, 0x55, 1, 0);
        assertEquals(0x55, parser.getDataType(unknown));
        // 0x55 is read as the type, but parsing it yields null.
        assertEquals(null, parser.parseData(0x55, unknown));
    }

    /** ZP100RealtimeData: 11-byte records; a trailing partial record is dropped. */
    @Test
    public void zp100RealtimePartialRecord() {
        ZP100RealtimeData data = new ZP100RealtimeData();
        // 15 bytes hold one 11-byte record and four left-over bytes, which are dropped.
        data.parse(new byte[15]);
        assertEquals(1, data.getDataList().size());
        // A second parse replaces the list: 10 bytes hold no whole record, so the list is empty
        // again.
        data.parse(new byte[10]);
        assertEquals(0, data.getDataList().size());
    }
}
