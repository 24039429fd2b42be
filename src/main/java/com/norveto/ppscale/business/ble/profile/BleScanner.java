/*
 * Runs BLE scans through one shared BluetoothClient and filters each scan result on a single
 * background thread. Each result passes address, name and payload-length checks, then
 * DeviceModelParser turns it into a per-MAC PPDeviceModel. A registered search callback receives
 * the model alone; otherwise the advertisement data goes to BleDataCache and may start a
 * connection or a Connectable report. Control calls mostly pass straight to the
 * BleControlInterface from BleConnectorFactory. The fields addressList, singleAddressMode,
 * searching and searchEnabled are shared between the caller's thread, the scan callbacks and the
 * worker, and init supplies the options and callbacks that the later paths read.
 */
package com.norveto.ppscale.business.ble.profile;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.norveto.ppscale.business.data.BleDataCache;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.ble.PPScale;
import com.norveto.ppscale.business.ble.connect.BleConnectorFactory;
import com.norveto.ppscale.business.ble.connect.BleControlInterface;
import com.norveto.ppscale.business.ble.connect.DeviceFilter;
import com.norveto.ppscale.business.ble.listener.BleDataStateInterface;
import com.norveto.ppscale.business.ble.listener.PPBindDeviceInterface;
import com.norveto.ppscale.business.ble.listener.PPBleSendResultCallBack;
import com.norveto.ppscale.business.ble.listener.PPBleStateInterface;
import com.norveto.ppscale.business.ble.listener.PPSearchDeviceInfoInterface;
import com.norveto.ppscale.business.device.DeviceManager;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.business.ota.OTAManager;
import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.util.BleUtil;
import com.norveto.ppscale.util.Logger;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleDefine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleScanner implements SearchResponse, ScaleControlApi {

    /**
     * Handed to the library as the scan duration on API 21 and above; below that,
     * buildSearchRequest does not use it.
     */
    public static int searchTimeout = 300000;

    /**
     * Volatile so the double-checked lock in getInstance cannot publish a partly built scanner to
     * another thread.
     */
    private static volatile BleScanner instance;

    private BluetoothClient bluetoothClient;
    /**
     * When non-null and non-empty, results from any MAC not in this list are dropped before
     * parsing.
     */
    private List<String> addressList;  // MAC地址热点列表
    /**
     * Set only by addSingleAddress; when true, dispatchFoundDevice connects to a matching
     * connectable device itself instead of reporting it as Connectable.
     */
    public boolean singleAddressMode = false;  // deviceMac 是否为单个模式
    private PPBleStateInterface stateInterface; // 蓝牙设备状态回调接口
    private PPSearchDeviceInfoInterface searchInterface; // 搜索到设备的回调接口
    private PPBindDeviceInterface bindInterface; // 绑定设备的回调接口
    private BleDataCache dataCache;
    private BleOptions bleOptions;
    /**
     * True from onSearchStarted until the scan stops or is cancelled; results the worker handles
     * while it is false are ignored.
     */
    private boolean searching = false;      // 搜索标志位
    private BleControlInterface bleConnector;
    /**
     * A single thread parses results one at a time, which keeps DeviceModelParser's static fields
     * from being overwritten mid-use.
     */
    private final ExecutorService executor;
    /**
     * Recomputed for every result from the current addressList; it picks between the bind or
     * custom-name path and the address-list path.
     */
    private boolean addressMatched;   // 是否指定了热点地址列表
    /**
     * Cleared when a connection succeeds and set again as each new result arrives;
     * dispatchFoundDevice drops models while it is false.
     */
    private volatile boolean searchEnabled = true;  // Search result callback processing control

    /**
     * The cache must be initialised before getInstance is called on it, and the connector must
     * exist before initClient, because setClient hands it the new client.
     */
    private BleScanner(Context context) {
        BleDataCache.init(context);
        executor = Executors.newSingleThreadExecutor();
        dataCache = BleDataCache.getInstance();
        bleConnector = BleConnectorFactory.getInstance();
        initClient(context);
    }

    /**
     * Below Lollipop the request uses fixed arguments of 1000, 1000 and ignores the timeout.
     */
    private SearchRequest buildSearchRequest(int timeout) {
        SearchRequest request;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            request = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(1000, 1000)
                    .build();
        } else {
            request = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(timeout)
                    .build();
        }
        return request;
    }

    /**
     * The context is used only by the call that creates the instance; later calls return the
     * existing scanner whatever context they pass.
     */
    public static BleScanner getInstance(Context context) {
        if (instance == null) {
            synchronized (BleScanner.class) {
                if (instance == null) {
                    instance = new BleScanner(context);
                }
            }
        }
        return instance;
    }

    // 蓝牙状态监听
    BluetoothStateListener bluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean open) {
            // Nothing happens without a state listener; with one, the connector flag is reset
            // before the new switch state is reported.
            if (stateInterface != null) {
                bleConnector.sendFlag(false);
                stateInterface.monitorBluetoothSwitchState(open ? PPBleSwitchState.PPBleSwitchStateOn : PPBleSwitchState.PPBleSwitchStateOff);
            }
        }
    };

    /**
     * The scanner and the connector must share one client, so the client is always set on both.
     */
    private void setClient(BluetoothClient client) {
        this.bluetoothClient = client;
        bleConnector.setBluetoothClient(client);
    }

    /**
     * Passed to bindDevice by connectToDevice; a successful connection stops further found devices
     * from being dispatched until the next scan result resets searchEnabled.
     */
    BleControlInterface.ConnectResultListener connectCallback = new BleControlInterface.ConnectResultListener() {
        @Override
        public void onConnectSuccess() {
            searchEnabled = false;
        }

        @Override
        public void onRetryStopped() {
        }
    };

    @Override
    public void onDeviceFounded(SearchResult searchResult) {
        // Set on the callback thread before the work is queued, so the worker sees it as true
        // unless a connection succeeds in between.
        searchEnabled = true;
        if (searchResult == null) return;
        // The filtering and parsing run on the executor so the scan callback returns at once.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets the Runnables posted later read a model that is
                // assigned after they are created.
                PPDeviceModel[] model = new PPDeviceModel[1];
                Logger.d("bind searchResult deviceName 111 = " + searchResult.getName() + " deviceMac = " + searchResult.getAddress() +
                        " byte = " + ByteUtils.byteToString(searchResult.scanRecord));
                // 如果指定了热点地址列表，但是不包括此设备 则过滤掉
                if (addressList != null && !addressList.isEmpty() &&
                        !addressList.contains(searchResult.getAddress())) {
                    return;
                }
                // 若搜索状态关闭 则不再继续搜索
                if (!searching) return;
                String deviceName = searchResult.getName();
                // When the scan result has no name, or the literal name "NULL", the name is taken
                // from the advertised data in the scan record instead.
                if (TextUtils.isEmpty(deviceName) || deviceName.equals("NULL")) {
                    AdvertisementData data = BleUtil.parseAdertisedData(searchResult.scanRecord);
                    if (data != null) {
                        deviceName = data.getName();
                    }
                }

                if (TextUtils.isEmpty(deviceName)) return;
                // Only names on the full device list or the smart V3 list go on; every other
                // advertiser is ignored.
                if (!DeviceManager.DeviceList.DeviceListAll.contains(deviceName) &&
                        !DeviceManager.DeviceList.smartV3DeviceList.contains(deviceName))
                    return;
                // During OTA the payload is not parsed: a new model is built from address and
                // name, and the connection starts at once.
                if (OTAManager.getInstance().isOTA()) {
                    model[0] = new PPDeviceModel(searchResult.getAddress(), deviceName);
                    connectToDevice(model[0]);
                    return;
                }
                ScanRecordParser.ScanResultData advData = ScanRecordParser.parse(searchResult.scanRecord);
                byte[] payload = advData.payload;
                // Only payloads of 8, 17, 19 or 20 bytes are accepted.
                if (payload.length != 19 && payload.length != 17 && payload.length != 8 && payload.length != 20)
                    return; // 广播数据不正确 直接返回
                // The same model object is reused for a MAC across scans, so RSSI and the parsed
                // fields are updated on it each time.
                model[0] = DeviceModelParser.getOrCreateModel(searchResult.getAddress(), deviceName);
                model[0].setRssi(searchResult.rssi);
                // A device counts as connectable if its scan record says so, or if its name is not
                // on the pure-broadcast list.
                model[0].deviceConnectAbled = advData.connectable || !DeviceManager.DeviceList.DeviceListPureBroadCastScale.contains(deviceName);
                DeviceModelParser.parseAdvertisement(payload, model[0]);
                // parseAdvertisement marks the type unknown when it cannot place the payload; such
                // devices are dropped.
                if (model[0].deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeUnknow) return;
                // This static field is read straight after parseAdvertisement on the same worker
                // thread, before the next result can overwrite it.
                String outData = DeviceModelParser.parsedPayload;
                addressMatched = addressList != null && !addressList.isEmpty();
                Logger.d("outData = " + outData);
                // Without an address list, the bind callback gets every parsed device, and this
                // happens before the custom name filter below.
                if (!addressMatched) {
                    if (bindInterface != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                bindInterface.onBindDevice(model[0]);
                            }
                        });
                    }

                    Logger.d("bind searchResult  deviceName = " + deviceName + " deviceAdress = " + searchResult.getAddress() +
                            " byte = " + ByteUtils.byteToString(searchResult.scanRecord));
                    if (bleOptions != null) {
                        // 如果定制了设备广播名列表，不包含此广播名的设备 则过滤掉
                        List<String> deviceListCustorm = bleOptions.getDeviceListCustorm();
                        if (deviceListCustorm != null && !deviceListCustorm.isEmpty() &&
                                !deviceListCustorm.contains(deviceName)) {
                            return;
                        }
                    }
                } else {
                    if (!addressList.contains(searchResult.getAddress())) {
                        return;
                    }
                }
                dispatchFoundDevice(outData, model[0]);
            }
        });
    }

    /**
     * With a search callback registered, the model is only reported to it. Without one, the parsed
     * payload goes to the cache, and the device may then be connected or reported as Connectable.
     */
    private void dispatchFoundDevice(String outData, PPDeviceModel model) {
        if (!searchEnabled || model == null) return;
        if (searchInterface != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (searchInterface != null) {
                        searchInterface.onSearchDevice(model);
                    }
                }
            });
        } else {
            // Short payloads are skipped; for example, a non-V3 food scale leaves the payload as
            // "" (length 0), so the cache gets nothing and no data listener is bound.
            if (outData.length() > 8) {
                dataCache.processAdvData(outData, model);
                bindDataCallback(model);
            }
            // Single-address mode connects straight away and returns, so the Connectable report
            // below is skipped.
            if (model.deviceConnectAbled && addressList != null && !addressList.isEmpty() && singleAddressMode) {
                connectToDevice(model);
                return;
            }
            // Connectable is reported on the main thread only when the device passes DeviceFilter
            // and no connection is already up.
            if (DeviceFilter.matches(model, bleOptions) && stateInterface != null) {
                if (!bleConnector.isConnected()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            stateInterface.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateConnectable, model);
                        }
                    });
                } else {
                    Logger.d("device mac = " + model.getDeviceMac() + " 已连接");
                }
            }
        }
    }

    /**
     * The current options are pushed before bindDevice so the connection attempt uses them.
     */
    private void connectToDevice(PPDeviceModel model) {
        bleConnector.setOptions(bleOptions);
        bleConnector.bindDevice(model, connectCallback);
    }

    /**
     * Registers a data listener tied to this model. When the cache asks to connect, the connect
     * type is stored on bleOptions first; that call has no null check, so init must have run.
     */
    private void bindDataCallback(PPDeviceModel deviceModel) {
        dataCache.setBleDataStateInterface(new BleDataStateInterface() {
            @Override
            public void connectDevice(int connectType) {
                if (deviceModel != null) {
                    Logger.d("start connect device mac = " + deviceModel.getDeviceMac() + " deviceType = " + connectType);
                    bleOptions.setDeviceType(connectType);
                    if (stateInterface != null) {
                        if (!bleConnector.isConnected()) {
                            stateInterface.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateConnectable, deviceModel);
                        } else {
                            Logger.d("device mac = " + deviceModel.getDeviceMac() + " 已连接");
                        }
                    }
                }
            }

            @Override
            public void disConnect() {
                bleConnector.disConnect();
            }

            @Override
            public void disConnectForced() {
                bleConnector.disConnectForced();
            }

            @Override
            public void stopRetryConfig() {

            }

            @Override
            public void deleteHistoryData() {
                bleConnector.deleteHistoryData();
            }
        });
    }

    @Override
    public void onSearchCanceled() {
        Logger.d("收到取消扫描API");
        // Clearing the flag makes the worker drop any results still queued.
        searching = false;
        if (stateInterface != null) {
            stateInterface.monitorBluetoothWorkState(PPBleWorkState.PPBleStateSearchCanceled, null);
        }
    }

    @Override
    public void onSearchStarted() {
        searching = true;
        if (stateInterface != null) {
            stateInterface.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateSearching, null);
        }
    }

    @Override
    public void onSearchStopped() {
        // A normal end of the scan is reported as a search timeout.
        searching = false;
        if (stateInterface != null) {
            stateInterface.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkSearchTimeOut, null);
        }
    }


    /**
     * The direct-history flag stays set until restartSearch clears it.
     */
    @Override
    public void startHistoryConnect() {
        if (bleOptions != null) {
            bleOptions.setDirectGetHistory(true);
        }
        bleConnector.startPairing();
    }

    @Override
    public void init(PPScale.Builder builder) {
        // The list is stored as passed, not copied, so later changes by the caller affect
        // filtering.
        this.addressList = builder.addressList;
        // A builder without options gets the default ones, which the connect path reads.
        this.bleOptions = builder.bleOptions != null ? builder.bleOptions : new BleOptions.Builder().build();
        // A non-null search interface switches dispatchFoundDevice into report-only mode;
        // restartSearch clears it again.
        searchInterface = builder.protocalFilterImpl.getSearchDeviceInfoInterface();
        bindInterface = builder.protocalFilterImpl.getBindDeviceInterface();
        stateInterface = builder.bleStateInterface;
        bleConnector.setStateListener(stateInterface);
        dataCache.setProtocolFilter(builder.protocalFilterImpl, builder.userModel);
        bleConnector.setUserModel(builder.userModel);
    }

    @Override
    public void setSendResultCallBack(PPBleSendResultCallBack sendResultCallBack) {
        bleConnector.setSendResultCallBack(sendResultCallBack);
    }

    @Override
    public void setWeightUnit(PPUnitType unitType) {
        bleConnector.setUnitType(unitType);
    }

    @Override
    public void connectScale(PPDeviceModel deviceModel) {
        singleAddressMode = false;
        // Because && binds tighter than ||, the device connects if it is connectable with a
        // non-empty address list, or if DeviceFilter accepts it; any other connectable device is
        // only reported.
        if (deviceModel != null && deviceModel.deviceConnectAbled && addressList != null && !addressList.isEmpty() || deviceModel != null && DeviceFilter.matches(deviceModel, bleOptions)) {
            connectToDevice(deviceModel);
        } else if (deviceModel != null && deviceModel.deviceConnectAbled && stateInterface != null) {
            if (!bleConnector.isConnected()) {
                stateInterface.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateConnectable, deviceModel);
            } else {
                Logger.d("device mac = " + deviceModel.getDeviceMac() + " 已连接");
            }
        }
    }

    @Override
    public void setDeviceMac(String deviceMac) {
        bleConnector.sendCommand(deviceMac);
    }

    @Override
    public void setAuthInfo(String ssid, String password) {
        bleConnector.sendWifiConfig(ssid, password);
    }

    @Override
    public void setAddressList(List<String> deviceMacAddressList) {
        // Replaces the filter and restarts the scan in multi-address mode.
        addressList = deviceMacAddressList;
        singleAddressMode = false;
        restartSearch(false);
    }

    @Override
    public void searchWithHistory(boolean searchWithHistory) {
        singleAddressMode = false;
        restartSearch(searchWithHistory);
    }

    @Override
    public void resetWork() {
        bleConnector.requestData();
    }

    /**
     * Clearing searchInterface sends later results down the cache and connect path. The search
     * itself starts only if Bluetooth is already on.
     */
    private void restartSearch(boolean searchWithHistory) {
        searchInterface = null;
        if (bleOptions != null) {
            bleOptions.setDirectGetHistory(false);
        }
        if (ensureBluetoothOpen()) {
            doSearch(searchWithHistory);
        }
    }

    /**
     * Each call creates a new client. The listener is unregistered before it is registered so
     * repeated calls leave one registration.
     */
    public void initClient(Context context) {
        setClient(new BluetoothClient(context.getApplicationContext()));
        bluetoothClient.unregisterBluetoothStateListener(bluetoothStateListener);
        bluetoothClient.registerBluetoothStateListener(bluetoothStateListener);
    }

    @Override
    public void setBodyFatUnit(PPUnitType bodyUnitType) {
        bleConnector.applyUnit(bodyUnitType);
    }

    @Override
    public void setDeviceUser(String wifiPassword) {
        bleConnector.setWifiPassword(wifiPassword);
    }

    @Override
    public void setAutoReconnect(boolean enabled) {
        bleConnector.setAutoReconnect(enabled);
    }

    /**
     * Unlike startSearch, this keeps searchInterface, so results still go only to the search
     * callback.
     */
    @Override
    public void searchOnce() {
        singleAddressMode = false;
        if (ensureBluetoothOpen()) {
            doSearch(false);
        }
    }

    @Override
    public void setKitchenUnit(PPUnitType unitType) {
        bleConnector.syncUnit(unitType);
    }

    @Override
    public void addSingleAddress(String deviceMac) {
        // A new mutable list with the single MAC replaces the old filter.
        addressList = new ArrayList<>(Collections.singletonList(deviceMac));
        singleAddressMode = true;
        // During a running scan the worker reads the new list on the next result, so no restart is
        // needed.
        if (!searching) {
            restartSearch(false);
        }
    }

    @Override
    public void startSearch() {
        restartSearch(false);
    }

    private void doSearch(boolean searchWithHistory) {
        // Called directly so searching is true before the first result arrives.
        onSearchStarted();
        if (!bleConnector.isConnected()) {
            Logger.d("ppScale_ Device is not connected About to search");
            dataCache.prepareSearch(searchWithHistory);
            bluetoothClient.search(buildSearchRequest(searchTimeout), this);
        } else {
            // A live connection is dropped first, and the scan starts 800 on the main looper
            // later, with the cache prepared just before it.
            Logger.e("ppScale_ Device is connected About to disconnect");
            disConnect();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                dataCache.prepareSearch(searchWithHistory);
                bluetoothClient.search(buildSearchRequest(searchTimeout), this);
            }, 800);
        }
    }

    /**
     * Returns true only if Bluetooth is already on; otherwise it asks to open it and returns
     * false, and the caller skips the search. A null client also gives false.
     */
    private boolean ensureBluetoothOpen() {
        if (bluetoothClient != null) {
            if (bluetoothClient.isBluetoothOpened()) return true;
            bluetoothClient.openBluetooth();
        }
        return false;
    }

    @Override
    public void setTempUnit(PPUnitType unitType) {
        bleConnector.switchUnit(unitType);
    }

    @Override
    public void cancelSearch() {
        Logger.d("调用BleAPI 取消扫描");
        // Stops the library scan, then asks the connector to refresh its device.
        getClient().stopSearch();
        bleConnector.refreshDevice();
    }

    @Override
    public BluetoothClient getClient() {
        return bluetoothClient;
    }

    @Override
    public void disconnectAll() {
        bleConnector.disConnectForced();
    }

    @Override
    public void reconnect() {
        bleConnector.resetDevice();
    }

    @Override
    public void pauseConnect() {
        bleConnector.pauseConnect();
    }

    @Override
    public boolean isConnected() {
        return bleConnector.isConnected();
    }

    @Override
    public void disConnect() {
        Logger.d("disConnect");
        bleConnector.disConnect();
    }

    @Override
    public void stopWork() {
        bleConnector.stopScale();
    }

    @Override
    public void clearDevice() {
        bleConnector.resetScale();
    }

    @Override
    public void startBleLink() {
        bleConnector.sendConfig();
    }

}
