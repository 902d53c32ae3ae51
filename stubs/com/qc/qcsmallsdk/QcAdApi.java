/*
 * Stand-in for the ad SDK, which can't be had here; it shows no ads. A load answers 207 and marks
 * the placement loaded; a show of a loaded placement answers what the ad would: a reward video
 * 201 (shown) then 204 (rewarded), an interstitial 201, an info-stream ad 203. A show without a
 * load answers -1. Each answer carries platform, type, code_id, placement_id and unit_id.
 */
package com.qc.qcsmallsdk;

import android.app.Activity;
import android.util.Log;

import com.qc.qcsmallsdk.ad.AdCallback;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class QcAdApi {
    private static final String TAG = "QcAdApi";
    private static final int PLATFORM = 1;
    private static final Set<String> loaded = new HashSet<>();

    public static void init(Activity activity) {
        Log.d(TAG, "init");
    }

    private static JSONObject adInfo(Activity activity, String placementId, String type) {
        JSONObject info = new JSONObject();
        try {
            String codeId = QcSdkInfo.getAdCodeId(activity, placementId, type);
            info.put("platform", PLATFORM);
            info.put("type", type);
            info.put("code_id", codeId);
            info.put("placement_id", placementId);
            info.put("unit_id", codeId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return info;
    }

    private static void load(Activity activity, String placementId, String type, AdCallback callback) {
        loaded.add(type + placementId);
        callback.callback(207, adInfo(activity, placementId, type));
    }

    private static void show(Activity activity, String placementId, String type, AdCallback callback, int... codes) {
        JSONObject info = adInfo(activity, placementId, type);
        if (!loaded.remove(type + placementId)) {
            callback.callback(-1, info);
            return;
        }
        for (int code : codes) {
            callback.callback(code, info);
        }
    }

    public static void loadRewardVideoAd(Activity activity, String placementId, String params, AdCallback callback) {
        load(activity, placementId, "RewardedVideo", callback);
    }

    public static void showRewardVideoAd(Activity activity, String placementId, String params, AdCallback callback) {
        show(activity, placementId, "RewardedVideo", callback, 201, 204);
    }

    public static void loadInfoStreamAd(Activity activity, String placementId, String params, int width, int height, AdCallback callback) {
        load(activity, placementId, "Native", callback);
    }

    public static void showInfoStreamAd(Activity activity, String placementId, String params, int width, int height, int x, int y, AdCallback callback) {
        show(activity, placementId, "Native", callback, 203);
    }

    public static void closeInfoStreamAd(Activity activity) {
        Log.d(TAG, "closeInfoStreamAd");
    }

    public static void loadInterstitialAd(Activity activity, String placementId, String params, AdCallback callback) {
        load(activity, placementId, "Interstitial", callback);
    }

    public static void showInterstitialAd(Activity activity, String placementId, String params, AdCallback callback) {
        show(activity, placementId, "Interstitial", callback, 201);
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
