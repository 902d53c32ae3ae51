package com.qc.qcloginsdk.utils;

import com.qc.qcbasecompose.utils.HashUtils;
import com.qc.qcsmallsdk.QcSdkInfo;
import com.qc.qcsmallsdk.small.Constant;

/**
 * Addresses of the agreement pages, signed like the privacy policy's: appid, and the md5 of the
 * app id followed by the app secret.
 */
public class BaseUtil {

    public static String getUserUrl() {
        return getPageUrl("user_agreement");
    }

    public static String getChildrenUrl() {
        return getPageUrl("children_privacy");
    }

    public static String getDeleteAccountUrl() {
        return getPageUrl("delete_account");
    }

    private static String getPageUrl(String page) {
        return String.format(Constant.URL_HTTP_BASE + "/privacy/%s.html?appid=%s&sign=%s", page,
                QcSdkInfo.getAppId(), HashUtils.md5(QcSdkInfo.getAppId() + QcSdkInfo.getAppSecret()));
    }
}
