package com.melsavia.blemidautumn.utils;

public class ByteUtil {

    /** The byte as an unsigned value, 0 to 255. */
    public static int byteToInt(byte b) {
        return b & 0xff;
    }

    /** Hex digits of each byte, space separated; "null" for no array. */
    public static String byteArrayToString(byte[] data) {
        return data == null ? "null" : Util.bytesToString(data, true);
    }
}
