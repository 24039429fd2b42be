package com.kj.kjcallv2;

import android.content.Context;
import android.content.SharedPreferences;

/** The plug-in's cache: strings by key in SharedPreferences, so they survive a restart. */
public class CacheTool {
    private static final String NAME = "KJCallV2Cache";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The value stored under key, or "" when none. */
    public static String read(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void write(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
