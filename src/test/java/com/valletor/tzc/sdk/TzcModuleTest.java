/*
 * Tests TzcModule the way its host calls it, with Robolectric's Bluetooth shadows playing the
 * scale: advertise puts scan records into the LE scanner shadow, linkUp gives the opened GATT a
 * service and reports the link up, scaleSends feeds notification frames into the SDK's GATT
 * callback, and written reads the last bytes the SDK wrote. Results arrive through Rec callbacks,
 * and states() lists the data of each TzcResult that status received, in order. setUp clears the
 * SDK's static singletons and its model cache so each test starts as a fresh process would, and
 * tearDown destroys the module so no scan, link or timer runs on into the next test.
 */
package com.valletor.tzc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.norveto.ppscale.business.ble.PPScale;
import com.norveto.ppscale.business.ble.connect.BleConnectorFactory;
import com.norveto.ppscale.business.ble.listener.PPBleStateInterface;
import com.norveto.ppscale.business.ble.listener.ProtocalFilterImpl;
import com.norveto.ppscale.business.ble.profile.BleScanner;
import com.norveto.ppscale.business.ble.profile.DeviceModelParser;
import com.norveto.ppscale.business.data.BleDataCache;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.business.ota.OTAManager;
import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.business.torre.TorreController;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleSendState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

/** TzcModule as the host calls it; the scale is Robolectric's Bluetooth shadows fed with its bytes. */
@RunWith(RobolectricTestRunner.class)
public class TzcModuleTest {
    /**
     * Service, notify and write characteristics that the fake scale offers; 0x2902 is the standard
     * Client Characteristic Configuration descriptor through which notifications are switched on.
     */
    private static final UUID SVC = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NTF = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRT = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String MAC = "C0:11:22:33:44:55";
    /** 19 bytes: 8 before the frame (company, MAC), then an idle frame of a CF scale. */
    private static final String HS19 = "0102C01122334455" + "CF000000000000000000FF";
    /**
     * User for the body calculations: height 170 cm and age 30 feed the BMI and body-fat numbers
     * checked below.
     */
    private static final String USER = "{age:30,userHeight:170,sex:1}";

    /**
     * Records every value a JS callback receives, whether or not the SDK keeps the callback alive.
     */
    static class Rec implements UniJSCallback {
        /**
         * Copy-on-write so the list can be added to from another thread while waitFor reads it.
         */
        final List<Object> got = new CopyOnWriteArrayList<>();

        public void invoke(Object data) {
            got.add(data);
        }

        public void invokeAndKeepAlive(Object data) {
            got.add(data);
        }

        /**
         * Casts entry i, for callbacks that report JSON objects.
         */
        JSONObject json(int i) {
            return (JSONObject) got.get(i);
        }
    }

    private BluetoothAdapter adapter;
    private Activity activity;
    private TzcModule module;
    private final Rec status = new Rec();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notifyCh;

