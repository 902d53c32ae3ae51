/*
 * Stand-in for the push SDK, which can't be had here; it receives no pushes. init registers this
 * install once with an id kept in preferences, which getRegisterId reads ("" before init).
 */
package com.qc.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class QcPushUtils {
    private static final String PREFS = "qc_push";

    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getString("reg_id", "").isEmpty()) {
            sp.edit().putString("reg_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static String getRegisterId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("reg_id", "");
    }

    public static String getChannel() {
        return "local";
    }
}
