/*
 * Reads the game's version name and code from its own package info. Both getters share one lookup
 * that turns a missing package into null, and each getter maps that null to a default instead of
 * throwing.
 */
package com.qc.qcsmallsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The game's own version, read from its package info.
 */
public class SysTools {

    public static String getCurVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed lookup gives "" rather than null.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed lookup gives 0.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags of 0 ask only for the basic package info, which already carries both version
            // fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Logs the failure and returns null, which the two getters turn into their defaults.
            LogUtil.e("package info not found: " + e.getMessage());
            return null;
        }
    }
}
