/* Stand-in for the uni-app host runtime (io.dcloud), which no registry serves: only what the plug-ins call. */
package io.dcloud.feature.uniapp;

import android.app.Application;

/** The app hook the host calls when the application process starts. */
public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
