/*
 * Drives AWeiModule through the entry points the uni-app host uses, under Robolectric, with the
 * shadow Bluetooth adapter, scanner and GATT links acting as the wrist band. Before each test,
 * startApp rebuilds the process singletons, binds BleService and calls startDevice with a
 * recording status callback. Tests that need a link call connectBand, which scans, connects and
 * enables notifications. Written frames are caught from the SDK's local write broadcasts into a
 * shared list, and next() takes them off the front in write order and decodes them with the parser
 * registered for their group. Band replies are injected through the GATT callback by reply(), and
 * settle() runs queued looper work so results reach the recording callbacks.
 */
package com.example.aweiwatchuniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.aweiwatchuniplugin.utils.BluetoothUtil;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.util.JsonFormat;
import com.melsavia.blemidautumn.Constants.ProtoBufBUUID;
import com.melsavia.blemidautumn.bluetooth.BleFactory;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.melsavia.blemidautumn.bluetooth.impl.ProtoBle;
import com.melsavia.blemidautumn.bluetooth.proto.*;
import com.melsavia.blemidautumn.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.dcloud.PandoraEntry;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

/** AWeiModule as the uni-app host calls it, with Robolectric's Bluetooth shadows as the band. */
@RunWith(RobolectricTestRunner.class)
public class AWeiModuleTest {
    /**
     * Address of the simulated band; connectBand and the OTA tests find its GATT links by this
     * address.
     */
    private static final String BAND = "AA:BB:CC:DD:EE:01";
    /**
     * Keeps the snake_case field names of the .proto files, so expected request JSON uses names
     * such as date_time and hr_alarm_conf, not their lowerCamel forms.
     */
    private static final JsonFormat.Printer PRINT = JsonFormat.printer().preservingProtoFieldNames();
    /** The request message of each group, as ProtoBufSendBluetoothCmdImpl builds them. */
    private static final Map<Integer, Parser<? extends Message>> REQUESTS = new HashMap<>();

    static {
        // Keys are the group byte found at offset 7 of each written frame; next() looks the parser
        // up by it, so a frame of a group missing here fails with a NullPointerException.
        REQUESTS.put(0, DevInfo.DeviceInfoRequest.parser());
        REQUESTS.put(1, PeerInfo.PeerInfoNotification.parser());
        REQUESTS.put(2, MsgNotifyOuterClass.MsgNotification.parser());
        REQUESTS.put(3, WeatherOuterClass.WeatherNotification.parser());
        REQUESTS.put(4, Alarmclock.AlarmNotification.parser());
        REQUESTS.put(5, SedentarinessOuterClass.SedtNotification.parser());
        REQUESTS.put(6, DeviceConf.DeviceConfNotification.parser());
        REQUESTS.put(7, CalendarOuterClass.CalendarNotification.parser());
        REQUESTS.put(8, MotorConfOuterClass.MotorConfNotification.parser());
        REQUESTS.put(9, DataInfo.DataInfoRequest.parser());
        REQUESTS.put(16, PhoneBook.PhoneBookNotify.parser());
        REQUESTS.put(19, YylInfo.yyl_Command.parser());
        // 112 and 128 do not fit a signed byte; next() masks the frame byte with 0xff, so a stored
        // -128 compares equal to 128.
        REQUESTS.put(112, RealtimeData.RtSubscriber.parser());
        REQUESTS.put(128, HisDataOuterClass.HisSubscriber.parser());
    }

    private Application app;
    private Activity page;
    private AWeiModule module;
    /**
     * Records module status events; it is the callback handed to startDevice, and tests compare or
     * search its events().
     */
    private final Rec status = new Rec();
    /** Frames the band link wrote, in order (the SDK's write broadcasts). */
    private final List<byte[]> frames = new ArrayList<>();
    /**
     * Newest GATT link to the band, set by connectBand; reply() fires notifications through this
     * link's callback.
     */
    private BluetoothGatt gatt;
    /**
     * The notify characteristic connectBand offers; reply() stores each frame in its value before
     * firing onCharacteristicChanged.
     */
    private BluetoothGattCharacteristic notify;

    /** A JS function: records what it is handed. */
    static class Rec implements UniJSCallback {
        final List<JSONObject> got = new ArrayList<>();

        public void invoke(Object data) {
            // fastjson converts the argument to its JSON form; the cast holds only when that form
            // is an object, so a list or plain value handed to a callback throws
            // ClassCastException here.
            got.add((JSONObject) JSON.toJSON(data));
        }

        public void invokeAndKeepAlive(Object data) {
            // Keep-alive calls are recorded the same way, so a callback fired many times (scan
            // results, progress, history records) collects one entry per call.
            invoke(data);
        }

        /** Status events as "code:data". */
        List<String> events() {
            List<String> out = new ArrayList<>();
            // A status with code 1 and data "init" becomes "1:init"; a missing key shows as
            // "null".
            for (JSONObject o : got) out.add(o.get("code") + ":" + o.get("data"));
            return out;
        }
    }

