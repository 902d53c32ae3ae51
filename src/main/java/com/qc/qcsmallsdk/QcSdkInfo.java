/*
 * Reads the SDK's configuration from the app manifest's meta-data into static fields and serves it
 * through static getters. init must run before the getters are used; until then they return null,
 * except getSdkType and getShowPopup, which fall back to "0". The channel comes from
 * WalleChannelReader, with the manifest value as the fallback. setChannelId and setCustomerService
 * can override a value until the next init reads the manifest again.
 */
package com.qc.qcsmallsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.walle.WalleChannelReader;
import com.qc.qcsmallsdk.utils.LogUtil;

public class QcSdkInfo {
    private static final String CHANNEL_ID = "QC_CHANNEL";
    private static final String APPID = "QC_SMALL_APP_ID";
    private static final String SECRET = "QC_SMALL_SECRET";
    private static final String LOG_LEVEL = "LR_SMALL_LOG_LEVEL";
    private static final String CUSTOMER_SERVICE = "QC_CUSTOMER_SERVICE";
    private static final String CUSTOMER_GROUP = "LR_CUSTOMER_GROUP";
    private static final String PROJECT_ID = "QC_PROJECT_ID";
    private static final String SDK_TYPE = "QC_SDK_TYPE";
    private static final String PUSH_BATE = "PUSH_BATE";
    private static final String SHOW_POPUP = "SHOW_POPUP";
    private static final String TOPON_LOGICTOPON = "QC_TOPON_LOGICTOPON";//topon版本库
    private static String channelId;
    private static String appId;
    private static String appSecret;
    private static String logLevel;
    private static String customerService;
    private static String customerGroup;
    private static String projectId;
    private static String sdkType;
    private static String showPopup;
    private static String urlStrategy;
    private static String logicToponPath;
    private static final String URL_STRATEGY = "QC_URL_STRATEGY";
    private static final String AGENT_CHANNEL_NAME = "QC_CHANNEL_CLASS";
    /**
     * Filled lazily by getChannelProject; init does not refresh it.
     */
    private static String mChannelCommonProject;

    public static String getLogicToponPath() {
        return logicToponPath;
    }

    /**
     * Re-runs init on every call, which reloads every field, then reads the channel class
     * meta-data only on first use. Because getMetaData returns "" rather than null, an absent key
     * is cached as "" and never looked up again.
     */
    protected static String getChannelProject(Context context) {
        QcSdkInfo.init(context);
        if (mChannelCommonProject == null) {
            mChannelCommonProject = getMetaData(context, AGENT_CHANNEL_NAME);
        }
        return mChannelCommonProject;
    }

    /**
     * SDK 初始化
     */
    public static void init(Context activity) {
        // The manifest channel is passed to WalleChannelReader as its default; if the result is
        // still empty, the manifest value is read directly.
        channelId = WalleChannelReader.getChannel(activity, getMetaData(activity, CHANNEL_ID));
        Log.d("LrSdkInfo", "channelId ==" + channelId);

        if (TextUtils.isEmpty(channelId)) {
            channelId = getMetaData(activity, CHANNEL_ID);
        }
        appId = getMetaData(activity, APPID);
        appSecret = getMetaData(activity, SECRET);
        logLevel = getMetaData(activity, LOG_LEVEL);
        customerService = getMetaData(activity, CUSTOMER_SERVICE);
        customerGroup = getMetaData(activity, CUSTOMER_GROUP);
        projectId = getMetaData(activity, PROJECT_ID);
        sdkType = getMetaData(activity, SDK_TYPE);
        showPopup = getMetaData(activity, SHOW_POPUP);
        urlStrategy = getMetaData(activity, URL_STRATEGY);
        logicToponPath = getMetaData(activity, TOPON_LOGICTOPON);

        Log.d("LrSdkInfo", "sdkType ==" + QcSdkInfo.showPopup);

        Log.d("LrSdkInfo", "channelId1 ==" + channelId);
    }


    /**
     * 获取manifest.xml中meta-data节点的数据
     *
     * @param context 上下文
     * @param key     meta-data的key
     * @return key对应的value
     */
    public static String getMetaData(Context context, String key) {
        ApplicationInfo ai;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return "";
        }

        // An absent bundle or key, like a missing package, yields "", so callers never get null.
        // Non-string values come back as their String.valueOf text.
        if (ai.metaData != null) {
            return (ai.metaData.get(key) != null) ? String.valueOf(ai.metaData.get(key)) : "";
        } else {
            LogUtil.w("sdkinfo metaData is null");
            return "";
        }
    }

    /**
     * Looks up the ad code ID using the placement ID as the meta-data key. When that value is
     * empty or the literal "null", a built-in ID is chosen by adapter type (RewardedVideo,
     * Interstitial or Native). Any other adapter type returns the empty or "null" value unchanged.
     */
    protected static String getAdCodeId(Context context, String placementId, String adAdapterType) {
        String adCodeId = getMetaData(context, placementId);
        if (TextUtils.isEmpty(adCodeId) || TextUtils.equals(adCodeId, "null")) {
            // 补充本地代码位ID配置
            switch (adAdapterType) {
                case "RewardedVideo":
                    adCodeId = "b5f890db776791";
                    break;
                case "Interstitial":
                    adCodeId = "b5f890deaedea2";
                    break;
                case "Native":
                    adCodeId = "b5f890e2251ce9";
                    break;
                default:
                    break;
            }
        }
        return adCodeId;
    }

    /**
     * Overrides the channel read by init; a later init call replaces it.
     */
    public static void setChannelId(String cId) {
        channelId = cId;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getLogLevel() {
        return logLevel;
    }

    public static String getCustomerService() {
        return customerService;
    }

    public static String getCustomerGroup() {
        return customerGroup;
    }

    public static String getProjectId() {
        return projectId;
    }


    /**
     * Empty or unset means "0", so callers get a value even before init.
     */
    public static String getSdkType() {
        if (sdkType == null || sdkType.equals("")) {
            return "0";
        } else {
            return sdkType;
        }
    }

    /**
     * Same "0" default as getSdkType, applied to the popup flag.
     */
    public static String getShowPopup() {
        if (showPopup == null || showPopup.equals("")) {
            return "0";
        } else {
            return showPopup;
        }
    }

    public static String getUrlStrategy() {
        return urlStrategy;
    }

    public static void setCustomerService(String customerService) {
        QcSdkInfo.customerService = customerService;
    }

    //0-没有嵌入  1-SDK 嵌入
    public static final int EMBED_NONE = 0;
    public static final int EMBED_QUICK_SDK = 1;

}
