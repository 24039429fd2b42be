/* Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: only what the scale SDK calls. */
package com.inuker.bluetooth.library;

import static com.inuker.bluetooth.library.Constants.REQUEST_FAILED;
import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothUtils;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LE scan and one GATT link per MAC over Android's own calls. Link work runs on the main looper, and the
 * GATT operations of a link (notify, read, write) run one at a time, each waiting for its callback.
 */
@SuppressLint("MissingPermission")
public class BluetoothClient {
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private final Map<String, CopyOnWriteArrayList<BleConnectStatusListener>> statusListeners = new ConcurrentHashMap<>();
    private final List<BluetoothStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private ScanCallback scanCallback;
    private SearchResponse searchResponse;
    private final Runnable searchEnd = () -> finishSearch(false);

    public BluetoothClient(Context context) {
        this.context = context;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    for (BluetoothStateListener l : stateListeners) {
                        l.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private static BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getBluetoothLeScanner();
    }

    public boolean isBluetoothOpened() {
        return BluetoothUtils.isBluetoothEnabled();
    }

    public boolean openBluetooth() {
        return BluetoothUtils.openBluetooth();
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (!stateListeners.contains(listener)) stateListeners.add(listener);
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
    }

    /** A new search replaces a running one; it stops by itself after request.duration ms. */
    public synchronized void search(SearchRequest request, SearchResponse response) {
        stopScan();
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            response.onSearchStopped();
            return;
        }
        searchResponse = response;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                found(this, result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult r : results) found(this, r);
            }

