package com.melsavia.blemidautumn.bluetooth.impl;

import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.utils.Util;

public class ProtoUtils {
    public static final int DIRECTION_SEND = 0;
    public static final int DIRECTION_RECEIVE = 1;

    /** Logs one frame of the band link to the log file, marked by its direction. */
    public static void writeLog(byte[] value, int direction) {
        KLog.file((direction == DIRECTION_SEND ? "send " : "recv ") + Util.bytesToString(value));
    }
}
