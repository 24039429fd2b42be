package com.melsavia.blemidautumn.utils;

/**
 * A moment in time, by default the moment of construction.
 */
public class DateUtil {
    private final long mMillis;

    public DateUtil() {
        mMillis = System.currentTimeMillis();
    }

    /** Seconds since 1970-01-01 UTC. */
    public long getUnixTimestamp() {
        return mMillis / 1000;
    }
}
