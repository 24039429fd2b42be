package com.example.aweiwatchuniplugin.utils;

import java.util.Calendar;

/** A local date and time to the minute, as the band's records give it (month 1-12). */
public class DateUtil {
    private final Calendar calendar = Calendar.getInstance();

    public DateUtil(int year, int month, int day, int hour, int minute) {
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
    }

    /** Epoch milliseconds. */
    public long getTimestamp() {
        return calendar.getTimeInMillis();
    }
}
