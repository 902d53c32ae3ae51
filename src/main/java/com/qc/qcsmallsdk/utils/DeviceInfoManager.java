package com.qc.qcsmallsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qc.qcsmallsdk.small.SmallManager;

import java.util.UUID;

/**
 * Device fields for the log uploads, read through the context that SmallManager holds.
 */
public class DeviceInfoManager {
    private static DeviceInfoManager instance;

    public static synchronized DeviceInfoManager getInstance() {
        if (instance == null) {
            instance = new DeviceInfoManager();
        }
        return instance;
    }

    private Context context() {
        return SmallManager.getInstance().getContext();
    }

    public String getOS() {
        return "android";
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    public String getAndroidID() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A random id made on first use and kept in preferences, so it lasts as long as the install.
     */
    public String getDeviceUUID() {
        SharedPreferences sp = context().getSharedPreferences("qc_device", Context.MODE_PRIVATE);
        String uuid = sp.getString("device_uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * The IMEI where the app may read it, else "".
     */
    public String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
