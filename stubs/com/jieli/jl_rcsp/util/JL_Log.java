/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the protocol layer's log. */
package com.jieli.jl_rcsp.util;

import android.content.Context;
import android.util.Log;

public class JL_Log {
    private static String tagPrefix = "JL";
    private static boolean log = true;

    public static void setTagPrefix(String prefix) { tagPrefix = prefix; }

    /** The stand-in logs to logcat only; no log file is kept. */
    public static void configureLog(Context context, boolean isLog, boolean saveFile) { log = isLog; }

    public static void addLogOutput(String s) {
        if (log) Log.d(tagPrefix, s);
    }
}
