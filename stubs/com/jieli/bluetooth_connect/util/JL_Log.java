/* Stand-in for the JL SDK (com.jieli.bluetooth_connect), which no registry serves: the connection layer's log switch. */
package com.jieli.bluetooth_connect.util;

import android.util.Log;

public class JL_Log {
    private static boolean isLog;
    private static ILogOutput output;

    public interface ILogOutput {
        void output(String s);
    }

    public static void setLog(boolean log) { isLog = log; }

    public static void setLogOutput(ILogOutput logOutput) { output = logOutput; }

    public static void d(String tag, String msg) {
        if (!isLog) return;
        Log.d(tag, msg);
        if (output != null) output.output(tag + ": " + msg);
    }
}
