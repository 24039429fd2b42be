/*
 * Sends debug and error lines to Android's log under the tag PPScale.
 */
package com.norveto.ppscale.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "PPScale";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
