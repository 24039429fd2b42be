/*
 * Splits a raw scan record into its length-type-value structures and keeps the flags, the first
 * local name and the first manufacturer data in an AdvertisementData.
 */
package com.norveto.ppscale.util;

import com.norveto.ppscale.business.ble.profile.AdvertisementData;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class BleUtil {
    /**
     * Reads the advertisement's structures (length, type, data): 0x01 flags, 0x08/0x09 local name,
     * 0xFF manufacturer data (the first one). null for a null record.
     */
    public static AdvertisementData parseAdertisedData(byte[] scanRecord) {
        if (scanRecord == null) return null;
        AdvertisementData data = new AdvertisementData();
        int i = 0;
        while (i < scanRecord.length) {
            int len = scanRecord[i] & 0xFF;
            // A zero length ends the walk, and so does a structure that would run past the end;
            // what was read before is kept.
            if (len == 0 || i + len >= scanRecord.length) break;
            int type = scanRecord[i + 1] & 0xFF;
            // value skips the length and type bytes. For 05 09 'S' 'c' 'a' 'l' at i = 0 it holds
            // bytes 2 to 5, and i then moves to 6.
            byte[] value = Arrays.copyOfRange(scanRecord, i + 2, i + 1 + len);
            if (type == 0x01 && value.length > 0) {
                data.flags = value[0] & 0xFF;
            } else if ((type == 0x08 || type == 0x09) && data.name == null) {
                data.name = new String(value, StandardCharsets.UTF_8);
            } else if (type == 0xFF && data.manufacturerData == null) {
                data.manufacturerData = value;
            }
            i += len + 1;
        }
        return data;
    }
}
