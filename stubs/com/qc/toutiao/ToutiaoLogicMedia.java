/*
 * Stand-in for a media (ad attribution) integration, which can't be had here, at one of the names
 * that MediaFactory tries. It has no channel of its own and only logs what it is told.
 */
package com.qc.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qc.qcsmallsdk.QcMediaApi;

import org.json.JSONObject;

public class ToutiaoLogicMedia implements QcMediaApi {
    private static final String TAG = "ToutiaoLogicMedia";

    @Override
    public String getChannel(Context context) {
        return "";
    }

    @Override
    public void init(Activity activity) {
        Log.d(TAG, "init");
    }

    @Override
    public void setUserUniqueId(Activity activity, String uid) {
        Log.d(TAG, "setUserUniqueId " + uid);
    }

    @Override
    public void onPurchase(Activity activity, String productName, String productId, int count, String currency, int money) {
        Log.d(TAG, "onPurchase " + productId + " " + money);
    }

    @Override
    public void onAdReward(Activity activity) {
        Log.d(TAG, "onAdReward");
    }

    @Override
    public void onRegister(Activity activity) {
        Log.d(TAG, "onRegister");
    }

    @Override
    public void onLogEvent(Activity activity, String eventName, JSONObject params) {
        Log.d(TAG, "onLogEvent " + eventName + " " + params);
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }
}
