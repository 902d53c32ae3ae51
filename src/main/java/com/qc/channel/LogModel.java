/*
 * Sends SDK analytics and event reports to fixed server endpoints over HTTP POST. Every upload
 * method follows the same path: read the user id, app id and channel from the SmallManager
 * singleton, return silently if any is missing, fill a parameter map with event and device fields,
 * sign the map with the app secret, and post it. Responses are only logged, so callers learn
 * nothing about success or failure. uploadServer also writes role and server details back into
 * SmallManager. The server and push reports add an access-token header when LoginModel holds a
 * user with a token.
 */
package com.qc.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qc.push.QcPushUtils;
import com.qc.qcbasecompose.network.HttpCallBack;
import com.qc.qcbasecompose.network.HttpHelper;
import com.qc.qcbasecompose.utils.HashUtils;
import com.qc.qcbasecompose.utils.SmallLog;
import com.qc.qcbasecompose.utils.TimeUtil;
import com.qc.qcsmallsdk.base.BaseModel;
import com.qc.qcsmallsdk.login.LoginModel;
import com.qc.qcsmallsdk.small.Constant;
import com.qc.qcsmallsdk.small.SmallManager;
import com.qc.qcsmallsdk.small.entity.InitEntity;
import com.qc.qcsmallsdk.utils.DeviceInfoManager;
import com.qc.qcsmallsdk.utils.MiitHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends BaseModel for getHttpBuilder(), which each method uses to build a fresh HttpHelper per
 * request; no instance state is kept between calls.
 */
public class LogModel extends BaseModel {

    /**
     * Reports a bare event carrying only identity, OS and event name to the tracking endpoint; the
     * context argument is not read here.
     */
    public void uploadTracking(Context activity,String event) {

        SmallLog.show("LogModel", "start to get init data");

        String uid = SmallManager.getInstance().getUid();

        SmallLog.show("LogModel", "the uid is " + uid);
        // TextUtils.isEmpty treats both null and "" as empty. An SDK with no uid, app id or
        // channel therefore sends nothing, and the caller gets no signal.
        if (TextUtils.isEmpty(uid))
            return;

        String appId = SmallManager.getInstance().getAppId();
        SmallLog.show("LogModel", "the appId is " + appId);
        if (TextUtils.isEmpty(appId))
            return;

        String junhaiChannel = SmallManager.getInstance().getJunhaiChannel();
        SmallLog.show("LogModel", "the junhaiChannel is " + junhaiChannel);
        if (TextUtils.isEmpty(junhaiChannel))
            return;


        // The map is built fresh per call. The same three identity keys lead every report,
        // followed by the method's own fields.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("app_id", appId);
        params.put("ld", junhaiChannel);
        params.put("os", DeviceInfoManager.getInstance().getOS());
        params.put("event", event);
        // The sign is computed from the map as filled up to this point and added last. A field put
        // after this line would not be in what getSign receives, so new fields must go above it.
        params.put("sign", HashUtils.getSign(params, SmallManager.getInstance().getSecret()));


        // Each call builds its own helper with the same builder settings as the other upload
        // methods. The result arrives only through the callback below; nothing is returned to the
        // caller.
        HttpHelper httpHelper = getHttpBuilder()
                .setRequestTime(2, true)
                .setTime(10)
                .build();
        httpHelper.doPost(Constant.URL_LOG_TRACKING, params, new HttpCallBack<InitEntity>() {
            @Override
            public void onSuccess(InitEntity data, int code, String message) {
                // The decoded InitEntity and the message are ignored; only the code is logged.
                SmallLog.show("tracking", "request log success" + code);

            }

            @Override
            public void onError(InitEntity data, int code, String message) {
                // Calling the base onError first keeps HttpCallBack's own error handling before
                // the local log line.
                super.onError(data, code, message);
                SmallLog.show("tracking", "request log error " + code);
            }

        });
    }