            @Override
            public void onScanFailed(int errorCode) {
                handler.post(() -> finishSearch(false));
            }
        };
        response.onSearchStarted();
        scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        handler.postDelayed(searchEnd, request.duration);
    }

    private void found(ScanCallback from, ScanResult r) {
        SearchResponse response = searchResponse;
        if (from == scanCallback && response != null) {
            response.onDeviceFounded(new SearchResult(r.getDevice(), r.getRssi(),
                    r.getScanRecord() == null ? null : r.getScanRecord().getBytes()));
        }
    }

    public synchronized void stopSearch() {
        finishSearch(true);
    }

    private synchronized void finishSearch(boolean canceled) {
        SearchResponse response = searchResponse;
        stopScan();
        if (response != null) {
            if (canceled) response.onSearchCanceled();
            else response.onSearchStopped();
        }
    }

    private void stopScan() {
        handler.removeCallbacks(searchEnd);
        BluetoothLeScanner scanner = scanner();
        if (scanCallback != null && scanner != null) scanner.stopScan(scanCallback);
        scanCallback = null;
        searchResponse = null;
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        handler.post(() -> {
            Link old = links.get(mac);
            if (old != null) old.end(false);
            Link link = new Link(mac, options, response);
            links.put(mac, link);
            link.open();
        });
    }

    public void disconnect(String mac) {
        handler.post(() -> {
            Link link = links.get(mac);
            if (link != null) link.end(true);
        });
    }

    /** BluetoothProfile.STATE_*: 2 is connected. */
    public int getConnectStatus(String mac) {
        Link link = links.get(mac);
        return link == null ? BluetoothProfile.STATE_DISCONNECTED : link.state;
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        statusListeners.computeIfAbsent(mac, k -> new CopyOnWriteArrayList<>()).addIfAbsent(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) list.remove(listener);
    }

    private void dispatchStatus(String mac, int status) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) {
            for (BleConnectStatusListener l : list) l.onConnectStatusChanged(mac, status);
        }
    }

    /** Subscribes by writing the characteristic's client configuration descriptor. */
    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        run(mac, new Op() {
            @Override
            public boolean start(Link l) {
                BluetoothGattCharacteristic c = l.find(service, character);
                BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(CCCD);
                if (d == null || !l.gatt.setCharacteristicNotification(c, true)) return false;
                l.notifies.put(service + "/" + character, response);
                // This notify falls back to indications when the characteristic has no notify
                // property, which makes it an indication subscription. In BluetoothKit, notify
                // always asks for notifications, and indications have their own indicate call.
                byte[] v = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                        ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return l.gatt.writeDescriptor(d, v) == BluetoothStatusCodes.SUCCESS;
                d.setValue(v);
                return l.gatt.writeDescriptor(d);
            }

            @Override
            public void done(int code, byte[] value) {
                response.onResponse(code);
            }
        });
    }

    public void read(String mac, UUID service, UUID character, BleReadResponse response) {
        run(mac, new Op() {
            @Override
            public boolean start(Link l) {
                BluetoothGattCharacteristic c = l.find(service, character);
                return c != null && l.gatt.readCharacteristic(c);
            }

            @Override
            public void done(int code, byte[] value) {
                response.onResponse(code, value);
            }
        });
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        run(mac, new Op() {
            @Override
            public boolean start(Link l) {
                BluetoothGattCharacteristic c = l.find(service, character);
                if (c == null) return false;
                int type = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                        ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return l.gatt.writeCharacteristic(c, value, type) == BluetoothStatusCodes.SUCCESS;
                c.setWriteType(type);
                c.setValue(value);
                return l.gatt.writeCharacteristic(c);
            }

            @Override
            public void done(int code, byte[] v) {
                if (response != null) response.onResponse(code);
            }
        });
    }

    private void run(String mac, Op op) {
        handler.post(() -> {
            Link link = links.get(mac);
            if (link == null || link.state != BluetoothProfile.STATE_CONNECTED) {
                op.done(REQUEST_FAILED, null);
            } else {
                link.ops.add(op);
                if (link.pending == null) link.next();
            }
        });
    }

    private interface Op {
        boolean start(Link link);

        void done(int code, byte[] value);
    }

    /** One device's GATT connection; it is its own callback, and ignores callbacks of a gatt it left. */
    private class Link extends BluetoothGattCallback {
        final String mac;
        final BleConnectOptions options;
        BleConnectResponse response;
        BluetoothGatt gatt;
        volatile int state = BluetoothProfile.STATE_CONNECTING;
        int connectTries, discoverTries;
        boolean closed;
        final ArrayDeque<Op> ops = new ArrayDeque<>();
        Op pending;
        final Map<String, BleNotifyResponse> notifies = new ConcurrentHashMap<>();
        final Runnable timeout = this::onTimeout;

        Link(String mac, BleConnectOptions options, BleConnectResponse response) {
            this.mac = mac;
            this.options = options;
            this.response = response;
        }

        void open() {
            state = BluetoothProfile.STATE_CONNECTING;
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            handler.postDelayed(timeout, options.connectTimeout);
        }

        void onTimeout() {
            if (state == BluetoothProfile.STATE_CONNECTED) {
                discover();
            } else {
                gatt.disconnect();
                down(false);
            }
        }

        void discover() {
            if (discoverTries++ > options.serviceDiscoverRetry) {
                gatt.disconnect();
                down(false);
                return;
            }
            handler.postDelayed(timeout, options.serviceDiscoverTimeout);
            gatt.discoverServices();
        }

        /** Ends the link at once: by the app (user), or when it dropped or failed; quiet ends report nothing. */
        void end(boolean user) {
            if (closed) return;
            gatt.disconnect();
            if (user) {
                down(true);
            } else {
                closed = true;
                handler.removeCallbacks(timeout);
                gatt.close();
                links.remove(mac, this);
            }
        }

        /** A link that never came up is tried again up to connectRetry times before the connect fails. */
        void down(boolean user) {
            handler.removeCallbacks(timeout);
            gatt.close();
            boolean retry = !user && state != BluetoothProfile.STATE_CONNECTED && response != null
                    && connectTries++ < options.connectRetry;
            state = BluetoothProfile.STATE_DISCONNECTED;
            if (pending != null) pending.done(REQUEST_FAILED, null);
            for (Op op : ops) op.done(REQUEST_FAILED, null);
            pending = null;
            ops.clear();
            if (retry) {
                open();
                return;
            }
            closed = true;
            links.remove(mac, this);
            respond(REQUEST_FAILED, null);
            dispatchStatus(mac, Constants.STATUS_DISCONNECTED);
        }

        void respond(int code, Object data) {
            BleConnectResponse r = response;
            response = null;
            if (r != null) r.onResponse(code, data);
        }

        BluetoothGattCharacteristic find(UUID service, UUID character) {
            BluetoothGattService s = gatt.getService(service);
            return s == null ? null : s.getCharacteristic(character);
        }

        void next() {
            pending = ops.poll();
            if (pending != null && !pending.start(this)) finish(BluetoothGatt.GATT_FAILURE, null);
        }

        void finish(int status, byte[] value) {
            Op op = pending;
            pending = null;
            if (op != null) op.done(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED, value);
            next();
        }

        private void on(BluetoothGatt g, Runnable r) {
            handler.post(() -> {
                if (!closed && g == gatt) r.run();
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            on(g, () -> {
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    handler.removeCallbacks(timeout);
                    state = BluetoothProfile.STATE_CONNECTED;
                    dispatchStatus(mac, Constants.STATUS_CONNECTED);
                    discover();
                } else if (newState != BluetoothProfile.STATE_CONNECTED) {
                    down(false);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            on(g, () -> {
                if (response == null) return;
                handler.removeCallbacks(timeout);
                if (status == BluetoothGatt.GATT_SUCCESS) respond(REQUEST_SUCCESS, new BleGattProfile(gatt.getServices()));
                else discover();
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            on(g, () -> finish(status, null));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            byte[] v = value == null ? null : value.clone();
            on(g, () -> finish(status, v));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            onCharacteristicRead(g, c, c.getValue(), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            on(g, () -> finish(status, null));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            byte[] v = value.clone();
            on(g, () -> {
                BleNotifyResponse r = notifies.get(c.getService().getUuid() + "/" + c.getUuid());
                if (r != null) r.onNotify(c.getService().getUuid(), c.getUuid(), v);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            onCharacteristicChanged(g, c, c.getValue());
        }
    }
}
