/*
 * Stand-in for the report SDK, which can't be had here; it sends nothing and logs each report it
 * is given, refusing reports before initSdk.
 */
package com.sdk.reported;

import android.content.Context;
import android.util.Log;

import com.sdk.reported.entity.PayEntity;
import com.sdk.reported.entity.RoleEntity;

public class SDK {
    private static final String TAG = "ReportSDK";
    private static SDK instance;
    private boolean inited;

    public static synchronized SDK getInstance() {
        if (instance == null) {
            instance = new SDK();
        }
        return instance;
    }

    private void report(String what) {
        Log.d(TAG, inited ? what : "not inited, dropped " + what);
    }

    public void initSdk(Context context) {
        inited = true;
        report("initSdk");
    }

    public void setOaId(Context context, String oaid) {
        report("setOaId " + oaid);
    }

    public void login(Context context, String channelId) {
        report("login " + channelId);
    }

    public void sendRoleCreateData(Context context, RoleEntity role) {
        report("roleCreate " + role);
    }

    public void sendRoleLevelUpdateData(Context context, RoleEntity role) {
        report("roleLevelUpdate " + role);
    }

    public void sendRoleLoginData(Context context, RoleEntity role) {
        report("roleLogin " + role);
    }

    public void pay(Context context, PayEntity pay) {
        report("pay " + pay);
    }

    public void paySuccess(Context context) {
        report("paySuccess");
    }

    public void onPause(Context context) {
    }

    public void onResume(Context context) {
    }
}
