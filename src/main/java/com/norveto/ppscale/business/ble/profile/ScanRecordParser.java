package com.norveto.ppscale.business.ble.profile;

import com.norveto.ppscale.util.BleUtil;

/**
 * The scale's payload is the content of the record's manufacturer data (type 0xFF, company bytes
 * included). A record whose flags have a discoverable bit (0x01 limited, 0x02 general) comes from a
 * scale that takes connections.
 */
public class ScanRecordParser {

    public static class ScanResultData {
        public byte[] payload = new byte[0];
        public boolean connectable;
    }

    public static ScanResultData parse(byte[] scanRecord) {
        ScanResultData result = new ScanResultData();
        AdvertisementData data = BleUtil.parseAdertisedData(scanRecord);
        if (data != null) {
            if (data.manufacturerData != null) result.payload = data.manufacturerData;
            result.connectable = data.flags > 0 && (data.flags & 0x03) != 0;
        }
        return result;
    }
}
