package com.melsavia.blemidautumn;

import java.util.UUID;

/**
 * UUID groups of the supported bands and the SDK's debug switches. Names that are standard
 * Bluetooth SIG assignments use the SIG's 16-bit numbers on the Bluetooth base UUID; the band's
 * own services use its 128-bit base.
 */
public class Constants {

    private static UUID sig(int shortUuid) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid));
    }

    private static UUID band(int shortUuid) {
        return UUID.fromString(String.format("%08x-6d65-6c73-6176-69610000bd01", shortUuid));
    }

    public static class Debug {
        /** Logcat output of KLog and of the write path. */
        public static boolean DEBUG = true;
        /** Frame logging to the log file (ProtoUtils.writeLog, KLog.file). */
        public static boolean LOG_FLAG = false;
    }

    /** The protobuf band (SDK types 4 and 5). */
    public static class ProtoBufBUUID {
        public static final UUID BAND_SERVICE_MAIN_UUID = band(0x2000);
        public static final UUID BAND_CHARACT_NOTIFY_UUID = band(0x2001);
        public static final UUID BAND_CHARACT_WRITE_UUID = band(0x2002);
        public static final UUID BAND_PROTO_DFU_SERVICE_UUID = band(0x2100);
        public static final UUID BAND_PROTO_DFU_CHARACT_UUID = band(0x2101);
        /** Client Characteristic Configuration descriptor. */
        public static final UUID BAND_DES_UUID = sig(0x2902);
        public static final UUID SERVICE_HEART_RATE = sig(0x180D);
        public static final UUID CHARACTERISTIC_HEART_RATE_MEASUREMENT = sig(0x2A37);
        public static final UUID SERVICE_RUNNING_SPEED_AND_CADENCE = sig(0x1814);
        public static final UUID CHARACTERISTIC_LOCATION_AND_SPEED = sig(0x2A67);
    }

    /** R1 band: this characteristic carries a Heart Rate Measurement value. */
    public static class R1UUID {
        public static final UUID BAND_CHARACTERISTIC_NEW_NOTIFY = band(0x4001);
    }

    /** The earphone's protobuf channel. */
    public static class VoicePbUUID {
        public static final UUID BAND_CHARACT_WRITE_UUID = band(0x3002);
    }

    /** The earphone's heart-rate channel. */
    public static class VoiceHeartUUID {
        public static final UUID BAND_CHARACT_NOTIFY_UUID = band(0x3101);
    }
}
