/*
 * Robolectric checks on the app package. Both WeChat callback activities must finish during their
 * own setup, and the generated BuildConfig package, version code and version name must match the
 * package info that the package manager reports.
 */
package com.garsadex.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.garsadex.mm.wxapi.WXEntryActivity;
import com.garsadex.mm.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** WeChat hands its result to these activities, which start and close. */
    @Test
    public void weChatCallbackActivitiesStartAndClose() {
        // setup() runs create, start and resume. isFinishing() is true only if finish() was called
        // along the way, so a callback screen that stays open fails here.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
    }

    /** BuildConfig is the manifest's package and version. */
    @Test
    public void buildConfigMatchesTheManifest() throws Exception {
        // Flag 0 asks for no extra data. A missing package throws NameNotFoundException, which
        // fails the method.
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(BuildConfig.APPLICATION_ID, 0);
        assertEquals(BuildConfig.VERSION_CODE, info.versionCode);
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
    }
}
