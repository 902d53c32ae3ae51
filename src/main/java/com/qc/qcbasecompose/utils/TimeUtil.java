package com.qc.qcbasecompose.utils;

public class TimeUtil {
    /**
     * The current time in whole seconds since 1970, as text.
     */
    public static String unixTimeString() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }
}
