package com.melsavia.blemidautumn.bluetooth;

/**
 * The link to one band, as BleService holds it for the chosen SDK type.
 */
public interface IBle {

    /** Connects the band set on the link; false when there is none or a link is up or starting. */
    boolean connect();

    boolean isConnected();

    /** Ends the link to address; force also drops the GATT instead of keeping it for a reconnect. */
    void disconnect(String address, boolean force);

    boolean discoverServices(String address);

    /** Disconnects and forgets the band. */
    void unbindDevice();

    /** Whether a dropped link is brought back through a scan for the band (true) or its old GATT. */
    void setNeedReconnect(boolean isNeedReconnect);

    /** Writes one frame to the band's command channel. */
    void writeDataToWristBand(byte[] data);
}
