package com.melsavia.blemidautumn.library;

import android.content.Context;
import android.util.Log;

import com.melsavia.blemidautumn.Constants;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK log: logcat while Constants.Debug.DEBUG is on; file() also appends to the log file set by
 * init() while Constants.Debug.LOG_FLAG is on.
 */
public class KLog {
    private static final String TAG = "blelib";
    private static File logFile;

    public static void init(Context context) {
        logFile = new File(context.getFilesDir(), "ble_log.txt");
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (Constants.Debug.DEBUG) Log.d(tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (Constants.Debug.DEBUG) Log.i(tag, msg);
    }

    public static void w(String msg) {
        if (Constants.Debug.DEBUG) Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (Constants.Debug.DEBUG) Log.e(TAG, msg);
    }

    public static synchronized void file(String msg) {
        i(msg);
        if (!Constants.Debug.LOG_FLAG || logFile == null) return;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + msg + "\n");
        } catch (Exception e) {
            Log.e(TAG, "log file: " + e);
        }
    }
}
