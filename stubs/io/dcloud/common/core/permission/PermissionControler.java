/* Stand-in for the uni-app host runtime (io.dcloud), which no registry serves: only what the plug-ins call. */
package io.dcloud.common.core.permission;

import android.app.Activity;

/** Hands a permission request on to the Activity's own request. */
public class PermissionControler {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