    /**
     * Sends a general game event to the common log endpoint. Besides identity, it carries the full
     * device profile (IMEI, device UUID, model, OS version, OAID, user agent, Android ID), game
     * and SDK versions, and a Unix timestamp string.
     */
    public void uploadGame(Context activity,String event, Map<String,Object>extra) {

        SmallLog.show("LogModel", "start to get init data");

        String uid = SmallManager.getInstance().getUid();

        SmallLog.show("LogModel", "the uid is " + uid);
        if (TextUtils.isEmpty(uid))
            return;

        String appId = SmallManager.getInstance().getAppId();
        SmallLog.show("LogModel", "the appId is " + appId);
        if (TextUtils.isEmpty(appId))
            return;

        String junhaiChannel = SmallManager.getInstance().getJunhaiChannel();
        SmallLog.show("LogModel", "the junhaiChannel is " + junhaiChannel);
        if (TextUtils.isEmpty(junhaiChannel))
            return;


        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("app_id", appId);
        params.put("ld", junhaiChannel);
        params.put("os", DeviceInfoManager.getInstance().getOS());
        params.put("imei", DeviceInfoManager.getInstance().getIMEI());
        params.put("device_id", DeviceInfoManager.getInstance().getDeviceUUID());
        params.put("gv", SmallManager.getInstance().getGameVersion());
        params.put("model", DeviceInfoManager.getInstance().getDeviceName());
        params.put("time", TimeUtil.unixTimeString());
        params.put("event", event);
        params.put("osv", Build.VERSION.RELEASE);
        params.put("sdkv", SmallManager.getInstance().getSdkVersion());
        params.put("oaid", MiitHelper.getInstance().getOaid());
        params.put("ua", SmallManager.getInstance().getUseragent());
        params.put("and_id", DeviceInfoManager.getInstance().getAndroidID());

        // The extra map is optional: null or empty adds no "text" key. Otherwise the whole map
        // goes as one JSON string, e.g. a map holding level=3 as an Integer becomes
        // text={"level":3}.
        if (extra != null && extra.size() > 0) {
            params.put("text", new Gson().toJson(extra));
        }

        params.put("sign", HashUtils.getSign(params, SmallManager.getInstance().getSecret()));


        HttpHelper httpHelper = getHttpBuilder()
                .setRequestTime(2, true)
                .setTime(10)
                .build();
        httpHelper.doPost(Constant.URL_LOG_COMMON, params, new HttpCallBack<InitEntity>() {
            @Override
            public void onSuccess(InitEntity data, int code, String message) {
                SmallLog.show("MainModel", "request log success" + code);

            }

            @Override
            public void onError(InitEntity data, int code, String message) {
                super.onError(data, code, message);
                SmallLog.show("MainModel", "request log error " + code);
            }

        });
    }

    /**
     * Reports a server or role event. extra must not be null, because it is read unconditionally,
     * starting with the log line below.
     */
    public void uploadServer(final Context activity, final String event, final Map<String, Object> extra) {

        SmallLog.show("LogModel", "uploadServer =" + extra.toString());
        SmallLog.show("LogModel", "start to get init data");

        String uid = SmallManager.getInstance().getUid();

        SmallLog.show("LogModel", "the uid is " + uid);
        if (TextUtils.isEmpty(uid))
            return;

        String appId = SmallManager.getInstance().getAppId();
        SmallLog.show("LogModel", "the appId is " + appId);
        if (TextUtils.isEmpty(appId))
            return;

        String junhaiChannel = SmallManager.getInstance().getJunhaiChannel();
        SmallLog.show("LogModel", "the junhaiChannel is " + junhaiChannel);
        if (TextUtils.isEmpty(junhaiChannel))
            return;

        // String.valueOf turns a missing key into the text "null". For example, extra
        // {server_id=5} stores server id "5", and role id, name and level all as "null", in
        // SmallManager.
        String server_id=String.valueOf(extra.get("server_id"));
        String role_id= String.valueOf(extra.get("role_id"));
        String role_name= String.valueOf(extra.get("role_name"));
        String role_level= String.valueOf(extra.get("role_level"));
        // These setters run before the request and regardless of its outcome, so SmallManager
        // holds the new role data even if the upload later fails or is never answered.
        SmallManager.getInstance().setServerId(server_id);
        SmallManager.getInstance().setRoleId(role_id);
        SmallManager.getInstance().setRoleName(role_name);
        SmallManager.getInstance().setRoleLevel(role_level);



        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("app_id", appId);
        params.put("ld", junhaiChannel);
        params.put("time", TimeUtil.unixTimeString());
        // Here the raw values go in instead of the strings above, so a missing key puts a null
        // value in the map, which HashMap accepts. role_level is not a separate param; it only
        // travels inside the JSON below.
        params.put("server_id", extra.get("server_id"));
        params.put("server_name", extra.get("server_name"));
        params.put("role_id", extra.get("role_id"));
        params.put("role_name", extra.get("role_name"));
        params.put("event", event);

        // The full extra map is also sent as JSON under "extra". Fields such as server_name and
        // role_id therefore reach the server both as separate params and inside this string.
        if (extra.size() > 0) {
            params.put("extra", new Gson().toJson(extra));
        }

        params.put("sign", HashUtils.getSign(params, SmallManager.getInstance().getSecret()));

        // The header map may stay empty; only a logged-in user with a non-empty token adds
        // access-token, and the signed params are the same either way.
        Map<String, String> header = new HashMap<>();
        if (LoginModel.userInfo != null && !TextUtils.isEmpty(LoginModel.userInfo.getToken())) {
            header.put("access-token", LoginModel.userInfo.getToken());
        }

        HttpHelper httpHelper = getHttpBuilder()
                .setRequestTime(2, true)
                .setHeads(header)
                .setTime(10)
                .build();
        httpHelper.doPost(Constant.URL_LOG_SERVER_ROLE, params, new HttpCallBack<InitEntity>() {
            @Override
            public void onSuccess(InitEntity data, int code, String message) {
                SmallLog.show("MainModel", "request log success" + code);

            }

            @Override
            public void onError(InitEntity data, int code, String message) {
                super.onError(data, code, message);
                SmallLog.show("MainModel", "request log error " + code);
            }

        });
    }


