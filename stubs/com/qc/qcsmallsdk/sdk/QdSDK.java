/*
 * Stand-in for the channel's account and payment SDK, which can't be had here. It is not that
 * service: init answers from the manifest settings with a uid made from the app id and this
 * device, buy answers unpaid, permission requests and exit answer 1, and lifecycle calls do
 * nothing. Only test code may swap in a subclass that answers otherwise.
 */
package com.qc.qcsmallsdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.qc.qcbasecompose.utils.HashUtils;
import com.qc.qcsmallsdk.QcSdkInfo;
import com.qc.qcsmallsdk.buy.entity.PayOrderInfo;
import com.qc.qcsmallsdk.small.ICallBack;
import com.qc.qcsmallsdk.small.OnRepairOrderListener;
import com.qc.qcsmallsdk.small.SmallManager;
import com.qc.qcsmallsdk.utils.DeviceInfoManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QdSDK {
    private static final String TAG = "QdSDK";
    private static QdSDK instance;
    protected OnRepairOrderListener repairListener;

    protected QdSDK() {
    }

    public static synchronized QdSDK getInstance() {
        if (instance == null) {
            instance = new QdSDK();
        }
        return instance;
    }

    public void applicationCreate(Context context) {
        SmallManager.getInstance().setContext(context);
    }

    public void setOnRepairListener(OnRepairOrderListener listener) {
        repairListener = listener;
    }

    public void sendProduct(Activity activity, String orderId, int money) {
        Log.d(TAG, "sendProduct " + orderId + " " + money);
    }

    public void fakeOnRequestRunPermission(Activity activity, ArrayList<String> permissions, ICallBack callBack) {
        callBack.result(1, new JSONObject());
    }

    public void onRequestRunPermission(Activity activity, ArrayList<String> permissions, ICallBack callBack) {
        callBack.result(1, new JSONObject());
    }

    /**
     * Fills SmallManager from QcSdkInfo and the map. Without an app id it answers 0.
     */
    public void init(Activity activity, Map<String, Object> map, ICallBack callBack) {
        SmallManager manager = SmallManager.getInstance();
        manager.setContext(activity);
        manager.setAppId(QcSdkInfo.getAppId());
        manager.setSecret(QcSdkInfo.getAppSecret());
        manager.setJunhaiChannel(QcSdkInfo.getChannelId());
        manager.setGameVersion(String.valueOf(map.get("gameVersion")));
        manager.setUseragent(System.getProperty("http.agent", ""));
        JSONObject answer = new JSONObject();
        try {
            if (TextUtils.isEmpty(QcSdkInfo.getAppId())) {
                answer.put("msg", "no app id");
                callBack.result(0, answer);
                return;
            }
            String uid = HashUtils.md5(QcSdkInfo.getAppId() + DeviceInfoManager.getInstance().getDeviceUUID());
            manager.setUid(uid);
            answer.put("msg", "init ok");
            answer.put("uid", uid);
            answer.put("is_pad", 0);
            answer.put("app_id", QcSdkInfo.getAppId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callBack.result(1, answer);
    }

    public void buy(Activity activity, PayOrderInfo orderInfo, ICallBack callBack) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("msg", "unpaid: no payment service here");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callBack.result(1, answer);
    }

    public void exit(Activity activity, ICallBack callBack) {
        callBack.result(1, null);
    }

    public void onCreate(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }
}
