/*
 * Defines what a game drives: start-up, sign-in, purchase, event reporting, ads, privacy, exit and
 * the activity lifecycle hooks. Each concrete channel implements every method, and ChannelFactory
 * creates one by class name and returns it as this type. Results come back through IQcCallback
 * objects, which the example prints as a code and JSON data.
 */
package com.qc.qcsmallsdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.qc.qcsmallsdk.inter.IQcCallback;

import java.util.Map;

/**
 * What a game calls: ChannelFactory creates the channel class named in the manifest as this type.
 */
public abstract class BaseChannel {
    /**
     * Takes the application context, so it can run before any activity exists; the example calls
     * it right after creating the channel.
     */
    public abstract void applicationCreate(Context applicationContext);

    public abstract void init(Activity activity, IQcCallback iCallBack);

    /**
     * The example passes separate callbacks for the login answer and for logout.
     */
    public abstract void login(Activity activity, IQcCallback iCallback, IQcCallback logoutCallback);

    /**
     * data is the sign-in reply as JSON text; the example passes {data:{user_account, token}}.
     */
    public abstract void onLoginRsp(Activity activity, String data);

    public abstract void logout(Activity activity);

    public abstract void setOnRepairListener(Activity activity, IQcCallback iCallBack);

    /**
     * totalCharge, productAmount and balance are ints, while roleLevel, vipLevel and serverId
     * arrive as text. The example passes 600 with a count of 1 and empty strings for the union
     * name, callback url and extend.
     */
    public abstract void buy(Activity activity, String cpOrderNo, int totalCharge, String productId,
                             String productName, int productAmount, String productDesc,
                             String roleId, String roleName, String roleLevel, String vipLevel,
                             String serverName, String serverId, String unionName, int balance,
                             String asyncCallbackUrl, String extend, IQcCallback iCallBack);

    /**
     * The two overloads carry the same event, one as JSON text and one as a key-value map.
     */
    public abstract void postEvent(Activity activity, String eventName, String eventValue);

    public abstract void postEvent(Activity activity, String eventName, Map<String, Object> eventParams);

    public abstract void loadRewardVideoAd(Activity activity, String adPlacementId, String params, IQcCallback iCallBack);

    public abstract void showRewardVideoAd(Activity activity, String adPlacementId, String params, IQcCallback iCallBack);

    public abstract void loadInfoNativeAd(Activity activity, String adPlacementId, String params,
                                          int width, int height, IQcCallback iCallBack);

    public abstract void showInfoNativeAd(Activity activity, String adPlacementId, String params,
                                          int width, int height, int x, int y, IQcCallback iCallBack);

    public abstract void closeInfoStreamAd(Activity activity);

    public abstract void loadInterstitialAd(Activity activity, String adPlacementId, String params, IQcCallback iCallBack);

    public abstract void showInterstitialAd(Activity activity, String adPlacementId, String params, IQcCallback iCallBack);

    public abstract void showPrivacyDialog(Activity activity, IQcCallback iCallBack);

    public abstract void exit(Activity activity, IQcCallback iCallBack);

    /**
     * The lifecycle methods mirror Activity callbacks of the same names and take the activity as
     * their first argument.
     */
    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onSaveInstanceState(Activity activity, Bundle outState);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onWindowFocusChanged(Activity activity, boolean hasFocus);

    public abstract void onBackPressed(Activity activity);
}
