package com.melsavia.blemidautumn.bluetooth.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dradavan.JLBluetoothHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B1: BleService.setSDKType picks the link of each type, and a new service picks it again. */
@RunWith(RobolectricTestRunner.class)
public class BleServiceTypeTest {

    @Test
    public void eachSdkTypePicksItsLinkAndSurvivesARestart() {
        Application app = RuntimeEnvironment.getApplication();
        Class<?>[] links = {MelsaviaBle.class, MTKBle.class, ZGBle.class, ProtoBle.class, ProtoBle.class,
                JLBluetoothHelper.class};
        BleService service = Robolectric.setupService(BleService.class);
        assertEquals(MelsaviaBle.class, service.getBle().getClass());
        for (int type = 1; type <= 6; type++) {
            service.setSDKType(app, type);
            assertEquals("type " + type, links[type - 1], service.getBle().getClass());
            BleService restarted = Robolectric.setupService(BleService.class);
            assertEquals("type " + type + " after restart", links[type - 1], restarted.getBle().getClass());
            if (type == 4 || type == 5) {
                assertEquals(type - 4, ((ProtoBle) restarted.getBle()).getType());
            }
        }
    }
}
