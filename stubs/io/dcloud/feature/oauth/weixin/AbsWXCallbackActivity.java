/* Stand-in for the uni-app host runtime (io.dcloud), which no registry serves: only what the plug-ins call. */
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;

/** WeChat's login callback activity of the host: it closes once WeChat has returned. */
public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
