/* Stand-in for the uni-app host runtime (io.dcloud), which no registry serves: only what the plug-ins call. */
package io.dcloud.feature.uniapp.common;

import android.content.Context;

/** The page instance a module belongs to; its context is the page's Activity. */
public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
