package com.qc.qcsmallsdk;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * A media (ad attribution) integration, picked at run time by MediaFactory. ChannelApi reports
 * registers, purchases, rewards and events to it.
 */
public interface QcMediaApi {
    String getChannel(Context context);

    void init(Activity activity);

    void setUserUniqueId(Activity activity, String uid);

    void onPurchase(Activity activity, String productName, String productId, int count,
                    String currency, int money);

    void onAdReward(Activity activity);

    void onRegister(Activity activity);

    void onLogEvent(Activity activity, String eventName, JSONObject params);

    void onPause(Activity activity);

    void onResume(Activity activity);
}
