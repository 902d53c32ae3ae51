/*
 * Writes error and warning lines to the Android log under one fixed tag, so all SDK messages can
 * be filtered together.
 */
package com.qc.qcsmallsdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "QcSmallSdk";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
