/*
 * Checks how BleService chooses its link: setSDKType with types 1 to 6 must switch the link object
 * to the expected class, and a service created afterwards must choose the same class, so the
 * choice outlives the service instance that made it. A second test drives the read and notify
 * callbacks with heart-rate bytes and collects the EXTRA_HEART text from the local broadcasts they
 * post.
 */
package com.melsavia.blemidautumn.bluetooth.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dradavan.JLBluetoothHelper;
import com.melsavia.blemidautumn.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** BleService.setSDKType picks the link of each type, and a new service picks it again. */
@RunWith(RobolectricTestRunner.class)
public class BleServiceTypeTest {

    @Test
    public void eachSdkTypePicksItsLinkAndSurvivesARestart() {
        Application app = RuntimeEnvironment.getApplication();
        // links[type - 1] is the class for each type; types 4 and 5 share ProtoBle and differ only
        // in its getType, 0 and 1.
        Class<?>[] links = {MelsaviaBle.class, MTKBle.class, ZGBle.class, ProtoBle.class, ProtoBle.class,
                JLBluetoothHelper.class};
        BleService service = Robolectric.setupService(BleService.class);
        // Before any setSDKType call the service starts on MelsaviaBle.
        assertEquals(MelsaviaBle.class, service.getBle().getClass());
        for (int type = 1; type <= 6; type++) {
            service.setSDKType(app, type);
            assertEquals("type " + type, links[type - 1], service.getBle().getClass());
            // A fresh service on each step shows the type is kept outside the instance that set
            // it.
            BleService restarted = Robolectric.setupService(BleService.class);
            assertEquals("type " + type + " after restart", links[type - 1], restarted.getBle().getClass());
            if (type == 4 || type == 5) {
                assertEquals(type - 4, ((ProtoBle) restarted.getBle()).getType());
            }
        }
    }

    /** A heart rate, read or notified, is 16-bit when bit 0 of its flags byte is set, else 8-bit. */
    @Test
    public void heartRateWidthComesFromTheFlagsByte() {
        BleService service = Robolectric.setupService(BleService.class);
        List<String> hearts = new ArrayList<>();
        IntentFilter filter = new IntentFilter(BleService.BLE_CHARACTERISTIC_READ);
        filter.addAction(BleService.BLE_CHARACTERISTIC_CHANGED);
        // Both actions go to one receiver, so read and change results land in one list in the
        // order they are sent.
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                hearts.add(intent.getStringExtra(BleService.EXTRA_HEART));
            }
        }, filter);
        int[] properties = {BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_BROADCAST};
        // First value: flags 1, so the next two bytes form 0x012C low byte first, which is 300;
        // second value: flags 0, so the single byte 72 is the rate.
        byte[][] values = {{1, 0x2c, 0x01}, {0, 72}};
        for (int i = 0; i < 2; i++) {
            BluetoothGattCharacteristic hr = new BluetoothGattCharacteristic(
                    Constants.R1UUID.BAND_CHARACTERISTIC_NEW_NOTIFY, properties[i], 0);
            hr.setValue(values[i]);
            service.bleCharacteristicRead("AA:BB:CC:DD:EE:04", hr.getUuid().toString(), 0, values[i], hr);
            service.bleCharacteristicChangedR1Heart("AA:BB:CC:DD:EE:04", hr);
        }
        // Local broadcasts are delivered on the main looper, so the list stays empty until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Each value is reported twice, once through the read path and once through the notify
        // path.
        assertEquals(Arrays.asList("300", "300", "72", "72"), hearts);
    }
}
