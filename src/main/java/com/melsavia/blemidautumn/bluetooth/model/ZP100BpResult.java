package com.melsavia.blemidautumn.bluetooth.model;

/**
 * The ZP100 blood-pressure result (frame type 0xCC, ZP100DataParser.parse0DRealtimeInfo; header and CRC already cut off).
 * Layout, two-byte fields big-endian unsigned as in ZP100RealtimeData:
 * bytes 0-1 systolic (mmHg), 2-3 diastolic (mmHg), 4-5 pulse rate (bpm), 6 status (0 = valid).
 * Shorter input leaves the fields it does not reach at 0.
 */
public class ZP100BpResult {
    private int systolic;
    private int diastolic;
    private int pulseRate;
    private int status;

    public void parse(byte[] bytes) {
        systolic = u16(bytes, 0);
        diastolic = u16(bytes, 2);
        pulseRate = u16(bytes, 4);
        status = bytes.length > 6 ? bytes[6] & 0xFF : 0;
    }

    private static int u16(byte[] bytes, int offset) {
        if (bytes.length < offset + 2) return 0;
        return (bytes[offset] & 0xFF) << 8 | (bytes[offset + 1] & 0xFF);
    }

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getPulseRate() {
        return pulseRate;
    }

    public int getStatus() {
        return status;
    }
}
