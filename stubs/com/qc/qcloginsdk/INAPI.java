/*
 * Stand-in for the sign-in SDK, which can't be had here. login answers 0 with an openId kept for
 * this device (type "regist" the first time, "login" after), a fresh authCode and the app id, and
 * keeps the logout callback for logout. onLoginRsp reads the game server's login response.
 */
package com.qc.qcloginsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.qc.qcbasecompose.utils.HashUtils;
import com.qc.qcloginsdk.callback.ICallback;
import com.qc.qcsmallsdk.QcSdkInfo;
import com.qc.qcsmallsdk.login.LoginModel;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class INAPI {
    private static INAPI instance;
    private ICallback logoutCallback;

    public static synchronized INAPI getInstance() {
        if (instance == null) {
            instance = new INAPI();
        }
        return instance;
    }

    public void login(Activity activity, ICallback callback, ICallback logoutCallback) {
        this.logoutCallback = logoutCallback;
        SharedPreferences sp = activity.getSharedPreferences("qc_inapi", Context.MODE_PRIVATE);
        String openId = sp.getString("open_id", "");
        String type = "login";
        if (openId.isEmpty()) {
            openId = UUID.randomUUID().toString();
            sp.edit().putString("open_id", openId).apply();
            type = "regist";
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("openId", openId);
            answer.put("authCode", HashUtils.md5(openId + System.nanoTime()));
            answer.put("appId", QcSdkInfo.getAppId());
            answer.put("type", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.callback(0, answer);
    }

    /**
     * Reads user_account and token from the response, at its top or under "data".
     */
    public void onLoginRsp(Activity activity, String data) {
        try {
            JSONObject rsp = new JSONObject(data);
            JSONObject user = rsp.optJSONObject("data") != null ? rsp.getJSONObject("data") : rsp;
            LoginModel.userInfo = new LoginModel.UserInfo(user.optString("user_account"), user.optString("token"));
        } catch (JSONException e) {
            LoginModel.userInfo = new LoginModel.UserInfo("", "");
        }
    }

    public void logout(Activity activity) {
        LoginModel.userInfo = new LoginModel.UserInfo("", "");
        if (logoutCallback != null) {
            logoutCallback.callback(0, new JSONObject());
        }
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestory(Activity activity) {
    }
}
