package com.norveto.ppscale.business.ble.profile;

/** What BleUtil.parseAdertisedData reads from a scan record; flags is -1 when the record has none. */
public class AdvertisementData {
    public int flags = -1;
    public String name;
    public byte[] manufacturerData;

    public String getName() {
        return name;
    }
}
