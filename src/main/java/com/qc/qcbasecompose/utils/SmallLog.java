/*
 * Writes debug-level messages to the Android log under the given tag.
 */
package com.qc.qcbasecompose.utils;

import android.util.Log;

public class SmallLog {
    public static void show(String tag, String msg) {
        Log.d(tag, msg);
    }
}
