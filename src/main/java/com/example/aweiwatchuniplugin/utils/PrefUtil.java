package com.example.aweiwatchuniplugin.utils;

import android.content.Context;

/** String values kept in the plug-in's own preferences file. */
public class PrefUtil {
    private static final String NAME = "awei_watch";

    public static void save(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Empty when nothing was saved under key. */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
