/*
 * Wraps one private preferences file, qc_sdk, in static getters and putters; init must run first,
 * or the static field is still null.
 */
package com.qc.qcbasecompose.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences; init must run before the getters and putters.
 */
public class SharePreUtils {
    private static SharedPreferences preferences;

    /**
     * Uses the application context, so the stored reference does not hold an activity.
     */
    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("qc_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
