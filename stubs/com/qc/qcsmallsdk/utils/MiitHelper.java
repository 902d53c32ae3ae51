/*
 * Stand-in for the device OAID service, which can't be had here: no device id service answers, so
 * the OAID is "".
 */
package com.qc.qcsmallsdk.utils;

public class MiitHelper {
    private static MiitHelper instance;
    public static synchronized MiitHelper getInstance() {
        if (instance == null) {
            instance = new MiitHelper();
        }
        return instance;
    }

    public String getOaid() {
        return "";
    }
}