    /**
     * Registers the push registration id and push channel with the server. QcPushUtils reads the
     * registration id from the passed Activity.
     */
    public void uploadPush(Activity activity) {

        SmallLog.show("LogModel", "start to get init data");

        String uid = SmallManager.getInstance().getUid();

        SmallLog.show("LogModel", "the uid is " + uid);
        if (TextUtils.isEmpty(uid))
            return;

        String appId = SmallManager.getInstance().getAppId();
        SmallLog.show("LogModel", "the appId is " + appId);
        if (TextUtils.isEmpty(appId))
            return;

        String junhaiChannel = SmallManager.getInstance().getJunhaiChannel();
        SmallLog.show("LogModel", "the junhaiChannel is " + junhaiChannel);
        if (TextUtils.isEmpty(junhaiChannel))
            return;


        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("app_id", appId);
        params.put("ld", junhaiChannel);
        params.put("time", TimeUtil.unixTimeString());
        String regId= QcPushUtils.getRegisterId(activity);
        // Without a registration id the method returns before signing or sending, so a device not
        // yet registered for push reports nothing; a later call after registration sends it.
        if(!TextUtils.isEmpty(regId)){
            params.put("reg_id", regId);
        }else{
            return;
        }

        // The push channel comes from QcPushUtils and needs no Activity. It is added before the
        // sign so it is part of the signed map.
        params.put("channel", QcPushUtils.getChannel());


        params.put("sign", HashUtils.getSign(params, SmallManager.getInstance().getSecret()));

        Map<String, String> header = new HashMap<>();
        if (LoginModel.userInfo != null && !TextUtils.isEmpty(LoginModel.userInfo.getToken())) {
            header.put("access-token", LoginModel.userInfo.getToken());
        }

        HttpHelper httpHelper = getHttpBuilder()
                .setRequestTime(2, true)
                .setHeads(header)
                .setTime(10)
                .build();
        httpHelper.doPost(Constant.URL_LOG_PUSH_REG, params, new HttpCallBack<InitEntity>() {
            @Override
            public void onSuccess(InitEntity data, int code, String message) {
                SmallLog.show("MainModel", "request log success" + code);

            }

            @Override
            public void onError(InitEntity data, int code, String message) {
                super.onError(data, code, message);
                SmallLog.show("MainModel", "request log error " + code);
            }

        });
    }


