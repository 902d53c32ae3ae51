/*
 * Adapts a game to several SDKs behind the BaseChannel interface: QdSDK for init, payment and
 * order repair, INAPI for login, QcAdApi for ads, QcReportApi for reporting, and an optional media
 * API. applicationCreate should run first, because it fills mediaApi and the channel id that later
 * calls read, and every media call is skipped while mediaApi is null. init may show guide and
 * permission dialogs, then initGameV2 registers the repair listener and requests permissions or
 * skips them, and sdkInit runs QdSDK init, update and notice dialogs, ad and media setup before
 * answering the caller. Dialogs, the repair listener, the reward click flag and the download URL
 * are kept in fields shared by these callbacks, and the lifecycle overrides pass each event on to
 * the SDKs.
 */
package com.qc.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.qc.push.QcPushUtils;
import com.qc.qcbasecompose.utils.SharePreUtils;
import com.qc.qcloginsdk.INAPI;
import com.qc.qcloginsdk.callback.ICallback;
import com.qc.qcloginsdk.dialog.Callable;
import com.qc.qcloginsdk.dialog.GuideDialog;
import com.qc.qcloginsdk.dialog.NoticeDialog;
import com.qc.qcloginsdk.dialog.PermissionDialog;
import com.qc.qcloginsdk.dialog.UpdateDialog;
import com.qc.qcloginsdk.utils.ProgressUtil;
import com.qc.qcloginsdk.utils.ToastUtils;
import com.qc.qcloginsdk.widget.PopWindowTopTipsUtil;
import com.qc.qcreportsdk.QcReportApi;
import com.qc.qcsmallsdk.QcAdApi;
import com.qc.qcsmallsdk.QcMediaApi;
import com.qc.qcsmallsdk.QcSdkInfo;
import com.qc.qcsmallsdk.ad.AdCallback;
import com.qc.qcsmallsdk.buy.entity.PayOrderInfo;
import com.qc.qcsmallsdk.channel.BaseChannel;
import com.qc.qcsmallsdk.inter.IQcCallback;
import com.qc.qcsmallsdk.login.LoginModel;
import com.qc.qcsmallsdk.sdk.QdSDK;
import com.qc.qcsmallsdk.small.ICallBack;
import com.qc.qcsmallsdk.small.OnRepairOrderListener;
import com.qc.qcsmallsdk.small.SmallManager;
import com.qc.qcsmallsdk.small.entity.RepairOrderEntity;
import com.qc.qcsmallsdk.utils.LogUtil;
import com.qc.qcsmallsdk.utils.SysTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelApi extends BaseChannel {

    /**
     * Each dialog is created the first time it is needed and reused after that. onDestroy
     * dismisses whichever of them exist.
     */
    private UpdateDialog updateDialog;
    private NoticeDialog noticeDialog;
    private GuideDialog guideDialog;
    private PermissionDialog permissionDialog;
    /**
     * Becomes true after the first click (code 202) of a reward video is logged. It is reset by
     * codes 201 and -1, so only one click is logged per showing.
     */
    private boolean isClicked = false;
    /**
     * Filled by applicationCreate through getMediaApi. It may stay null, and every media call
     * checks for that first.
     */
    private QcMediaApi mediaApi;
    /**
     * Kept as a field because it is read later, inside the update dialog callback, after sdkInit
     * has set it from "upDownloadUrl".
     */
    private String downloadUrl = "";
    /**
     * Set by setOnRepairListener and read by the repair listener each time orders are recovered.
     * Orders recovered before it is set are not forwarded to the game.
     */
    private IQcCallback onRepairListener;
    /**
     * Created by showTopTips and dismissed in onRequestPermissionsResult once the permission
     * answer arrives.
     */
    private PopWindowTopTipsUtil popWindowTopTipsUtil;

    /**
     * Gets or creates the media API. When it reports a non-empty channel, that value replaces the
     * SDK channel id, so later calls see the media channel. Push is then set up only if its class
     * can be loaded.
     */
    @Override
    public void applicationCreate(Context applicationContext) {

        mediaApi = getMediaApi(applicationContext);
        if (mediaApi != null) {
            String channel = mediaApi.getChannel(applicationContext);
            Log.d("applicationCreate","mediaApi channel==="+channel);
            if (!TextUtils.isEmpty(channel)){
                QcSdkInfo.setChannelId(channel);
            }
        }

        // Class.forName throws before QcPushUtils.init is reached when the push class is absent,
        // and the empty catch lets startup go on without push.
        try {
            Class.forName("com.qc.push.QcPushUtils");
            QcPushUtils.init(applicationContext);
        } catch (ClassNotFoundException e) {
            //未接入推送sdk
        }

    }

    /**
     * Picks how initialization starts. When the show-popup flag is "1", no dialogs are shown and
     * initGameV2 runs without a real permission request. Otherwise, until "firstInit" has been
     * stored, the guide dialog and then the permission dialog are shown first.
     */
    @Override
    public void init(final Activity activity, final IQcCallback iCallBack) {
        if (QcSdkInfo.getShowPopup().equals("1")) {
            initGameV2(activity, iCallBack,false);
            return;
        }
        SharePreUtils.init(activity);
        // Stored as true only after the permission dialog returns "determine", so the dialogs show
        // again on every launch until the user confirms.
        boolean firstInit = SharePreUtils.getBoolean("firstInit");
        if (!firstInit) {
            if (guideDialog == null){
                guideDialog = new GuideDialog(activity);
            }
            // The guide dialog's result reaches the inner callback as map, and that callback then
            // decides whether permissions are really requested.
            guideDialog.show(new Callable() {
                @Override
                public void call(Object map) {
                    if (permissionDialog == null){
                        permissionDialog = new PermissionDialog(activity);
                    }
                    permissionDialog.show(new Callable() {
                        @Override
                        public void call(Object o) {
                            // Only "determine" continues. Any other result stops here, initGameV2
                            // is not called, and iCallBack gets no answer on this path.
                            if (o.equals("determine")){
                                // The flag is saved before initialization starts, so the dialogs
                                // are not shown again even if the SDK init that follows fails.
                                SharePreUtils.putBoolean("firstInit",true);
                                //引导弹窗返回 not_use 时不申请权限
                                boolean grant = !map.equals("not_use");
                                Log.d("ChannelApi", "map.equals:" + grant);
                                // sdkType 1 turns off the real permission request whatever the
                                // guide returned. For example, a guide result of "use" with
                                // sdkType "1" gives grant false, so the fake request path runs.
                                int sdkType = Integer.parseInt(QcSdkInfo.getSdkType());
                                if (sdkType == 1){
                                    grant = false;
                                }
                                Log.d("ChannelApi", "sdkType:" + sdkType + " grant:" + grant);
                                initGameV2(activity, iCallBack,grant);
                            }
                        }
                    });
                }
            });
        } else {
            // Dialogs were confirmed on an earlier launch, so initialization goes straight to the
            // path with no permission request.
            Log.d("ChannelApi", "已经申请过一次，不需要申请");
            initGameV2(activity, iCallBack,false);
        }

    }

    //applyPermission 为 true 时先申请权限再初始化，否则直接初始化
    private void initGameV2(final Activity activity, final IQcCallback iCallBack,boolean applyPermission) {
        // Runs QdSDK applicationCreate on each call. The repair listener is registered before any
        // permission request or SDK init, so orders recovered during init are already handled.
        QdSDK.getInstance().applicationCreate(activity.getApplicationContext());
        //补单回调
        QdSDK.getInstance().setOnRepairListener(new OnRepairOrderListener() {
            @Override
            public void onRepair(int errorCode, String msg, List<RepairOrderEntity> orders) {
                // errorCode 2 carries recovered orders. Each order is sent to the game listener,
                // reported to media when MediaFilter allows the amount, and then passed to
                // sendProduct. errorCode 1 is only logged, and other codes are ignored.
                if (errorCode == 2) {
                    Log.v("MainActivity", "补单成功");
                    for (int i = 0; i < orders.size(); i++) {
                        String O_ID = orders.get(i).getOId();
                        String cp_oid = orders.get(i).getCpOId();
                        String productId = orders.get(i).getProductId();
                        // The money parse runs before any put, so a non-numeric amount such as
                        // "abc" leaves money at 0 and payListener empty. That empty object is
                        // still forwarded, and sendProduct is still called with 0.
                        int money = 0;
                        JSONObject payListener = new JSONObject();
                        try {
                            money = Integer.parseInt(orders.get(i).getMoney());
                            payListener.put("pay_oid", O_ID);
                            payListener.put("pay_cp_oid", cp_oid);
                            payListener.put("pay_pid", productId);
                            payListener.put("money", money);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (onRepairListener != null) {
                            Log.d("ChannelApi", "补单回调成功onRepairListener");
                            onRepairListener.callback(0, payListener);
                        }
                        // The purchase is reported with empty strings for two arguments, a count
                        // of 1 and the parsed amount.
                        if (mediaApi != null) {
                            if (MediaFilter.isReport(money)) {
                                mediaApi.onPurchase(activity, "", productId
                                        , 1, "", money);
                            }
                        }
                        //发送产品
                        QdSDK.getInstance().sendProduct(activity, O_ID, money);
                    }
                } else if (errorCode == 1) {
                    Log.v("MainActivity", "补单失败 " + msg);
                }
            }
        });
        // Without a real request, fakeOnRequestRunPermission gets an empty list, and sdkInit runs
        // whatever code its callback returns.
        if (!applyPermission){
            Log.d("ChannelApiBN","不需要申请权限，直接初始化");
            QdSDK.getInstance().fakeOnRequestRunPermission(activity, new ArrayList<>(), new ICallBack() {
                @Override
                public void result(int code, JSONObject result) {
                    sdkInit(activity,iCallBack);
                }
            });
            return;
        }
        Log.d("ChannelApiBN","需要申请权限后，再初始化");
        //显示顶部的提示
        showTopTips(activity);
        // Code 1 goes on to sdkInit, and code 0 answers the caller with -1 and null. Any other
        // code does neither, so the caller gets no answer.
        QdSDK.getInstance().onRequestRunPermission(activity, new ArrayList<>(), new ICallBack() {
            @Override
            public void result(int code, JSONObject result) {
                if (code == 1) {
                    Log.d("ChannelApiBN","申请完成，开始初始化");
                    sdkInit(activity, iCallBack);
                } else if (code == 0) {
                    if (iCallBack != null) {
                        iCallBack.callback(-1, null);
                    }
                    Log.v("MainActivity", "申请权限失败");
                }
            }
        });
    }

    /**
     * Sends the app's current version as "gameVersion" to QdSDK init. On code 1 it builds a result
     * with app_id, project_id, uid and msg, checks for a forced update, shows any notice, sets up
     * ads and media, and calls back 0. On any other code it calls back -1, with msg when it can be
     * read.
     */
    private void sdkInit(Activity activity, final IQcCallback iCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("gameVersion", SysTools.getCurVersion(activity));
        QdSDK.getInstance().init(activity, map, new ICallBack() {
            @Override
            public void result(int code, JSONObject jsonObject) {
                if (code == 1) {
                    // Created before the null check, so a success with no response body still
                    // calls back 0 with an empty object.
                    JSONObject res = new JSONObject();
                    String notice = "";
                    String upVersion = "";
                    String upContent = "";
                    if (jsonObject != null) {
                        //在这里完成上报申请
                        configReportSdkInit(activity);
                        LogUtil.e("初始化成功jsonObject===" + jsonObject.toString());
                        // getString throws on a missing key and ends the whole block. For example,
                        // if "uid" is missing, msg has been read but not stored, res stays empty,
                        // and notice and upVersion stay "", so no update check or notice follows.
                        try {
                            String msg = jsonObject.getString("msg");
                            String uid = jsonObject.getString("uid");
                            // The value is thrown away, but a missing or non-numeric "is_pad"
                            // throws here and skips every field read after it.
                            jsonObject.getInt("is_pad");
                            String appid = jsonObject.getString("app_id");
                            notice = jsonObject.optString("notice", "");
                            upVersion = jsonObject.optString("upVersion", "");
                            downloadUrl = jsonObject.optString("upDownloadUrl", "");
                            upContent = jsonObject.optString("upContent", "");
                            String projectId = QcSdkInfo.getProjectId();
                            res.put("app_id", appid);
                            res.put("project_id", projectId);
                            res.put("uid", uid);
                            res.put("msg", msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    //判断时候需要强制更新
                    if (!TextUtils.isEmpty(upVersion)) {
                        int apkVersion = SysTools.getVersionCode(activity);
                        if (apkVersion < Integer.parseInt(upVersion)) {
                            // Built once, with the URL and content text from the response that
                            // first needs it.
                            if (updateDialog == null) {
                                updateDialog = new UpdateDialog(downloadUrl, upContent, activity);
                            }
                            // Whatever the user chooses, the callback ends the process. "download"
                            // first opens downloadUrl in a viewer, using a new-task flag.
                            updateDialog.show(new Callable() {
                                @Override
                                public void call(Object map) {
                                    if (map.equals("download")) {
                                        Uri uri = Uri.parse(downloadUrl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent);
                                    }
                                    System.exit(0);
                                }
                            });
                        }
                    }

                    // Both branches do the same three steps: ad init, media init with the SDK uid,
                    // and the success callback. With a notice, they wait until the notice dialog
                    // calls back.
                    if (!TextUtils.isEmpty(notice)) {
                        if (noticeDialog == null) {
                            noticeDialog = new NoticeDialog(activity);
                        }
                        // A fixed copy is needed because notice is reassigned above, so the
                        // anonymous class cannot capture the variable itself.
                        String finalNotice = notice;
                        noticeDialog.show(finalNotice, new Callable() {
                            @Override
                            public void call(Object map) {
                                //初始化广告sdk
                                QcAdApi.init(activity);
                                if (mediaApi != null) {
                                    mediaApi.init(activity);
                                    // Gives the media API the uid that SmallManager holds once
                                    // init has succeeded.
                                    mediaApi.setUserUniqueId(activity, SmallManager.getInstance().getUid());
                                }
                                if (iCallBack != null) {
                                    iCallBack.callback(0, res);
                                }
                            }
                        });
                    } else {
                        //初始化广告sdk
                        QcAdApi.init(activity);
                        if (mediaApi != null) {
                            mediaApi.init(activity);
                            mediaApi.setUserUniqueId(activity, SmallManager.getInstance().getUid());
                        }
                        if (iCallBack != null) {
                            iCallBack.callback(0, res);
                        }
                    }
                } else {
                    // On failure, res stays null unless the response has a readable "msg", and the
                    // caller gets -1 either way.
                    if (iCallBack != null) {
                        JSONObject res = null;
                        if (jsonObject != null) {
                            try {
                                String msg = jsonObject.getString("msg");
                                res = new JSONObject();
                                res.put("msg", msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        iCallBack.callback(-1, res);
                    }
                }
            }
        });
    }

    /**
     * Does what initGameV2 and sdkInit do together, but it always requests permissions for real
     * and shows no top tip. It also skips report SDK setup, and its success result holds only uid
     * and msg.
     */
    private void initGame(final Activity activity, final IQcCallback iCallBack) {
        QdSDK.getInstance().applicationCreate(activity.getApplicationContext());
        //补单回调
        QdSDK.getInstance().setOnRepairListener(new OnRepairOrderListener() {
            @Override
            public void onRepair(int errorCode, String msg, List<RepairOrderEntity> orders) {
                if (errorCode == 2) {
                    Log.v("MainActivity", "补单成功");
                    for (int i = 0; i < orders.size(); i++) {
                        String O_ID = orders.get(i).getOId();
                        String cp_oid = orders.get(i).getCpOId();
                        String productId = orders.get(i).getProductId();
                        int money = 0;
                        JSONObject payListener = new JSONObject();
                        try {
                            money = Integer.parseInt(orders.get(i).getMoney());
                            payListener.put("pay_oid", O_ID);
                            payListener.put("pay_cp_oid", cp_oid);
                            payListener.put("pay_pid", productId);
                            payListener.put("money", money);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (onRepairListener != null) {
                            onRepairListener.callback(0, payListener);
                        }
                        if (mediaApi != null) {
                            if (MediaFilter.isReport(money)) {
                                mediaApi.onPurchase(activity, "", productId
                                        , 1, "", money);
                            }
                        }
                        //发送产品
                        QdSDK.getInstance().sendProduct(activity, O_ID, money);
                    }
                } else if (errorCode == 1) {
                    Log.v("MainActivity", "补单失败 " + msg);
                }
            }
        });


        // Code 1 runs QdSDK init inside the permission callback, and code 0 answers -1. Any other
        // code gives the caller no answer.
        QdSDK.getInstance().onRequestRunPermission(activity, new ArrayList<>(), new ICallBack() {
            @Override
            public void result(int code, JSONObject result) {
                if (code == 1) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("gameVersion", SysTools.getCurVersion(activity));
                    QdSDK.getInstance().init(activity, map, new ICallBack() {
                        @Override
                        public void result(int code, JSONObject jsonObject) {
                            if (code == 1) {
                                JSONObject res = new JSONObject();
                                String notice = "";
                                String upVersion = "";
                                String upContent = "";
                                if (jsonObject != null) {
                                    LogUtil.e(jsonObject.toString());
                                    try {
                                        String msg = jsonObject.getString("msg");
                                        String uid = jsonObject.getString("uid");
                                        // Both values are discarded. These reads only make a
                                        // missing or wrongly typed key throw, which skips the
                                        // reads that follow.
                                        jsonObject.getInt("is_pad");
                                        jsonObject.getString("app_id");
                                        notice = jsonObject.optString("notice", "");
                                        upVersion = jsonObject.optString("upVersion", "");
                                        downloadUrl = jsonObject.optString("upDownloadUrl", "");
                                        upContent = jsonObject.optString("upContent", "");
                                        // Unlike sdkInit, neither app_id nor project_id is added
                                        // to the result.
                                        res.put("uid", uid);
                                        res.put("msg", msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //判断时候需要强制更新
                                if (!TextUtils.isEmpty(upVersion)) {
                                    int apkVersion = SysTools.getVersionCode(activity);
                                    if (apkVersion < Integer.parseInt(upVersion)) {
                                        if (updateDialog == null) {
                                            updateDialog = new UpdateDialog(downloadUrl, upContent, activity);
                                        }
                                        updateDialog.show(new Callable() {
                                            @Override
                                            public void call(Object map) {
                                                if (map.equals("download")) {
                                                    Uri uri = Uri.parse(downloadUrl);
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    activity.startActivity(intent);
                                                }
                                                System.exit(0);
                                            }
                                        });
                                    }
                                }

                                if (!TextUtils.isEmpty(notice)) {
                                    if (noticeDialog == null) {
                                        noticeDialog = new NoticeDialog(activity);
                                    }
                                    String finalNotice = notice;
                                    noticeDialog.show(finalNotice, new Callable() {
                                        @Override
                                        public void call(Object map) {
                                            //初始化广告sdk
                                            QcAdApi.init(activity);
                                            if (mediaApi != null) {
                                                mediaApi.init(activity);
                                                mediaApi.setUserUniqueId(activity, SmallManager.getInstance().getUid());
                                            }
                                            if (iCallBack != null) {
                                                iCallBack.callback(0, res);
                                            }
                                        }
                                    });
                                } else {
                                    //初始化广告sdk
                                    QcAdApi.init(activity);
                                    if (mediaApi != null) {
                                        mediaApi.init(activity);
                                        mediaApi.setUserUniqueId(activity, SmallManager.getInstance().getUid());
                                    }
                                    if (iCallBack != null) {
                                        iCallBack.callback(0, res);
                                    }

                                }
                            } else {
                                if (iCallBack != null) {
                                    JSONObject res = null;
                                    if (jsonObject != null) {
                                        try {
                                            String msg = jsonObject.getString("msg");
                                            res = new JSONObject();
                                            res.put("msg", msg);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    iCallBack.callback(-1, res);
                                }
                            }
                        }
                    });
                } else if (code == 0) {
                    if (iCallBack != null) {
                        iCallBack.callback(-1, null);
                    }
                    Log.v("MainActivity", "申请权限失败");
                }
            }
        });
    }


    /**
     * Each ad callback goes through dealAdLog first and is then forwarded unchanged. iCallBack is
     * called without a null check, so callers must pass one. The same pattern is used for the
     * native and interstitial ad methods below.
     */
    @Override
    public void loadRewardVideoAd(final Activity activity, String adPlacementId, String params, final IQcCallback iCallBack) {
        QcAdApi.loadRewardVideoAd(activity, adPlacementId, params, new AdCallback() {
            @Override
            public void callback(int code, JSONObject jsonCallback) {
                dealAdLog(activity, code, jsonCallback);
                iCallBack.callback(code, jsonCallback);
            }
        });
    }

    @Override
    public void showRewardVideoAd(final Activity activity, String adPlacementId, String params, final IQcCallback iCallBack) {
        // Codes 201 and -1 reset the click flag without logging. Code 202 is logged only once per
        // showing, and every other code goes through dealAdLog. For example, the sequence 202,
        // 202, 204 logs one click, then a completion, then calls onAdReward. Every code is still
        // forwarded to the caller.
        QcAdApi.showRewardVideoAd(activity, adPlacementId, params, new AdCallback() {
            @Override
            public void callback(int code, JSONObject jsonCallback) {
                if (code == 201) {
                    isClicked = false;
                } else if (code == -1) {
                    isClicked = false;
                } else if (code == 202) {
                    if (!isClicked) {
                        //避免重复上报
                        dealAdLog(activity, code, jsonCallback);
                        isClicked = true;
                    }
                } else {
                    dealAdLog(activity, code, jsonCallback);
                }
                //广告完成后 上报
                if (code == 204) {
                    if (mediaApi != null) {
                        mediaApi.onAdReward(activity);
                    }
                }
                iCallBack.callback(code, jsonCallback);
            }
        });
    }

    @Override
    public void loadInfoNativeAd(final Activity activity, String adPlacementId, String params,
                                 int width, int height, final IQcCallback iCallBack) {
        // The native ad calls here go to QcAdApi's info stream ad with the given size. The show
        // variant also passes the x and y position.
        QcAdApi.loadInfoStreamAd(activity, adPlacementId, params, width, height, new AdCallback() {
            @Override
            public void callback(int code, JSONObject jsonCallback) {
                dealAdLog(activity, code, jsonCallback);
                iCallBack.callback(code, jsonCallback);
            }
        });
    }

    @Override
    public void showInfoNativeAd(final Activity activity, String adPlacementId, String params,
                                 int width, int height, int x, int y, final IQcCallback iCallBack) {
        QcAdApi.showInfoStreamAd(activity, adPlacementId, params, width, height, x, y, new AdCallback() {
            @Override
            public void callback(int code, JSONObject jsonCallback) {
                dealAdLog(activity, code, jsonCallback);
                iCallBack.callback(code, jsonCallback);
            }
        });
    }


    /**
     * Closes the info stream ad. No callback is involved.
     */
    @Override
    public void closeInfoStreamAd(Activity activity) {
        QcAdApi.closeInfoStreamAd(activity);
    }

    @Override
    public void loadInterstitialAd(final Activity activity, String adPlacementId, String params,
                                   final IQcCallback iCallBack) {
        QcAdApi.loadInterstitialAd(activity, adPlacementId, params, new AdCallback() {
            @Override
            public void callback(int code, JSONObject jsonCallback) {
                dealAdLog(activity, code, jsonCallback);
                iCallBack.callback(code, jsonCallback);
            }
        });
    }

    @Override
    public void showInterstitialAd(final Activity activity, String adPlacementId, String params,
                                   final IQcCallback iCallBack) {
        QcAdApi.showInterstitialAd(activity, adPlacementId, params, new AdCallback() {
            @Override
            public void callback(int code, JSONObject jsonCallback) {
                dealAdLog(activity, code, jsonCallback);
                iCallBack.callback(code, jsonCallback);
            }
        });

    }

    /**
     * Records a "showLoginDialog" tracking event and then starts INAPI login. Code 0 reads notice,
     * expire_in (600 seconds by default) and type, and reports a registration to media when type
     * is "regist". Any other code answers -1 with null. Logout events are passed to logoutCallback
     * unchanged.
     */
    @Override
    public void login(final Activity activity, final IQcCallback iCallback, final IQcCallback logoutCallback) {
        //打开登录
        new LogModel().uploadTracking(activity, "showLoginDialog");
        Log.d("LrsmallAPI","INAPI.getInstance().login");
        INAPI.getInstance().login(activity, new ICallback() {
            @Override
            public void callback(final int code, final JSONObject jsonObject) {
                if (code == 0) {
                    //弹出公告
                    String notice = jsonObject != null ? jsonObject.optString("notice", "") : "";
                    long expire_in = jsonObject != null ? jsonObject.optLong("expire_in", 10 * 60) : (10 * 60);
                    String type = jsonObject != null ? jsonObject.optString("type", "") : "";
                    if (type.equals("regist")) {
                        if (mediaApi != null) {
                            mediaApi.onRegister(activity);
                        }
                    }

                    // A missing key stops the puts that follow, so resObj holds only the keys read
                    // before it; with no result object it stays empty.
                    JSONObject resObj = new JSONObject();
                    try {
                        if (jsonObject != null) {
                            resObj.put("openId", jsonObject.getString("openId"));
                            resObj.put("authCode", jsonObject.getString("authCode"));
                            resObj.put("appId", jsonObject.getString("appId"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With no notice, the login result is passed on at once.
                    if (TextUtils.isEmpty(notice)) {
                        iCallback.callback(code, resObj);
                    } else {
                        // The time in seconds when the notice was shown, compared against the time
                        // the dialog is closed.
                        long lastTime = System.currentTimeMillis() / 1000L;
                        if (noticeDialog == null) {
                            noticeDialog = new NoticeDialog(activity);
                        }
                        noticeDialog.show(notice, new Callable() {
                            @Override
                            public void call(Object map) {
                                //公告停留超过 expire_in 秒则视为登录失效
                                if (System.currentTimeMillis() / 1000L - lastTime > expire_in) {
                                    iCallback.callback(-1, null);
                                } else {
                                    iCallback.callback(code, resObj);
                                }

                            }
                        });
                    }

                } else {
                    iCallback.callback(-1, null);
                }
            }
        }, new ICallback() {
            @Override
            public void callback(int code, JSONObject jsonObject) {
                logoutCallback.callback(code, jsonObject);
            }
        });
    }



    /**
     * Passes the server's login response to INAPI, then reports the login using the account held
     * in LoginModel.userInfo, or "" when it is empty. A push upload follows only when the push
     * class can be loaded.
     */
    @Override
    public void onLoginRsp(Activity activity, String data) {
        INAPI.getInstance().onLoginRsp(activity, data);
        //设置用户唯一ID
        String userUniqueId = LoginModel.userInfo.getUser_account();
        if (TextUtils.isEmpty(userUniqueId)) {
            userUniqueId = "";
        }
        QcReportApi.reportLogin(activity,userUniqueId);
        Log.d("ChannelApi", "二次验证 success uid===" + userUniqueId);
        //通过反射确认是否接入了推送sdk，有则上报
        try {
            // The same classpath check as in applicationCreate, so apps without push skip the
            // upload quietly.
            Class.forName("com.qc.push.QcPushUtils");
            LogModel logModel = new LogModel();
            logModel.uploadPush(activity);
        } catch (ClassNotFoundException e) {
            //未接入推送sdk
        }
    }

    @Override
    public void logout(Activity activity) {
        // Logout is handled entirely by INAPI. The result arrives through the logout callback
        // given to login.
        INAPI.getInstance().logout(activity);
    }

    @Override
    public void setOnRepairListener(final Activity activity, final IQcCallback iCallBack) {
        // Only stores the callback. The repair listener registered in initGameV2 reads this field
        // each time orders are recovered.
        onRepairListener = iCallBack;
    }


    /**
     * Turns ad callback codes into uploads: 207 as kind 1, 202 as kind 3 and 205 as kind 4. Kind 2
     * is uploaded only for RewardedVideo with 204, Interstitial with 201 and Native with 203. A
     * missing field throws JSONException, which is caught, so nothing after it is uploaded.
     */
    private void dealAdLog(Activity activity, int code, JSONObject jsonCallback) {
        try {
            switch (code) {
                case 207:
                    //广告加载完成
                    new LogModel().uploadAd(activity, 1,
                            jsonCallback.getInt("platform"), jsonCallback.getString("type"),
                            jsonCallback.getString("code_id"), jsonCallback.getString("placement_id"),
                            jsonCallback.getString("unit_id"));
                    break;
                case 202:
                    //广告点击
                    new LogModel().uploadAd(activity, 3,
                            jsonCallback.getInt("platform"), jsonCallback.getString("type"),
                            jsonCallback.getString("code_id"), jsonCallback.getString("placement_id"),
                            jsonCallback.getString("unit_id"));
                    break;
                case 205:
                    //广告跳过
                    new LogModel().uploadAd(activity, 4,
                            jsonCallback.getInt("platform"), jsonCallback.getString("type"),
                            jsonCallback.getString("code_id"), jsonCallback.getString("placement_id"),
                            jsonCallback.getString("unit_id"));
                    break;
                default:
                    break;
            }
            // The codes in the switch never match the codes checked here, so a call makes at most
            // one upload. For example, RewardedVideo with 204 skips the switch and uploads kind 2.
            if (jsonCallback.getString("type").equals("RewardedVideo")
                    && code == 204) {
                new LogModel().uploadAd(activity, 2,
                        jsonCallback.getInt("platform"), jsonCallback.getString("type"),
                        jsonCallback.getString("code_id"), jsonCallback.getString("placement_id"),
                        jsonCallback.getString("unit_id"));
            } else if (jsonCallback.getString("type").equals("Interstitial") && code == 201) {
                new LogModel().uploadAd(activity, 2,
                        jsonCallback.getInt("platform"), jsonCallback.getString("type"),
                        jsonCallback.getString("code_id"), jsonCallback.getString("placement_id"),
                        jsonCallback.getString("unit_id"));
            } else if (jsonCallback.getString("type").equals("Native") && code == 203) {
                new LogModel().uploadAd(activity, 2,
                        jsonCallback.getInt("platform"), jsonCallback.getString("type"),
                        jsonCallback.getString("code_id"), jsonCallback.getString("placement_id"),
                        jsonCallback.getString("unit_id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a PayOrderInfo from the arguments and passes it to QdSDK buy, then maps the payment
     * codes. Code 2 reports the payment and delivers the product. Failure, cancel and unknown all
     * become 102, and completion becomes 103. Codes 10001 and 10002 show and hide a progress tip
     * while the order status is checked.
     */
    @Override
    public void buy(final Activity activity, String cpOrderNo, final int totalCharge,
                    final String productId, final String productName,
                    int productAmount, String productDesc, String roleId, String roleName,
                    String roleLevel, String vipLevel, String serverName, String serverId,
                    String unionName, int balance, String asyncCallbackUrl, String extend,
                    final IQcCallback iCallBack) {
        Log.d("ChannelApi","buy 来了一次");
        //调用该方法要传入的参数
        PayOrderInfo orderInfo = new PayOrderInfo();
        orderInfo.setCpOrderID(cpOrderNo);
        orderInfo.setProductName(productName);
        orderInfo.setProductID(productId);
        // The amount is sent as text. For example, a totalCharge of 600 becomes "600".
        orderInfo.setAmount("" + totalCharge);
        orderInfo.setRoleID(roleId);
        orderInfo.setRoleName(roleName);
        orderInfo.setServerID(serverId);
        orderInfo.setServerName(serverName);
        // The count is always "1", so productAmount does not reach the order.
        orderInfo.setProductCount("1");
        orderInfo.setDesc(productDesc);
        orderInfo.setNotifyUrl(asyncCallbackUrl);
        orderInfo.setExtend(extend);
        try {
            // Both levels are parsed in one try. With roleLevel "12" and vipLevel "v3", only the
            // role level is set. If roleLevel is "x", neither is set.
            orderInfo.setRoleLevel(Integer.parseInt(roleLevel));
            orderInfo.setVipLevel(Integer.parseInt(vipLevel));
        } catch (Exception e) {
            e.printStackTrace();
        }

        QdSDK.getInstance().buy(activity, orderInfo, new ICallBack() {
            @Override
            public void result(int code, JSONObject result) {
                if (code == 2) {
                    //在调用SDK支付成功后 再上报充值成功
                    QcReportApi.paySuccess(activity);
                    Log.v("MainActivity", "bn buy 支付成功");
                    Log.v("MainActivity", " QdSDK.getInstance().buy 支付成功");
                    String O_ID = result.optString("pay_oid");
                    String productId = result.optString("pay_pid");
                    String money = result.optString("money");
                    // With no order id, the caller gets no callback and no product is sent.
                    if (!TextUtils.isEmpty(O_ID)) {
                        // The money text becomes the integer used for media reporting and
                        // sendProduct. For example, "600" becomes 600.
                        int price = Integer.parseInt(money);
                        if (iCallBack != null) {
                            iCallBack.callback(0, result);
                        }
                        if (mediaApi != null) {
                            if (MediaFilter.isReport(price)) {
                                mediaApi.onPurchase(activity, productName, productId
                                        , 1, "", price);
                            }
                        }
                        //发送产品
                        QdSDK.getInstance().sendProduct(activity, O_ID, price);
                    }
                } else if (code == 1) {
                    String message = result.optString("msg");
                    Log.d("MainActivity", "bn buy 支付失败");
                    // Shows the SDK's message before giving the caller the generic failure code.
                    ToastUtils.show(activity, message);
                    if (iCallBack != null) {
                        iCallBack.callback(102, new JSONObject());
                    }
                } else if (code == 4) {
                    Log.d("MainActivity", "bn buy 支付取消" + result);
                    if (iCallBack != null) {
                        iCallBack.callback(102, new JSONObject());
                    }
                } else if (code == 8) {
                    Log.d("MainActivity", "bn buy 支付未知");
                    Log.v("MainActivity", "支付未知" + result);
                    if (iCallBack != null) {
                        iCallBack.callback(102, new JSONObject());
                    }
                } else if (code == 10) {
                    Log.v("MainActivity", "支付完成" + result);
                    if (iCallBack != null) {
                        iCallBack.callback(103, new JSONObject());
                    }
                } else if (code == 10001) {
                    //开始请求
                    Log.v("ChanelApiBn", "开始查询订单");
                    // Shown at code 10001 and closed at code 10002, so the two codes must arrive
                    // as a pair or the tip stays on screen.
                    ProgressUtil.showTip(activity, "订单状态查询中，请稍候");
                } else if (code == 10002) {
                    //查询订单结束
                    Log.v("ChanelApiBn", "查询订单结束");
                    ProgressUtil.dismiss();
                }
            }
        });
    }

    @Override
    public void postEvent(Activity activity, String eventName, String eventValue) {
        // A non-empty value is wrapped under the key "value". Otherwise an empty map is sent, and
        // the call goes to the map overload.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(eventValue)) {
            map.put("value", eventValue);
        }

        postEvent(activity, eventName, map);
    }

    /**
     * Sends every event to uploadGame first. Named server events also go to uploadServer, and
     * createRole and roleLogin are also reported to QcReportApi. Four tracking names go to
     * uploadTracking. Finally the media API, when present, gets the parameters as a JSONObject.
     */
    @Override
    public void postEvent(Activity activity, String eventName, Map<String, Object> eventParams) {
        //日志上报
        LogModel logModel = new LogModel();
        logModel.uploadGame(activity, eventName, eventParams);
        switch (eventName) {
            // enterServer and roleInfo get only the server upload, while createRole and roleLogin
            // also get their QcReportApi report.
            case "enterServer":
                logModel.uploadServer(activity, eventName, eventParams);
                break;
            case "createRole":
                logModel.uploadServer(activity, eventName, eventParams);
                //创角上报
                QcReportApi.sendRoleCreateData(activity,eventParams);
                break;
            case "roleLogin":
                logModel.uploadServer(activity, eventName, eventParams);
                //角色登录上报
                QcReportApi.sendRoleLoginData(activity,eventParams);
                break;
            case "roleInfo":
                logModel.uploadServer(activity, eventName, eventParams);
                break;
            // These four names fall through to one tracking upload. Names not listed get only the
            // generic upload and the media event.
            case "showLoginDialog":
            case "clickRegistBtn":
            case "showRealnameDialog":
            case "realnameFinish":
                //点位上传
                logModel.uploadTracking(activity, eventName);
                break;
        }

        //统计上报 接口
        if (mediaApi != null) {
            mediaApi.onLogEvent(activity, eventName, new JSONObject(eventParams));
        }
    }


    @Override
    public void exit(final Activity activity, final IQcCallback iCallBack) {
        // Code 1 means the game should exit and is answered with 0. Every other code becomes 100.
        QdSDK.getInstance().exit(activity, new ICallBack() {
            @Override
            public void result(int code, JSONObject result) {
                //当code=1时表示退出游戏
                if (code == 1) {
                    if (iCallBack != null) {
                        iCallBack.callback(0, null);
                    }
                } else {
                    if (iCallBack != null) {
                        iCallBack.callback(100, null);
                    }
                }
            }
        });
    }


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The SDK lifecycle events, such as onCreate, onStop, onRestart, onStart, onActivityResult
        // and onNewIntent, are forwarded to QdSDK only.
        QdSDK.getInstance().onCreate(activity);
    }

    @Override
    public void onPause(Activity activity) {
        // Pause goes to QdSDK, INAPI, the report SDK and ads, and also to media when mediaApi
        // exists.
        QdSDK.getInstance().onPause(activity);
        INAPI.getInstance().onPause(activity);
        QcReportApi.onPause(activity);
        QcAdApi.onPause(activity);
        if (mediaApi != null) {
            mediaApi.onPause(activity);
        }
    }


    @Override
    public void onResume(Activity activity) {
        // Resume reaches the same SDKs as pause, plus media when it exists.
        QdSDK.getInstance().onResume(activity);
        QcAdApi.onResume(activity);
        QcReportApi.onResume(activity);
        INAPI.getInstance().onResume(activity);
        if (mediaApi != null) {
            mediaApi.onResume(activity);
        }
    }


    @Override
    public void onStop(Activity activity) {
        QdSDK.getInstance().onStop(activity);
    }


    @Override
    public void onDestroy(Activity activity) {
        // Dismisses every dialog that was created and passes destroy to INAPI and ads. The dialog
        // fields keep their objects after they are dismissed.
        QdSDK.getInstance().onDestroy(activity);
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }

        if (updateDialog != null) {
            updateDialog.dismiss();
        }

        if (guideDialog != null) {
            guideDialog.dismiss();
        }

        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }

        INAPI.getInstance().onDestory(activity);
        QcAdApi.onDestroy(activity);

    }

    @Override
    public void onRestart(Activity activity) {
        QdSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        QdSDK.getInstance().onStart(activity);

    }

    /**
     * No SDK receives this event, so the method does nothing.
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {


    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        QdSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);

    }


    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        QdSDK.getInstance().onNewIntent(activity, intent);
    }


    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to QdSDK first, so its permission callback runs, and then removes
        // the top tip shown before the request.
        QdSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        if (popWindowTopTipsUtil != null) {
            popWindowTopTipsUtil.dismiss();
        }
    }

    /**
     * Configuration changes are not forwarded to any SDK.
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {


    }


    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        // Focus changes go to QdSDK only.
        QdSDK.getInstance().onWindowFocusChanged(activity, hasFocus);


    }

    /**
     * Back presses are not handled here.
     */
    @Override
    public void onBackPressed(Activity activity) {


    }


    /**
     * Creates the media API once and keeps it in mediaApi. If MediaFactory returns null, each call
     * tries again.
     */
    public QcMediaApi getMediaApi(Context context) {
        if (mediaApi == null) {
            Log.d("ChannelApi", "createMediaApi");
            mediaApi = MediaFactory.createMediaApi();
        }
        return mediaApi;
    }


    private void showProgress(Activity activity, final String message) {
        // ProgressUtil is called directly on the main thread and through runOnUiThread from any
        // other thread.
        if (isMainThread()) {
            ProgressUtil.showTip(activity, message);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressUtil.showTip(activity, message);
                }
            });
        }
    }

    private void dismissProgress(Activity activity) {
        // Same thread rule as showProgress, so dismissal can be requested from any thread.
        if (isMainThread()) {
            ProgressUtil.dismiss();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressUtil.dismiss();
                }
            });
        }
    }

    public boolean isMainThread() {
        // True only when the calling thread is the main looper's thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 不弹出隐私政策，直接以 300 回调
     *
     * @param activity  当前activity
     * @param iCallBack 回调
     */
    @Override
    public void showPrivacyDialog(Activity activity, IQcCallback iCallBack) {
        // Answers at once with code 300 and null data, or does nothing when no callback is given.
        if (iCallBack != null) {
            iCallBack.callback(300, null);
        }
    }

    //展示顶部的权限提示
    private void showTopTips(Activity activity) {
        // The tip window is created once with the "lr_top_tips" name and shown against the
        // activity's decor view.
        if (popWindowTopTipsUtil == null) {
            popWindowTopTipsUtil = new PopWindowTopTipsUtil(activity, "lr_top_tips");
        }
        View decorView = activity.getWindow().getDecorView();
        popWindowTopTipsUtil.showPop(decorView);
    }

    /**
     * Starts the report SDK and then gives it the stored oaid, or "" when none is stored. sdkInit
     * calls this once a successful init response has a body.
     */
    private void configReportSdkInit(Activity activity) {
        //在这里完成上报申请
        QcReportApi.initSdk(activity);
        //读取已保存的 oaid，没有则传空
        SharePreUtils.init(activity);
        String oaid = SharePreUtils.getString("oaid");
        if (TextUtils.isEmpty(oaid)) {
            oaid = "";
        }
        QcReportApi.setOaId(activity, oaid);
    }
}
