/* Stand-in for the uni-app host runtime (io.dcloud), which no registry serves: only what the plug-ins call. */
package io.dcloud;

import android.app.Activity;

/** The app's entry activity, where the host shows its pages. */
public class PandoraEntry extends Activity {
}