    @Before
    public void setUp() throws Exception {
        // The SDK keeps its parts in statics; each test starts with none, as a fresh process would.
        for (Class<?> c : new Class<?>[]{BleScanner.class, BleConnectorFactory.class, BleDataCache.class,
                TorreController.class, OTAManager.class}) {
            // Each listed class holds its singleton in a static field named instance; setting it
            // to null makes the next getInstance build a new one.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // deviceModelMap keeps the models seen in scans, keyed by MAC; linkCallsReachTheConnection
        // reads it later, so it must start empty.
        DeviceModelParser.deviceModelMap.clear();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new TzcModule();
        // The module reaches the activity through its SDK instance, so this field is set before
        // any call.
        module.mUniSDKInstance = new UniSDKInstance(activity);
    }

    @After
    public void tearDown() {
        // onActivityDestroy also runs after a test that already called it, so a second call has to
        // be harmless.
        module.onActivityDestroy();
    }

    private static JSONObject js(String s) {
        return JSON.parseObject(s);
    }

    private static byte[] hex(String s) {
        // Two hex digits per byte: "0AFF" gives {10, -1}.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier ok) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s, because some
        // results come only after real time passes; the final assert turns running out of rounds
        // into a failure.
        for (int i = 0; i < 500 && !ok.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(ok.getAsBoolean());
    }

    private List<Object> states() {
        List<Object> out = new ArrayList<>();
        // Keeps only the data of each status result, such as "PPBleWorkStateConnected".
        for (Object o : status.got) out.add(((TzcResult<?>) o).getData());
        return out;
    }

    private void advertise(String mac, String name, String payload, boolean connectable) {
        BluetoothDevice d = adapter.getRemoteDevice(mac);
        shadowOf(d).setName(name);
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        // Flags structure: length 2, type 1 (Flags), value 6 for general discoverable with no
        // BR/EDR; only a connectable record carries it.
        if (connectable) r.writeBytes(new byte[]{2, 1, 6});
        // Manufacturer-data structure: the length byte counts the 0xFF type byte plus the payload,
        // so the 19-byte HS19 gives 20.
        r.write(payload.length() / 2 + 1);
        r.write(0xFF);
        r.writeBytes(hex(payload));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(d, ScanRecord.parseFromBytes(r.toByteArray()), -60, 0));
    }

    private List<BluetoothGatt> gatts(String mac) {
        // Each connect to the device adds one GATT to this list, so its size counts connection
        // attempts, reconnects included.
        return shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts();
    }

    /** The scale's side of a new link: its service (notify + write), link up, services found. */
    private void linkUp(String mac, int count) throws InterruptedException {
        // count is the number of connects expected so far, so linkUp(MAC, 2) waits for the
        // reconnect's GATT.
        waitFor(() -> gatts(mac).size() == count);
        gatt = gatts(mac).get(count - 1);
        BluetoothGattService s = new BluetoothGattService(SVC, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCh = new BluetoothGattCharacteristic(NTF, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifyCh.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(notifyCh);
        s.addCharacteristic(new BluetoothGattCharacteristic(WRT, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadowOf(gatt).addDiscoverableService(s);
        shadowOf(gatt).allowCharacteristicNotification(notifyCh);
        // Status 0 is GATT_SUCCESS; the SDK's own callback, taken from the shadow, starts
        // discovery from here, and the idle runs what it posts.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_CONNECTED);
        idle();
    }

    /** startDevice with USER, the scale advertising, connectDevice by MAC, link up: {weight, body fat} callbacks. */
    private Rec[] connect(String name, String adv) throws InterruptedException {
        module.startDevice(js(USER), status);
        advertise(MAC, name, adv, true);
        Rec[] cbs = {new Rec(), new Rec()};
        // deviceMac is the only option given; the two callbacks receive the live weights and the
        // locked result.
        module.connectDevice(js("{deviceMac:'" + MAC + "'}"), cbs[0], cbs[1]);
        // Count 1 assumes no earlier connect to MAC in the same test.
        linkUp(MAC, 1);
        return cbs;
    }

    private void scaleSends(String frame) {
        // The three-argument form hands over the bytes with the call instead of through the
        // characteristic's value.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyCh, hex(frame));
    }

    private String written() {
        // Queued writes run on the main looper, so it is idled before reading; only the latest
        // write is returned, so each test reads right after the call it checks.
        idle();
        return ByteUtils.byteToString(shadowOf(gatt).getLatestWrittenBytes());
    }

    @Test
    public void startDeviceAsksPermissionsSwitchesBluetoothOnAndReportsIt() {
        // With Bluetooth off, startDevice has to switch it on.
        shadowOf(adapter).setEnabled(false);
        module.startDevice(js(USER), status);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Empty permission arrays are enough for the module to go on to the Bluetooth permissions.
        module.onRequestPermissionsResult(TzcModule.REQUEST_CODE, new String[0], new int[0]);
        assertEquals(Manifest.permission.BLUETOOTH_SCAN, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(adapter.isEnabled());
        // The switch is reported only when the system broadcast arrives, which the idle below
        // delivers.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        TzcResult<?> r = (TzcResult<?>) status.got.get(0);
        assertEquals(TzcResult.CODE.BLE_STATUE.getCode(), r.getCode());
        assertEquals("PPBleSwitchStateOn", r.getData());
    }

    /** With location already granted, no answer comes for it: the Bluetooth permissions are asked for at once. */
    @Test
    public void startDeviceWithLocationGrantedAsksBluetoothPermissions() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        module.startDevice(js(USER), status);
        assertEquals(Manifest.permission.BLUETOOTH_SCAN, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void scanDeviceReportsEachScaleAndTicksUntilTimeOut() throws Exception {
        // startDevice also accepts null options.
        module.startDevice(null, status);
        advertise(MAC, "Health Scale", HS19, true);
        // A 17-byte payload under another name, so that two different scales must both be
        // reported.
        advertise("C0:11:22:33:44:66", "Kitchen Scale", "AABBCCDDEEFF" + "CA000000000000000000FF", true);
        Rec found = new Rec();
        module.scanDevice(js("{scanTime:2000}"), found);
        // Both finds and the time-out must arrive before waitFor gives up.
        waitFor(() -> found.got.size() == 2 && states().contains("PPBleWorkSearchTimeOut"));
        List<String> names = new ArrayList<>();
        for (Object o : found.got) names.add(((JSONObject) o).getString("deviceName") + " " + ((JSONObject) o).getString("deviceMac"));
        assertTrue(names.containsAll(Arrays.asList("Health Scale " + MAC, "Kitchen Scale C0:11:22:33:44:66")));
        // Searching is reported once before the time-out, with no other state in between.
        assertEquals(Arrays.asList("PPBleWorkStateSearching", "PPBleWorkSearchTimeOut"), states());
    }

    @Test
    public void stopScanCancelsTheScan() {
        module.startDevice(null, status);
        module.scanDevice(js("{scanTime:6000}"), new Rec());
        // stopScan returns its result directly instead of through a callback.
        TzcResult<Boolean> r = module.stopScan(null, null);
        assertEquals(TzcResult.CODE.STOP_SCAN_DATA.getCode(), r.getCode());
        assertTrue(r.getData());
        // No scan callback left means the LE scan itself was stopped.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        assertTrue(states().contains("PPBleStateSearchCanceled"));
    }

    /** A second scanDevice replaces the first one's ticks: after its time-out nothing more is reported. */
    @Test
    public void aSecondScanDeviceReplacesTheFirstOnesTicks() throws Exception {
        module.startDevice(null, status);
        module.scanDevice(js("{scanTime:6000}"), new Rec());
        module.scanDevice(js("{scanTime:2000}"), new Rec());
        waitFor(() -> states().contains("PPBleWorkSearchTimeOut"));
        // The sleep gives any timer of the first scan time to report after the second one's
        // time-out.
        Thread.sleep(1200);
        assertEquals("PPBleWorkSearchTimeOut", states().get(states().size() - 1));
    }

    @Test
    public void connectDeviceGivesWeightsThenTheLockedResultAndReconnectsAfterADrop() throws Exception {
        Rec[] cbs = connect("Health Scale", HS19);
        // Connecting and Connected are only checked to be present, not their order.
        assertTrue(states().containsAll(Arrays.asList("PPBleWorkStateConnecting", "PPBleWorkStateConnected")));
        scaleSends("CF01170C0000");          // 59.00 kg, still measuring
        scaleSends("CF021A2C01F4");          // locked: 67.00 kg, 500 ohm
        waitFor(() -> cbs[0].got.size() == 1 && cbs[1].got.size() == 1);
        // Delta 0 makes these exact comparisons, so the rounding to one decimal is part of what is
        // tested.
        assertEquals(59.0, cbs[0].json(0).getDoubleValue("weight"), 0);
        JSONObject fat = cbs[1].json(0);
        assertEquals(67.0, fat.getDoubleValue("weight"), 0);
        assertEquals(500, fat.getIntValue("impedance"));
        assertEquals(23.2, fat.getDoubleValue("bmi"), 0);       // 67 / 1.7^2
        assertEquals(18.5, fat.getDoubleValue("bodyFat"), 0);   // 1.2 x 23.18 + 0.23 x 30 - 10.8 - 5.4
        // The band drops the link, and the module has to open a second GATT by itself.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_DISCONNECTED);
        linkUp(MAC, 2);
        // A Connected after the first Disconnected shows the reconnect finished.
        assertTrue(states().lastIndexOf("PPBleWorkStateConnected") > states().indexOf("PPBleWorkStateDisconnected"));
    }

    /** connectDevice while scanDevice's search runs ends that search and connects the scale the new one finds. */
    @Test
    public void connectDeviceDuringAScanConnectsTheScale() throws Exception {
        module.startDevice(js(USER), status);
        Rec found = new Rec();
        module.scanDevice(js("{scanTime:30000}"), found);
        advertise(MAC, "Health Scale", HS19, true);   // seen by the searches started from now on
        module.connectDevice(js("{deviceMac:'" + MAC + "'}"), new Rec(), new Rec());
        linkUp(MAC, 1);
        assertTrue(states().contains("PPBleWorkStateConnected"));
        // The scale came through the connect's own search, so scanDevice's callback got nothing.
        assertTrue(found.got.isEmpty());
    }

    /** A connect searches for its scale longer than the scanTime of the scan before it. */
    @Test
    public void connectSearchOutlastsTheLastScanTime() {
        module.startDevice(js(USER), status);
        module.scanDevice(js("{scanTime:2000}"), new Rec());
        module.stopScan(null, null);
        module.connectDevice(js("{deviceMac:'" + MAC + "'}"), new Rec(), new Rec());
        // 500 ms of virtual time past the 2000 ms scanTime, and one scan still registered, show
        // the connect search runs for longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
    }

    /** After a connectDevice that found nothing, scanDevice reports every scale again. */
    @Test
    public void scanDeviceAfterAConnectReportsEveryScale() throws Exception {
        module.startDevice(js(USER), status);
        // No scale advertises this MAC, so the connect's search finds nothing.
        module.connectDevice(js("{deviceMac:'D4:36:39:AA:BB:77'}"), new Rec(), new Rec());
        module.stopScan(null, null);
        advertise(MAC, "Health Scale", HS19, true);
        Rec found = new Rec();
        module.scanDevice(js("{scanTime:6000}"), found);
        // The scale is reported after stopScan, so the connect's MAC did not stay on as a filter
        // for the later scan.
        waitFor(() -> found.got.size() == 1);
    }

    @Test
    public void disConnectDeviceDropsTheLinkWithoutReconnecting() throws Exception {
        connect("Health Scale", HS19);
        // Called with null arguments, it still returns its result.
        TzcResult<Boolean> r = module.disConnectDevice(null, null);
        assertTrue(r.getData());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(gatt).isClosed());
        assertTrue(states().contains("PPBleWorkStateDisconnected"));
        // The sleep and idle give a reconnect time to start; a single GATT shows none did.
        Thread.sleep(100);
        idle();
        assertEquals(1, gatts(MAC).size());
        // With no link left, a second call returns false.
        assertFalse(module.disConnectDevice(null, null).getData());
    }

    @Test
    public void setUserDataReconnectsAndComputesWithTheNewUser() throws Exception {
        Rec[] cbs = connect("Health Scale", HS19);
        // true while connected; the reconnect happens during the next second of virtual time.
        assertTrue(module.setUserData(js("{age:40,userHeight:160,sex:0}")).getData());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The second GATT is the link made for the new user.
        linkUp(MAC, 2);
        scaleSends("CF021A2C0000");
        waitFor(() -> cbs[1].got.size() == 1);
        assertEquals(26.2, cbs[1].json(0).getDoubleValue("bmi"), 0);      // 67 / 1.6^2
        assertEquals(35.2, cbs[1].json(0).getDoubleValue("bodyFat"), 0);  // 1.2 x 26.17 + 0.23 x 40 - 5.4
    }

    /** The new user outlasts disConnectDevice: the next link still computes with her. */
    @Test
    public void setUserDataOutlastsDisConnectDevice() throws Exception {
        Rec[] cbs = connect("Health Scale", HS19);
        module.setUserData(js("{age:40,userHeight:160,sex:0}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        linkUp(MAC, 2);
        // Disconnects while linked with the new user.
        assertTrue(module.disConnectDevice(null, null).getData());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The same callbacks are reused, and the third GATT is this new connect.
        module.connectDevice(js("{deviceMac:'" + MAC + "'}"), cbs[0], cbs[1]);
        linkUp(MAC, 3);
        scaleSends("CF021A2C0000");
        waitFor(() -> cbs[1].got.size() == 1);
        // BMI still uses height 160, so the user from setUserData was kept across the disconnect.
        assertEquals(26.2, cbs[1].json(0).getDoubleValue("bmi"), 0);      // 67 / 1.6^2
    }

    /** disConnectDevice right after setUserData: the search setUserData queued still finds the scale; no scanDevice, no callback. */
    @Test
    public void disConnectDeviceRightAfterSetUserData() throws Exception {
        connect("Health Scale", HS19);
        module.setUserData(js("{age:40,userHeight:160,sex:0}"));
        // Disconnects before the reconnect that setUserData started has run.
        module.disConnectDevice(null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Thread.sleep(200);
        idle();
        // Only the first GATT exists, so the queued search opened no new link.
        assertEquals(1, gatts(MAC).size());
    }

    @Test
    public void getHistoryDataAsksForRecordsAndReportsThemThenTheEnd() throws Exception {
        connect("Health Scale", HS19);
        Rec history = new Rec();
        module.getHistoryData(null, history);
        // Asking for history writes this request frame.
        assertEquals("FD1300EE", written());
        scaleSends("CF031A2C01F465000000");
        scaleSends("CF03170C000065000E10");
        scaleSends("CF0400000000");
        // monitorHistoryEnd arrives on status, not on the history callback, after the end frame.
        waitFor(() -> states().contains("monitorHistoryEnd"));
        assertEquals(2, history.got.size());
        assertEquals(67.0, history.json(0).getDoubleValue("weight"), 0);
        // The record's time is in seconds and is reported in milliseconds, hence the factor 1000.
        assertEquals(0x65000000L * 1000, history.json(0).getLongValue("measureTime"));
        assertEquals(59.0, history.json(1).getDoubleValue("weight"), 0);
        // The record's BMI uses the USER height: 59 / 1.7^2 = 20.415, reported as 20.4.
        assertEquals(20.4, history.json(1).getDoubleValue("bmi"), 0);
        scaleSends("CF0500000000");
        // A further frame ends with monitorHistoryFail, reported under the history status code.
        waitFor(() -> states().contains("monitorHistoryFail"));
        assertEquals(TzcResult.CODE.HISTORY_STATUE.getCode(), ((TzcResult<?>) status.got.get(status.got.size() - 1)).getCode());
    }

    @Test
    public void deleteHistoryDataClearsTheConnectedScale() throws Exception {
        module.startDevice(null, status);
        // Without a connected scale the call returns false and writes nothing.
        assertFalse(module.deleteHistoryData(null).getData());
        connect("Health Scale", HS19);
        TzcResult<Boolean> r = module.deleteHistoryData(null);
        assertEquals(TzcResult.CODE.DELETE_HISTORY_DATA.getCode(), r.getCode());
        assertTrue(r.getData());
        // The clear request is the last frame written.
        assertEquals("FD1500E8", written());
    }

    @Test
    public void setUnitSendsTheUnitToTheConnectedScale() throws Exception {
        module.startDevice(null, status);
        // setUnit follows the same rule: false before any link.
        assertFalse(module.setUnit(js("{unit:1}")).getData());
        connect("Health Scale", HS19);
        assertTrue(module.setUnit(js("{unit:1}")).getData());
        assertEquals("FD010101FC", written());
    }

    @Test
    public void onActivityDestroyStopsScanLinkAndTimersForGood() throws Exception {
        connect("Health Scale", HS19);
        module.scanDevice(js("{scanTime:6000}"), new Rec());
        // Waiting for Searching makes sure the scan is running before the destroy.
        waitFor(() -> states().contains("PPBleWorkStateSearching"));   // the scan's first report is in
        module.onActivityDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(gatt).isClosed());
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        int reported = status.got.size();
        // 1.2 s of real time with nothing new on status shows the scan's timers no longer report.
        Thread.sleep(1200);
        idle();
        assertEquals(reported, status.got.size());
        // No second GATT, so the destroy also ends reconnecting.
        assertEquals(1, gatts(MAC).size());
    }

    /** ScaleControlApi's commands reach the connected scale as frames, with their send results. */
    @Test
    public void scaleControlCommandsAreWrittenToTheScale() throws Exception {
        connect("Health Scale", HS19);
        // getInstance gives the singleton that setUp reset, the same one the module drives.
        BleScanner api = BleScanner.getInstance(activity);
        List<PPScaleSendState> results = new CopyOnWriteArrayList<>();
        api.setSendResultCallBack(results::add);
        // Each row pairs a call with the frame it must write, and written checks that frame right
        // after the call.
        Object[][] calls = {
                {(Runnable) () -> api.setWeightUnit(PPUnitType.Unit_LB), "FD010101FC"},
                {(Runnable) () -> api.setBodyFatUnit(PPUnitType.Unit_ST), "FD020102FC"},
                {(Runnable) () -> api.setKitchenUnit(PPUnitType.Unit_JIN), "FD030103FC"},
                {(Runnable) () -> api.setTempUnit(PPUnitType.Unit_KG), "FD040100F8"},
                {(Runnable) api::resetWork, "FD1003AA1E015B"},
                {(Runnable) api::stopWork, "FD1200EF"},
                {(Runnable) api::startBleLink, "FD2700DA"},
                {(Runnable) api::reconnect, "FD2500D8"},
                {(Runnable) () -> api.setDeviceMac("A1"), "FD23024131AC"},
                {(Runnable) api::cancelSearch, "FD2800D5"},
        };
        for (Object[] c : calls) {
            ((Runnable) c[0]).run();
            assertEquals(c[1], written());
        }
        assertEquals(calls.length - 1, results.size());   // stopWork is sent without a result
        // Every result that is reported is a success.
        assertTrue(results.stream().allMatch(s -> s == PPScaleSendState.PP_SEND_SUCCESS));
        api.setAuthInfo("home", "pw");   // a CF scale takes no Wi-Fi
        idle();
        // The last result is the answer to setAuthInfo, which the idle delivers first.
        assertEquals(PPScaleSendState.PP_DEVICE_ERROR, results.get(results.size() - 1));
    }

    /** A Wi-Fi (CC, V3) scale takes the Wi-Fi config and password. */
    @Test
    public void wifiCallsReachAWifiScale() throws Exception {
        // A 20-byte payload under the name Health Scale5 is the V3 case of
        // advertisementPayloadRules, here with type CC.
        connect("Health Scale5", "0102C01122334455" + "CC000000000000000000" + "FF" + "50");
        BleScanner api = BleScanner.getInstance(activity);
        api.setAuthInfo("ab", "c");
        // Both credential strings go out in one frame.
        assertEquals("FD200461620063B9", written());
        api.setDeviceUser("c");
        assertEquals("FD220163BD", written());
    }

    /** Link calls: auto reconnect after a drop, disconnect all, pause a connect in progress. */
    @Test
    public void linkCallsReachTheConnection() throws Exception {
        connect("Health Scale", HS19);
        BleScanner api = BleScanner.getInstance(activity);
        assertTrue(api.isConnected());
        // Auto reconnect switched on right after the disconnect opens a second GATT.
        module.disConnectDevice(null, null);   // the plug-in no longer reconnects; the SDK's auto reconnect does
        api.setAutoReconnect(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        linkUp(MAC, 2);
        assertTrue(api.isConnected());
        // disconnectAll comes before auto reconnect is switched off, and the link still stays
        // closed.
        api.disconnectAll();
        api.setAutoReconnect(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(gatt).isClosed());
        assertFalse(api.isConnected());
        // connectScale takes the model the scan cached under MAC.
        api.connectScale(DeviceModelParser.deviceModelMap.get(MAC));
        waitFor(() -> gatts(MAC).size() == 3);
        // pauseConnect closes the third GATT while it is still connecting.
        api.pauseConnect();
        idle();
        assertTrue(shadowOf(gatts(MAC).get(2)).isClosed());
    }

    /** A Torre scale (CF568) is driven by TorreController: writable state, unit, time, data. */
    @Test
    public void torreScaleIsDrivenByTorreController() throws Exception {
        Rec[] cbs = connect("CF568", HS19);
        // The name CF568 takes the link to the writable state.
        assertTrue(states().contains("PPBleWorkStateWritable"));
        BleScanner api = BleScanner.getInstance(activity);
        api.setWeightUnit(PPUnitType.Unit_LB);
        // The weight-unit frame differs from the one a plain CF scale gets for the same unit.
        assertEquals("FD310101CC", written());
        api.setTempUnit(PPUnitType.Unit_KG);
        // Only the start is checked; the rest of this frame is not fixed by the test.
        assertTrue(written().startsWith("FD3004"));
        scaleSends("CC021A2C0000");
        // The locked weight reaches the body-fat callback on this link as well.
        waitFor(() -> cbs[1].got.size() == 1);
        assertEquals(67.0, cbs[1].json(0).getDoubleValue("weight"), 0);
    }

    /** The temperature unit call before the link is writable sends nothing, and after it the unit. */
    @Test
    public void tempUnitWaitsForAWritableLink() throws Exception {
        module.startDevice(js(USER), status);
        advertise(MAC, "Health Scale", HS19, true);
        module.connectDevice(js("{deviceMac:'" + MAC + "'}"), new Rec(), new Rec());
        waitFor(() -> gatts(MAC).size() == 1);
        BleScanner api = BleScanner.getInstance(activity);
        api.setTempUnit(PPUnitType.Unit_LB);   // connecting: no controller yet
        linkUp(MAC, 1);
        api.setTempUnit(PPUnitType.Unit_LB);
        assertEquals("FD040101F9", written());
    }

    /** On a Torre scale the temperature unit call sends the unit it is given, then the time. */
    @Test
    public void tempUnitReachesATorreScale() throws Exception {
        connect("CF568", HS19);
        List<String> frames = new CopyOnWriteArrayList<>();
        BluetoothGattCallback link = shadowOf(gatt).getGattCallback();
        // The wrapper records each written frame and passes the write result on to the SDK's own
        // callback, so the SDK still sees each write complete.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                frames.add(ByteUtils.byteToString(c.getValue()));
                link.onCharacteristicWrite(g, c, status);
            }
        });
        BleScanner.getInstance(activity).setTempUnit(PPUnitType.Unit_LB);
        // Two frames, in this order: the unit, then one starting FD3004.
        waitFor(() -> frames.size() == 2);
        assertEquals("FD310101CC", frames.get(0));
        assertTrue(frames.get(1).startsWith("FD3004"));
    }

    /** A scanner built without options takes the cache's connect request of a search with history. */
    @Test
    public void searchWithHistoryWithoutOptionsConnectsAScale() throws Exception {
        List<PPBleWorkState> got = new CopyOnWriteArrayList<>();
        // Taken before the builder so the listener below can call it.
        BleScanner api = BleScanner.getInstance(activity);
        // No options are set on the builder; the listener connects a scale as soon as it is
        // reported connectable.
        new PPScale.Builder(activity).setProtocalFilterImpl(new ProtocalFilterImpl()).setBleStateInterface(new PPBleStateInterface() {
            public void monitorBluetoothWorkState(PPBleWorkState s, PPDeviceModel m) {
                got.add(s);
                if (s == PPBleWorkState.PPBleWorkStateConnectable) api.connectScale(m);
            }

            public void monitorBluetoothSwitchState(PPBleSwitchState s) {
            }
        }).build();
        advertise(MAC, "Health Scale", HS19, true);
        api.searchWithHistory(true);
        linkUp(MAC, 1);
        // Writable shows the connect that the listener asked for went through.
        waitFor(() -> got.contains(PPBleWorkState.PPBleWorkStateWritable));
    }

    /** A search with history asks the first scale that takes connections to connect. */
    @Test
    public void searchWithHistoryConnectsAScale() throws Exception {
        module.startDevice(js(USER), status);
        advertise(MAC, "Health Scale", HS19, true);
        // Called on the scanner directly, not through the module.
        BleScanner.getInstance(activity).searchWithHistory(true);
        waitFor(() -> gatts(MAC).size() == 1);
        // The module's status sees both states of this path.
        assertTrue(states().containsAll(Arrays.asList("PPBleWorkStateConnectable", "PPBleWorkStateConnecting")));
    }

    /** DeviceModelParser: payload lengths, battery, function and connect types, as scanDevice reports them. */
    @Test
    public void advertisementPayloadRules() throws Exception {
        module.startDevice(null, status);
        String frame = "CF000000000000000000FF";
        advertise("C0:00:00:00:00:01", "Health Scale5", "CE00000000000000", true);                 // 8
        advertise("C0:00:00:00:00:02", "Kitchen Scale", "112233445566" + frame, true);             // 17
        advertise("C0:00:00:00:00:03", "Health Scale", "0102112233445566" + frame, true);          // 19
        advertise("C0:00:00:00:00:04", "Health Scale", "0102112233445566" + frame + "50", true);   // 20, this name
        advertise("C0:00:00:00:00:05", "Health Scale5", "0102112233445566" + frame + "C8", true);  // 20, battery 200
        advertise("C0:00:00:00:00:06", "Health Scale5", "0102112233445566" + frame + "50", true);  // 20, battery 80
        advertise("C0:00:00:00:00:07", "Health Scale", "112233445566" + frame + "50", true);       // 18: dropped
        Rec found = new Rec();
        module.scanDevice(js("{scanTime:6000}"), found);
        waitFor(() -> found.got.size() == 6);
        // The extra sleep and idle give a late seventh find the chance to appear; the count must
        // still be 6.
        Thread.sleep(100);
        idle();
        assertEquals(6, found.got.size());
        // Rows 04 and 06 differ only in the name and give V2 and V3; the battery is -1 for every
        // V2 row and for the value 200, while 80 is reported as given.
        String[] expected = {
                "01 PPDeviceProtocolTypeV2 PPDeviceTypeCE 9 PPDeviceConnectTypeDirect -1",
                "02 PPDeviceProtocolTypeV2 PPDeviceTypeCA 0 PPDeviceConnectTypeBroadcastOrDirect -1",
                "03 PPDeviceProtocolTypeV2 PPDeviceTypeCF 5 PPDeviceConnectTypeDirect -1",
                "04 PPDeviceProtocolTypeV2 PPDeviceTypeCF 13 PPDeviceConnectTypeDirect -1",
                "05 PPDeviceProtocolTypeV3 PPDeviceTypeCF 1 PPDeviceConnectTypeDirect -1",
                "06 PPDeviceProtocolTypeV3 PPDeviceTypeCF 1 PPDeviceConnectTypeDirect 80"};
        List<String> got = new ArrayList<>();
        for (Object o : found.got) {
            JSONObject m = (JSONObject) o;
            // substring(15) keeps the last two digits of the MAC, which name the row, and the sort
            // makes the order of the finds irrelevant.
            got.add(m.getString("deviceMac").substring(15) + " " + m.getString("deviceProtocolType") + " " + m.getString("deviceType")
                    + " " + m.getIntValue("deviceFuncType") + " " + m.getString("deviceConnectType") + " " + m.getIntValue("batteryPower"));
        }
        got.sort(null);
        assertEquals(Arrays.asList(expected), got);
    }
}