    /**
     * Reports an ad event to the ad endpoint with the same device profile as uploadGame but no
     * extra map. type, codeId, placementId and unitId are passed through as given, and null values
     * are stored as null entries.
     */
    public void uploadAd(Context activity, int event, int platform, String type, String codeId, String placementId,String unitId) {

        SmallLog.show("LogModel", "start to get init data");

        String uid = SmallManager.getInstance().getUid();

        SmallLog.show("LogModel", "the uid is " + uid);
        if (TextUtils.isEmpty(uid))
            return;

        String appId = SmallManager.getInstance().getAppId();
        SmallLog.show("LogModel", "the appId is " + appId);
        if (TextUtils.isEmpty(appId))
            return;

        String junhaiChannel = SmallManager.getInstance().getJunhaiChannel();
        SmallLog.show("LogModel", "the junhaiChannel is " + junhaiChannel);
        if (TextUtils.isEmpty(junhaiChannel))
            return;


        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("app_id", appId);
        params.put("ld", junhaiChannel);
        params.put("os", DeviceInfoManager.getInstance().getOS());
        params.put("imei", DeviceInfoManager.getInstance().getIMEI());
        params.put("device_id", DeviceInfoManager.getInstance().getDeviceUUID());
        params.put("gv", SmallManager.getInstance().getGameVersion());
        params.put("model", DeviceInfoManager.getInstance().getDeviceName());
        params.put("code_id", codeId);
        params.put("placement_id", placementId);
        params.put("unit_id", unitId);

        // platform and event are stored as boxed Integers, while most other fields in this map are
        // strings.
        params.put("platform", platform);
        params.put("type", type);

        params.put("time", TimeUtil.unixTimeString());
        params.put("event", event);
        params.put("osv", Build.VERSION.RELEASE);
        params.put("sdkv", SmallManager.getInstance().getSdkVersion());
        params.put("oaid", MiitHelper.getInstance().getOaid());
        params.put("ua", SmallManager.getInstance().getUseragent());
        params.put("and_id", DeviceInfoManager.getInstance().getAndroidID());
        params.put("sign", HashUtils.getSign(params, SmallManager.getInstance().getSecret()));


        HttpHelper httpHelper = getHttpBuilder()
                .setRequestTime(2, true)
                .setTime(10)
                .build();
        // On success this callback also logs the server message, not just the code.
        httpHelper.doPost(Constant.URL_LOG_AD, params, new HttpCallBack<InitEntity>() {
            @Override
            public void onSuccess(InitEntity data, int code, String message) {
                SmallLog.show("MainModel", "request log success" + code + " " + message);

            }

            @Override
            public void onError(InitEntity data, int code, String message) {
                super.onError(data, code, message);
                SmallLog.show("MainModel", "request log error " + code);
            }

        });
    }

    /**
     * Sends a named debug event with the device profile to the debug log endpoint, optionally with
     * free-form content.
     */
    public void uploadDebugLog(Context activity, String eventName,String content) {

        SmallLog.show("LogModel", "start to get init data");

        String uid = SmallManager.getInstance().getUid();

        SmallLog.show("LogModel", "the uid is " + uid);
        if (TextUtils.isEmpty(uid))
            return;

        String appId = SmallManager.getInstance().getAppId();
        SmallLog.show("LogModel", "the appId is " + appId);
        if (TextUtils.isEmpty(appId))
            return;

        String junhaiChannel = SmallManager.getInstance().getJunhaiChannel();
        SmallLog.show("LogModel", "the junhaiChannel is " + junhaiChannel);
        if (TextUtils.isEmpty(junhaiChannel))
            return;


        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("app_id", appId);
        params.put("ld", junhaiChannel);
        params.put("os", DeviceInfoManager.getInstance().getOS());
        params.put("imei", DeviceInfoManager.getInstance().getIMEI());
        params.put("device_id", DeviceInfoManager.getInstance().getDeviceUUID());
        params.put("gv", SmallManager.getInstance().getGameVersion());
        params.put("model", DeviceInfoManager.getInstance().getDeviceName());

        params.put("time", TimeUtil.unixTimeString());
        params.put("osv", Build.VERSION.RELEASE);
        params.put("sdkv", SmallManager.getInstance().getSdkVersion());
        params.put("oaid", MiitHelper.getInstance().getOaid());
        params.put("ua", SmallManager.getInstance().getUseragent());
        params.put("and_id", DeviceInfoManager.getInstance().getAndroidID());

        params.put("event", eventName);

        // Null or empty content leaves out the eventContent key entirely instead of sending an
        // empty value, so the signed map differs between the two cases.
        if (!TextUtils.isEmpty(content)) {
            params.put("eventContent",content);
        }
        params.put("sign", HashUtils.getSign(params, SmallManager.getInstance().getSecret()));


        HttpHelper httpHelper = getHttpBuilder()
                .setRequestTime(2, true)
                .setTime(10)
                .build();
        httpHelper.doPost(Constant.URL_DEBUG_LOG, params, new HttpCallBack<InitEntity>() {
            @Override
            public void onSuccess(InitEntity data, int code, String message) {
                SmallLog.show("MainModel", "request log success" + code + " " + message);

            }

            @Override
            public void onError(InitEntity data, int code, String message) {
                super.onError(data, code, message);
                SmallLog.show("MainModel", "request log error " + code);
            }

        });
    }
}
