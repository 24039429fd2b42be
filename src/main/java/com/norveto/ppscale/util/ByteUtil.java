package com.norveto.ppscale.util;

import java.nio.charset.StandardCharsets;

public class ByteUtil {
    /** Hex text to its number: "64" gives 100. */
    public static int hexToTen(String hex) {
        return Integer.parseInt(hex, 16);
    }

    /** Hex text of UTF-8 bytes back to the text: "55544330" gives "UTC0"; null for null or odd-length text. */
    public static String hexStringToString(String hex) {
        if (hex == null || hex.length() % 2 != 0) return null;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