    @Before
    public void startApp() throws Exception {
        // The same Application is used by startApp, startProcess and BluetoothUtil.context.
        app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so permission checks in the module see
        // them granted; the shadow activity still records each request, which the permission tests
        // read.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Switches the shadow adapter on before any scan or connect asks whether Bluetooth is
        // enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        startProcess();
        // Runs the activity through create, start and resume; the UniSDKInstance below wraps it,
        // and permission requests are recorded on it.
        page = Robolectric.buildActivity(PandoraEntry.class).setup().get();
        module = new AWeiModule();
        module.mUniSDKInstance = new UniSDKInstance(page);
        // Runs only after the activity and SDK instance exist, so the permission request it makes
        // has an activity to land on.
        module.startDevice(new JSONObject(), status);
    }

    /** The host starts the app: a fresh process (no singletons from before), BleService bound as Android would. */
    private void startProcess() {
        // Clearing the cached LocalBroadcastManager gives a new instance; receivers on the old
        // one, including an earlier frames receiver, no longer get broadcasts, so the receiver
        // below is registered again on every call.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Drops ProtoBle's static instance so a restart cannot reuse it; band state checked after
        // a restart must come from outside these singletons.
        ReflectionHelpers.setStaticField(ProtoBle.class, "protoBle", null);
        BluetoothUtil.context = app;
        // Creates the real BleService; registering its binder for its component makes a
        // bindService call for BleService connect to this instance, as Android would deliver it.
        BleService service = Robolectric.setupService(BleService.class);
        ComponentName name = new ComponentName(app, BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent().setComponent(name)));
        // settle() lets the bind and any start-up work the hook posts finish before the frames
        // receiver is added.
        new AWeiAppProxy().onCreate(app);
        settle();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each write broadcast carries the written bytes in EXTRA_DATA; they are appended
                // in arrival order for next().
                frames.add(intent.getByteArrayExtra(BleService.EXTRA_DATA));
            }
        }, new IntentFilter(BleService.BLE_CHARACTERISTIC_WRITE));
    }

    /** Runs what is queued: the main looper and the write queue's thread. */
    private static void settle() {
        // One idle pass can post to a looper that was already idled in that pass; three passes let
        // such hops run, but longer chains, and work scheduled later than the current clock, stay
        // queued.
        for (int i = 0; i < 3; i++) {
            // getAllLoopers covers the main looper and any background looper thread that exists.
            for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        }
    }

    private static JSONObject json(String text) {
        // fastjson accepts the relaxed text used throughout the tests, with unquoted keys and
        // single-quoted strings.
        return JSON.parseObject(text);
    }

    /** A band advertising: every running LE scan sees it. */
    private static void advertise(String address, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow lets the name be set, including null, which otaScanPassesOverANamelessDevice
        // uses.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // No scan record, RSSI -60 and timestamp 0; only the device, with its address and name,
        // varies between calls.
        ScanResult result = new ScanResult(device, null, -60, 0);
        // Iterates over a copy because a scan callback may stop the scan and unregister itself
        // while results are delivered; the copy keeps the loop off the live list.
        for (ScanCallback cb : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            // 1 is ScanSettings.CALLBACK_TYPE_ALL_MATCHES.
            cb.onScanResult(1, result);
        }
        settle();
    }

    private static List<BluetoothGatt> gatts(String address) {
        // Each connectGatt on the shadow device adds a link to this list, so the last element is
        // the newest connection and an empty list means no connect was attempted.
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).getBluetoothGatts();
    }

    /** Scans, binds "AWei-1" and plays the band: connected, its service found, notifications on. */
    private void connectBand() {
        module.scanDevice(new JSONObject(), new Rec());
        advertise(BAND, "AWei-1");
        // deviceName must match a band the scan reported, else no link is made, as
        // connectDeviceBindsOnlyAScannedName checks.
        module.connectDevice(json("{deviceName:'AWei-1'}"), new Rec(), new Rec());
        // Takes the link connectDevice just opened; this throws if it opened none.
        gatt = gatts(BAND).get(gatts(BAND).size() - 1);
        // The descriptor added below is where notifications get switched on;
        // connectDeviceConnectsAndTheNextStartRestoresTheBand reads ENABLE_NOTIFICATION_VALUE back
        // from it.
        notify = new BluetoothGattCharacteristic(ProtoBufBUUID.BAND_CHARACT_NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(ProtoBufBUUID.BAND_DES_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        // The shadow GATT accepts setCharacteristicNotification only for characteristics allowed
        // this way.
        shadowOf(gatt).allowCharacteristicNotification(notify);
        // Offers the main band service with the notify and write-without-response characteristics,
        // then reports the link connected, handing control to the SDK's connection callback.
        offer(gatt, ProtoBufBUUID.BAND_SERVICE_MAIN_UUID, notify, new BluetoothGattCharacteristic(
                ProtoBufBUUID.BAND_CHARACT_WRITE_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0));
        // Advances the main looper's clock by 1.1 seconds so work the connect path posts with a
        // delay of up to that runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
        // Drops frames written while connecting, so each test's first next() returns the first
        // frame its own calls wrote.
        frames.clear();
    }

    /** The device offers a service with these characteristics and accepts the connection. */
    private static void offer(BluetoothGatt link, UUID uuid, BluetoothGattCharacteristic... chars) {
        // Every characteristic given is added to one primary service, which addDiscoverableService
        // makes visible to service discovery.
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : chars) service.addCharacteristic(c);
        shadowOf(link).addDiscoverableService(service);
        // Calling the registered callback directly is how the shadow link reports a successful
        // connect; it runs synchronously on the test thread.
        shadowOf(link).getGattCallback().onConnectionStateChange(link, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** The band sends a reply frame of this group. */
    private void reply(int group, Message message) {
        // The reply is framed with the SDK's own helper, carrying the group and the message bytes.
        notify.setValue(Util.getMergeHeadLenBytes(0, group, message.toByteArray()));
        // Fires the notification as the band would; settle() then delivers the decoded reply to
        // whatever callback waits for that group.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        settle();
    }

    /** The next frame written: it must be of this group; its message as JSON. */
    private JSONObject next(int group) throws Exception {
        // Frames leave from the front in write order; an empty list throws
        // IndexOutOfBoundsException, which is how a missing write fails a test.
        byte[] frame = frames.remove(0);
        // Every frame is expected to start with the byte 'D'.
        assertEquals('D', frame[0]);
        // Offset 7 holds the group; the 0xff mask turns the signed byte of groups 112 and 128 into
        // its unsigned value.
        assertEquals(group, frame[7] & 0xff);
        // The message body is byte 8 to the end, parsed with the request parser for the group; a
        // wrong group or a malformed body fails here.
        Message m = REQUESTS.get(group).parseFrom(Arrays.copyOfRange(frame, 8, frame.length));
        // Printed through JsonFormat and reparsed, so enums appear by name, bytes fields as base64
        // strings and 64-bit numbers as strings.
        return JSON.parseObject(PRINT.print(m));
    }

    /** Every value in want is in got, at the same place. */
    private static void has(Object want, Object got) {
        // A subset match: keys present in got but absent from want are ignored, so expectations
        // list only the fields that matter.
        if (want instanceof JSONObject) {
            assertNotNull(got);
            for (Map.Entry<String, Object> e : ((JSONObject) want).entrySet()) {
                has(e.getValue(), ((JSONObject) got).get(e.getKey()));
            }
        } else if (want instanceof JSONArray) {
            // Compares only the first want.size() elements, so a longer got still passes, which is
            // why tests that care also assert sizes; a shorter got throws on get.
            for (int i = 0; i < ((JSONArray) want).size(); i++) has(((JSONArray) want).get(i), ((List<?>) got).get(i));
        } else {
            // Leaves compare as strings, so 80 matches "80" and 1700000000 matches the string
            // JsonFormat prints for an int64; 40 would not match 40.0.
            assertEquals(String.valueOf(want), String.valueOf(got));
        }
    }

    private static void has(String want, Object got) {
        // JSON.parse yields a JSONObject or JSONArray, so an expectation can be written as either
        // in text.
        has(JSON.parse(want), got);
    }

    /** The app hook initialises the SDK and leaves BleService bound with the protobuf band (type 4). */
    @Test
    public void appStartBindsBleServiceWithProtoBle() {
        // A non-null service shows the bind set up by startProcess reached AWeiUtil.
        assertNotNull(AWeiUtil.getInstance().getmService());
        assertTrue(AWeiUtil.getInstance().getIBle() instanceof ProtoBle);
        assertEquals(4, BleFactory.readSdkType(app));
    }

    /** startDevice asks for the permissions and reports "init"; the permission and test calls. */
    @Test
    public void startDeviceAsksPermissionsAndReportsInit() {
        // Only init has been reported, since no scan or connect was requested yet.
        assertEquals(Arrays.asList("1:init"), status.events());
        // The request startDevice made includes BLUETOOTH_CONNECT.
        assertTrue(Arrays.asList(shadowOf(page).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.BLUETOOTH_CONNECT));
        module.requestPermissions();
        // requestPermissions uses the module's REQUEST_CODE.
        assertEquals(AWeiModule.REQUEST_CODE, shadowOf(page).getLastRequestedPermission().requestCode);
        Rec cb = new Rec();
        module.testAsyncFunc(new JSONObject(), cb);
        // The async test call answers through its callback and the sync one by return value, both
        // with code 'success'.
        has("[{code:'success'}]", cb.got);
        has("{code:'success'}", module.testSyncFunc());
    }

    /** Before startDevice, the permission calls ask for the full list, and no status callback is needed. */
    @Test
    public void callsBeforeStartDeviceAskAllPermissionsAndNeedNoStatusCallback() {
        // Clears the static permission list to stand for the state before startDevice; each call
        // below must still request BLUETOOTH_CONNECT.
        ReflectionHelpers.setStaticField(AWeiModule.class, "permissions", null);
        module.requestPermissions();
        assertTrue(Arrays.asList(shadowOf(page).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.BLUETOOTH_CONNECT));
        // Cleared again because the previous call may have set it.
        ReflectionHelpers.setStaticField(AWeiModule.class, "permissions", null);
        module.testAsyncFunc(new JSONObject(), new Rec());
        assertTrue(Arrays.asList(shadowOf(page).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.BLUETOOTH_CONNECT));
        // With no status callback in AWeiUtil, connecting must still succeed, and status keeps
        // only "1:init" because nothing reaches it.
        AWeiUtil.getInstance().statusCallBack = null;
        connectBand();
        assertTrue(BluetoothUtil.isConnected());
        assertEquals(Arrays.asList("1:init"), status.events());
    }

    /** Each band is reported once, by name; scan statuses. */
    @Test
    public void scanReportsEachBandOnceByName() {
        Rec scan = new Rec();
        module.scanDevice(new JSONObject(), scan);
        advertise(BAND, "AWei-1");
        // Reported: a second band with its own name.
        advertise("AA:BB:CC:DD:EE:02", "AWei-2");
        // The same band again is not reported a second time.
        advertise(BAND, "AWei-1");
        // A new address with an already seen name is dropped too, so repeats are found by name,
        // not address.
        advertise("AA:BB:CC:DD:EE:03", "AWei-1");
        // stopScan is called with a null callback, which must be accepted.
        module.stopScan(new JSONObject(), null);
        has("[{deviceName:'AWei-1',uuidString:'" + BAND + "'},{deviceName:'AWei-2',uuidString:'AA:BB:CC:DD:EE:02'}]", scan.got);
        assertEquals(2, scan.got.size());
        assertEquals(Arrays.asList("1:init", "1:searching", "1:stopScan"), status.events());
        // Stopping removes the scan callback from the shadow scanner.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    /** Only a band the last scan found can be bound. */
    @Test
    public void connectDeviceBindsOnlyAScannedName() {
        module.scanDevice(new JSONObject(), new Rec());
        advertise(BAND, "AWei-1");
        // 'AWei-9' was never advertised.
        module.connectDevice(json("{deviceName:'AWei-9'}"), new Rec(), new Rec());
        settle();
        // No GATT link to the scanned band was opened.
        assertTrue(gatts(BAND).isEmpty());
        // The status stream shows the scan was stopped even though the name was unknown.
        assertEquals(Arrays.asList("1:init", "1:searching", "1:stopScan"), status.events());
    }

    /** The bound band connects (notifications on, status "connected") and the next start restores it. */
    @Test
    public void connectDeviceConnectsAndTheNextStartRestoresTheBand() {
        connectBand();
        assertTrue(status.events().contains("2:connected"));
        assertTrue(BluetoothUtil.isConnected());
        // The descriptor holds ENABLE_NOTIFICATION_VALUE, so notifications were enabled on the
        // notify characteristic.
        assertTrue(Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                notify.getDescriptor(ProtoBufBUUID.BAND_DES_UUID).getValue()));
        // A simulated restart clears the singletons; the band's address and name must come back
        // without another scan or connect.
        startProcess();
        assertEquals(BAND, BluetoothUtil.getWristBand().getAddress());
        assertEquals("AWei-1", BluetoothUtil.getWristBand().getName());
    }

    /** Unbinding drops the link, reports "disconnected" and forgets the band. */
    @Test
    public void unbindDeviceDisconnectsAndForgetsTheBand() {
        connectBand();
        module.unbindDevice();
        settle();
        assertTrue(status.events().contains("2:disconnected"));
        // The shadow link was closed, not only disconnected.
        assertTrue(shadowOf(gatt).isClosed());
        // After a restart no band is restored, so the binding itself was removed.
        startProcess();
        assertEquals(null, BluetoothUtil.getWristBand());
    }

    /** Each request is written, and the band's reply reaches its callback as JSON. */
    @Test
    public void requestsAreWrittenAndRepliesReachTheirCallbacks() throws Exception {
        connectBand();
        // Four requests go out before any reply, so each callback must be kept until the reply of
        // its own group arrives.
        Rec info = new Rec(), battery = new Rec(), msg = new Rec(), types = new Rec();
        module.readDeviceInfo(new JSONObject(), info);
        module.readDeviceBattery(new JSONObject(), battery);
        module.setMsgNotificationNotify(json("{requestType:1,id:7,type:0,accept:true,reject:true,mute:false,"
                + "title:'Mum',detail:'calling'}"), msg);
        module.getSupportHistoryDataType(new JSONObject(), types);
        settle();
        // Frames leave in call order: device info (group 0), battery (112), message notification
        // (2), history types (9).
        has("{operation:'Read'}", next(0));
        has("{battery:'ONLY_ONCE'}", next(112));
        // requestType 1 with type 0 is expected as a notify whose type prints as 'CALL', with the
        // three flags grouped under option.
        has("{notify:{id:7,type:'CALL',option:{accept:true,reject:true,mute:false},title:'Mum',detail:'calling'}}",
                next(2));
        has("{reserved:1}", next(9));

        // Each reply reaches only the callback of the request with the same group.
        reply(0, DevInfo.DeviceInfoResponse.newBuilder().setModel("AW1").setSwVersion("1.2.3").build());
        reply(112, RealtimeData.RtNotification.newBuilder().setBattery(80).setCharging(true).build());
        reply(2, MsgNotifyOuterClass.MsgNotifyResponse.newBuilder().setId(7).setAccept(true).build());
        reply(9, DataInfo.DataInfoResponse.newBuilder().addHisDataTypes(0).addHisDataTypes(18).build());
        // Replies reach JS with lowerCamel keys such as swVersion and hisDataTypes, unlike the
        // snake_case request JSON printed by PRINT.
        has("[{model:'AW1',swVersion:'1.2.3'}]", info.got);
        has("[{battery:80,charging:true}]", battery.got);
        has("[{id:7,accept:true}]", msg.got);
        has("[{hisDataTypes:[0,18]}]", types.got);
    }

    /** Each setter writes its frame, which decodes to the values given. */
    @Test
    public void settersWriteFramesThatDecodeToTheirInput() throws Exception {
        connectBand();
        // None of the setters below takes a callback; all frames are read back after one settle(),
        // in the order written.
        module.syscTime(new JSONObject());
        module.setEHRWParam(json("{enable:false,threshold_high:150,threshold_low:45,timerOut:30,interval:5}"));
        module.setPersonalInfo(json("{weight:70,height:175,gender:true,age:30,distanceSize:80,distanceSizeRun:110,"
                + "syoicPsureBand:120,dsoicPsureBand:80,syoicPsureSmeter:118,dsoicPsureSmeter:78}"));
        module.setTargetOnceDay(json("{calorieOnceDay:500,stepOnceDay:8000,distance:6000}"));
        module.setGNSSParameter(json("{altitude:30,latitude:31.5,longitude:121.25}"));
        module.setDNDMode(json("{dndType:true,startHour:22,startMinute:30,endHour:7,endMinute:15}"));
        module.setWeatherUnit(json("{unit:false}"));
        module.set24Weathers(json("{year:2024,month:2,day:3,hour:1,weather24Arrs:[{temp:20,type:1,pm:35}],"
                + "weather7Arrs:[{tempMax:25,tempMin:15,type:2,pm:40}]}"));
        module.setAlarmClocksAndSchedules(json("{clockModels:[{clockId:2}],repeat:true,weekRepeat:65,clockHour:7,"
                + "clockMinute:30,clockTips:'up',schedules:[{scheduleId:1,date:1700000000}],title:'meet'}"));
        module.setSedentary(json("{repeat:true,weekRepeat:127,startHour:9,endHour:18,sedentaryDuration:60,"
                + "sedentaryThreshold:50,sedentaryId:3,noDisturbing:false}"));
        module.setDeviceOption(json("{autoHeartRate:false,leftHand:true,autoSport:true,wristSwitch:true,"
                + "wristBlightStart:8,wristBlightEnd:22,language:1,unitType:true,temperatureUnit:false,timeFlag:true,"
                + "dateFormatter:false}"));
        module.setMotors(json("{motors:[{modeIndex:2,shakeCount:5,type:1}]}"));
        module.feelMotor(json("{modeIndex:3,shakeCount:4,type:1}"));
        module.clearConfig(json("{type:1}"), new Rec());
        module.stopYYLpfeCmd(new JSONObject(), new Rec());
        module.yYLpfeReportAllData(json("{modeling:true,fiveQiReport:{fiveQiArray:[1,2],scoreArray:[80,90]},"
                + "physicalReport:{nameArray:[3],scoreArray:[70],preNameArray:[4],preScoreArray:[60]}}"), new Rec());
        module.addContacts(json("{contacts:[{id:1,name:'Mum',phone:'123',status:1},{id:2,name:'Bob',phone:'456'}]}"));
        settle();

        // Expected local seconds: UTC seconds plus the SDK's time zone in hours times 3600, cast
        // to int, so UTC+5.5 adds 19800.
        long local = System.currentTimeMillis() / 1000 + (int) (Util.getTimeZone() * 3600);
        int sent = next(1).getJSONObject("date_time").getJSONObject("date_time").getIntValue("seconds");
        // Allows up to 4 seconds between the write and this check.
        assertTrue(Math.abs(sent - local) < 5);
        has("{hr_alarm_conf:{enable:false,ths_high:150,ths_low:45,timeout:30,interval:5}}", next(1));
        // setPersonalInfo writes two frames: user settings, with distanceSize and distanceSizeRun
        // as calib_walk and calib_run, then the blood-pressure calibration.
        has("{user_conf:{height:175,weight:70,gender:true,age:30,calib_walk:80,calib_run:110}}", next(1));
        // The four pressures map to the src and dst pairs; both dif fields are expected as 0.
        has("{bpcali_conf:{src_sbp:120,src_dbp:80,dst_sbp:118,dst_dbp:78,dif_sbp:0,dif_dbp:0}}", next(1));
        has("{goal_conf:{calorie:500,step:8000,distance:6000}}", next(1));
        has("{gnss_conf:{altitude:30,latitude:31.5,longitude:121.25}}", next(1));
        // DND goes out in group 2, not with the device settings in group 6.
        has("{handler:{timing:{start_hour:22,start_minute:30,end_hour:7,end_minute:15}}}", next(2));
        // setWeatherUnit's unit false is expected as temperature_unit false in group 6.
        has("{temperature_unit:false}", next(6));
        // set24Weathers writes one frame per list; an hourly entry has a single temp, so 20 is
        // expected as both degree_max and degree_min.
        has("{group:{data:[{type:'WEATHER_HOURLY',degree_max:20,degree_min:20,pm2p5:35}]}}", next(3));
        has("{group:{data:[{type:'WEATHER_DAILY',degree_max:25,degree_min:15,pm2p5:40}]}}", next(3));
        // One setAlarmClocksAndSchedules call writes an alarm frame (group 4) then a calendar
        // frame (group 7); weekRepeat 65 is 1 + 64, two bits, and is expected as Monday and Sunday
        // on, Tuesday off.
        has("{operation:'ADD',group:{alarmclock:[{id:2,repeat:true,monday:true,sunday:true,tuesday:false,hour:7,"
                + "minutes:30,text:'up'}]}}", next(4));
        has("{operation:'ADD',group:{calendar:[{text:'meet'}]}}", next(7));
        // sedentaryId 3 is expected as hash 3 and sedentaryDuration 60 as duration 12.
        has("{group:{hash:3,sedentariness:[{repeat:true,start_hour:9,end_hour:18,duration:12,threshold:50}]}}", next(5));
        // setDeviceOption writes the ten group-6 frames below, one setting each, in this fixed
        // order.
        has("{auto_heartrate:false}", next(6));
        has("{auto_heartrate:true}", next(6));
        has("{habitual_hand:true}", next(6));
        has("{auto_sport:true}", next(6));
        has("{lcd_gs_switch:true,lcd_gs_time:{lcd_gs_start_hour:8,lcd_gs_end_hour:22}}", next(6));
        // language 1 is expected as LANG_CHINESE_SIMPLIFIED.
        has("{language_id:'LANG_CHINESE_SIMPLIFIED'}", next(6));
        has("{distance_unit:true}", next(6));
        has("{temperature_unit:false}", next(6));
        has("{hour_format:true}", next(6));
        has("{date_format:false}", next(6));
        // Motor type 1 is expected as VIBRATE_STRONG, with modeIndex and shakeCount as mode and
        // round.
        has("{operation:'CONFIG',conf:{conf:[{mode:2,round:5,type:'VIBRATE_STRONG'}]}}", next(8));
        has("{operation:'VIBRATE',vibrate:{mode:3,round:4}}", next(8));
        // clearConfig with type 1 is expected as CLEAR in the alarm group 4.
        has("{operation:'CLEAR'}", next(4));
        // stopYYLpfeCmd goes out on the history group 128.
        has("{operation:'STOP_SYNC',stop_sync:{type:'HIS_YYLPFE'}}", next(128));
        // The number arrays go out as bytes fields, which JsonFormat prints in base64.
        has("{modeling:true,wuqi_report:{wq:'AQI=',score:'UFo='},body_report:{tz_name:'Aw==',tz_score:'Rg==',"
                + "pre_tz_name:'BA==',pre_tz_score:'PA=='}}", next(19));
        // A contact with status 1 is expected as is_sos true; one without status as false.
        has("{opt:'ADD',info:[{id:1,is_sos:true,name:'Mum',number:'123'},{id:2,is_sos:false,name:'Bob',number:'456'}]}",
                next(16));
        // No setter wrote a frame beyond those checked.
        assertTrue(frames.isEmpty());
    }

    /** The AF level is computed from the RR intervals given. */
    @Test
    public void afLevelComesFromTheRrIntervals() {
        Rec cb = new Rec();
        // Eight intervals that alternate between longer and shorter values.
        module.afAiConfdenceLevel(json("{dataArr:[800,560,910,620,1000,700,850,590]}"), cb);
        JSONObject got = cb.got.get(0);
        // The callback reports the same value under level and result.
        assertEquals(got.get("level"), got.get("result"));
        assertTrue(got.getIntValue("level") > 0);
    }

    /** Sleep summary and segments from the RR intervals given. */
    @Test
    public void ivSleepDataReportsSegmentsOfTheNight() {
        JSONArray rr = new JSONArray();
        // 1200 intervals in three blocks of 400: 700, then 1100, then 900, giving distinct phases
        // to split into segments.
        for (int i = 0; i < 1200; i++) rr.add(i < 400 ? 700 : i < 800 ? 1100 : 900);
        Rec cb = new Rec();
        module.ivSleepData(new JSONObject().fluentPut("todayPath", "/sdcard/sleep/today").fluentPut("date", "2024-02-03")
                .fluentPut("todayRris", rr), cb);
        JSONObject got = cb.got.get(0);
        JSONArray data = got.getJSONArray("data");
        assertTrue(data.size() > 1);
        assertEquals(1, got.getIntValue("result"));
        // outSleepTime equals the stopTime of the last segment.
        assertEquals(data.getJSONObject(data.size() - 1).get("stopTime"), got.get("outSleepTime"));
        assertTrue(got.getIntValue("total") > 0);
    }

    /** The index table request, and the band's table reaches the callback as {dataType, ddInfos}. */
    @Test
    public void historyTableRequestAndReply() throws Exception {
        connectBand();
        Rec table = new Rec();
        // 102 is 0x66, which maps to band type 4, printed as HIS_GNSS.
        module.getHistoryDataTable(json("{dataType:102}"), table);
        settle();
        has("{operation:'IT_SYNC',it_sync:{type:'HIS_GNSS'}}", next(128));
        // The table names type 4 with one index entry: second 1700000000, seqs 10 to 20.
        reply(128, HisDataOuterClass.HisNotification.newBuilder().setIndexTable(HisDataOuterClass.HisIndexTable.newBuilder()
                .setHisDataType(4).addIndexList(HisDataOuterClass.HisIndex.newBuilder().setSecond(1700000000)
                        .setStartSeq(10).setEndSeq(20))).build());
        // The reply returns under the JS code 102, with second, start_seq and end_seq renamed to
        // date, seqStart and seqEnd.
        has("[{dataType:102,ddInfos:[{date:1700000000,seqStart:10,seqEnd:20,dataType:102}]}]", table.got);
    }

    /** The JS history codes map to the band's types and back (0x61 and 0x62 to 0, 0x64-0x66, 0x71; others to 0). */
    @Test
    public void historyCodeTable() throws Exception {
        connectBand();
        // 0x63 has no entry of its own and is expected to map to 0 like 0x61 and 0x62.
        int[] js = {0x61, 0x62, 0x64, 0x65, 0x66, 0x71, 0x63};
        int[] band = {0, 0, 2, 3, 4, 18, 0};
        Rec table = new Rec();
        // All seven START_SYNC frames are queued before the loop; the index-table requests sent
        // inside it land after them, so next(128) keeps returning START_SYNC frames in order.
        for (int code : js) module.getHistoryData(json("{dataType:" + code + ",seqStart:1,seqEnd:2}"), new Rec());
        settle();
        for (int i = 0; i < js.length; i++) {
            JSONObject sync = next(128).getJSONObject("start_sync");
            assertEquals(HisDataOuterClass.HisDataType.forNumber(band[i]).name(), sync.getString("type"));
            // The table callback is shared, so entry i belongs to iteration i.
            module.getHistoryDataTable(json("{dataType:" + js[i] + "}"), table);
            reply(128, HisDataOuterClass.HisNotification.newBuilder().setIndexTable(
                    HisDataOuterClass.HisIndexTable.newBuilder().setHisDataType(band[i])).build());
            // Band type 0 always comes back as 0x61, so 0x62 and 0x63 do not round-trip: 0x63 goes
            // out as 0 and returns as 0x61; the other codes come back unchanged.
            assertEquals(band[i] == 0 ? 0x61 : js[i], table.got.get(i).getIntValue("dataType"));
        }
    }

    /** syncStart, the block request, and health, RRI and YYL records to the callback. */
    @Test
    public void historyDataRecordsReachTheCallback() throws Exception {
        connectBand();
        Rec data = new Rec();
        // 97 is 0x61, band type 0; seqStart 10 and seqEnd 13 span 13 - 10 = 3 records, seqs 10 to
        // 12.
        module.getHistoryData(json("{dataType:97,seqStart:10,seqEnd:13}"), data);
        settle();
        assertTrue(status.events().contains("4:syncStart"));
        has("{operation:'START_SYNC',start_sync:{type:'HIS_TYPE_0',block:[{start_seq:10,end_seq:13}]}}", next(128));
        // Each record carries its own data type: 3 with health data, 7 with RRI, 20 with YYL
        // bytes.
        reply(128, his(HisDataOuterClass.HisData.newBuilder().setHisDataType(3).setSeq(10).setHealth(
                HisDataOuterClass.HisHealth.newBuilder().setTime(1700000000).setSecond(60)
                        .setPedo(HisDataOuterClass.HisPedo.newBuilder().setStep(120).setCalorie(9))
                        .setHeartRate(HisDataOuterClass.HisHeartRate.newBuilder().setAvgBpm(72))
                        .setTemper(HisDataOuterClass.HisTemper.newBuilder().setEviBody(0x01230456)))));
        reply(128, his(HisDataOuterClass.HisData.newBuilder().setHisDataType(7).setSeq(11).setRri(
                HisDataOuterClass.HisRri.newBuilder().setYear(2024).setMonth(2).setDay(3).setHour(1).setMinute(0)
                        .setSecond(0).addRawData(800).addRawData(810))));
        // After two of the three records the sync is not yet over.
        assertFalse(status.events().contains("4:syncEnd"));
        reply(128, his(HisDataOuterClass.HisData.newBuilder().setHisDataType(20).setSeq(12).setYylpfe(
                HisDataOuterClass.HisYylpfe.newBuilder().setTimes(1700000100).setDataValue(
                        com.google.protobuf.ByteString.copyFrom(new byte[]{1, 2, 3})))));
        // GregorianCalendar months start at 0, so 1 is February, matching month 2 in the RRI
        // record; the expected recordDate is that local time in seconds.
        long rri = new java.util.GregorianCalendar(2024, 1, 3, 1, 0).getTimeInMillis() / 1000;
        // Each record keeps its seq; the YYL bytes reach JS as a base64 string.
        has("[{seq:10,recordDate:1700000000,data_type:3,second:60,step:120,calorie:9,avg_bpm:72,env_t:291,shell_t:1110},"
                + "{seq:11,data_type:7,recordDate:" + rri + ",dataArray:[800,810]},"
                + "{seq:12,recordDate:1700000100,data_type:20,rawData:'AQID'}]", data.got);
        // syncEnd comes right after seq 12, the last record of the range.
        assertEquals("4:syncEnd", status.events().get(status.events().size() - 1));
    }

    private static HisDataOuterClass.HisNotification his(HisDataOuterClass.HisData.Builder record) {
        // Wraps one history record in the notification the band sends on group 128.
        return HisDataOuterClass.HisNotification.newBuilder().setHisData(record).build();
    }

    /** An empty history range reports syncEnd and asks the band for nothing. */
    @Test
    public void emptyHistoryRangeEndsWithoutARequest() {
        connectBand();
        Rec data = new Rec();
        // seqStart equal to seqEnd is an empty range.
        module.getHistoryData(json("{dataType:97,seqStart:5,seqEnd:5}"), data);
        settle();
        assertTrue(frames.isEmpty());
        assertEquals("4:syncEnd", status.events().get(status.events().size() - 1));
        assertTrue(data.got.isEmpty());
    }

    /** A history reply that is neither an index table nor a record gives no callback. */
    @Test
    public void unknownHistoryCaseGivesNoCallback() {
        connectBand();
        Rec table = new Rec(), data = new Rec();
        module.getHistoryDataTable(json("{dataType:97}"), table);
        module.getHistoryData(json("{dataType:97,seqStart:1,seqEnd:3}"), data);
        // The default notification has neither an index table nor a record set.
        reply(128, HisDataOuterClass.HisNotification.getDefaultInstance());
        // Neither waiting callback is called.
        assertTrue(table.got.isEmpty());
        assertTrue(data.got.isEmpty());
    }

    /** The firmware goes through the Actions OTA link in pieces; a missing file ends in "error". */
    @Test
    public void otaSendsTheFirmwareFileAndReportsProgress() throws Exception {
        connectBand();
        Rec progress = new Rec();
        // This path does not exist.
        module.startOtaUpgrade(json("{path_to_ota_file:'/nowhere/fw.bin'}"), progress);
        // The OTA link is still offered, so the error comes from the missing file, not the link.
        otaLink();
        assertEquals(Arrays.asList("5:preparing", "5:error"), status.events().subList(status.events().size() - 2,
                status.events().size()));

        // 50 bytes holding 0 to 49, so each written piece can be told apart by content.
        byte[] firmware = new byte[50];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) i;
        File file = new File(app.getFilesDir(), "fw.bin");
        Files.write(file.toPath(), firmware);
        module.startOtaUpgrade(new JSONObject().fluentPut("path_to_ota_file", file.getPath()), progress);
        BluetoothGattCharacteristic io = otaLink();
        List<String> events = status.events();
        assertEquals(Arrays.asList("5:preparing", "5:prepared", "5:transferring", "5:transferred"),
                events.subList(events.size() - 4, events.size()));
        // Three reports for 50 bytes: 40, 80 and 100 percent match pieces of 20, 20 and 10 bytes
        // (20/50, 40/50, 50/50).
        has("[{progress:40.0},{progress:80.0},{progress:100.0}]", progress.got);
        // The last write holds bytes 40 to 49, the final 10-byte piece.
        assertTrue(Arrays.equals(Arrays.copyOfRange(firmware, 40, 50), io.getValue()));
    }

    /** With the band's link down, OTA finds the band by a scan; a device with no name is passed over. */
    @Test
    public void otaScanPassesOverANamelessDevice() throws Exception {
        connectBand();
        // Drops the band link through its own callback.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_DISCONNECTED);
        settle();
        assertFalse(BluetoothUtil.isConnected());
        File file = new File(app.getFilesDir(), "fw.bin");
        Files.write(file.toPath(), new byte[30]);
        module.startOtaUpgrade(new JSONObject().fluentPut("path_to_ota_file", file.getPath()), new Rec());
        // A device with a null name is advertised first, the named band after it.
        advertise("AA:BB:CC:DD:EE:09", null);
        advertise(BAND, "AWei-1");
        // The offer goes to the newest link to BAND, so the transfer can finish only if the band,
        // not the nameless device, was connected.
        otaLink();
        assertEquals("5:transferred", status.events().get(status.events().size() - 1));
    }

    /** The band takes the OTA link (a second GATT) and offers a writable characteristic. */
    private BluetoothGattCharacteristic otaLink() {
        settle();
        // Both UUIDs are random, so the transfer is expected to work whatever they are.
        BluetoothGattCharacteristic io = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        // The newest link to BAND is the one the OTA path opened beside the band link.
        offer(gatts(BAND).get(gatts(BAND).size() - 1), UUID.randomUUID(), io);
        settle();
        return io;
    }

    /** killCall reaches telephony and answers whether the call was ended. */
    @Test
    public void killCallAnswers() {
        // Under Robolectric the method is expected to answer false.
        assertFalse(AWeiUtil.killCall());
    }
}
