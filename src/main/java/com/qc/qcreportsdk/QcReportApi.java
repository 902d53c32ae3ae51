/*
 * Forwards game analytics events to the reporting SDK's singleton, but only when the PUSH_BATE
 * manifest meta-data enables it. The events are login, role creation, level-up, role login,
 * payment, payment success, pause and resume. initSdk reads that value into a shared static flag,
 * and every other method returns at once while the flag is false. Nothing is therefore reported
 * until initSdk has run with a value other than empty or "0". The role methods flatten a map into
 * a RoleEntity, and reportPay builds a PayEntity with a price converted from cents.
 */
package com.qc.qcreportsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sdk.reported.SDK;
import com.sdk.reported.entity.PayEntity;
import com.sdk.reported.entity.RoleEntity;

import java.util.Map;

/**
 * Report SDK封装
 */
public class QcReportApi {
    /**
     * Shared gate for every reporting call; it stays false until initSdk sees an enabling value.
     */
    private static boolean reportSDK = false;

    public static void initSdk(Activity act) {
        // Any value other than "" or "0", such as "1", enables reporting and initializes the SDK.
        // A missing key or unreadable meta-data reads as "" and disables it.
        String pushBate = getMetaData(act, "PUSH_BATE");
        if (pushBate.isEmpty() || pushBate.equals("0")) {
            reportSDK = false;
        } else {
            reportSDK = true;
        }
        Log.d("LrSdkInfo", "reportSDK ==" + reportSDK);
        if (!reportSDK) {
            return;
        }
        Log.d("LrReportApi", "Report SDK 开始初始化");
        SDK.getInstance().initSdk(act);
    }

    public static void setOaId(Activity act, String oaid) {
        if (!reportSDK) {
            return;
        }
        Log.d("LrReportApi", "Report set oaid==" + oaid);
        SDK.getInstance().setOaId(act, oaid);

    }

    public static void reportLogin(Context act, String channelId) {
        if (!reportSDK) {
            return;
        }
        Log.d("LrReportApi", "Report Login");
        SDK.getInstance().login(act, channelId);

    }


    /**
     * 角色创建
     */
    public static void sendRoleCreateData(Activity act, Map<String, Object> data) {
        if (!reportSDK) {
            return;
        }

        // A null map throws NullPointerException here, before any field is read.
        Log.d("LrReportApi", "Report sendRoleCreateData=" + data.toString());
        // Each value goes through String.valueOf, so a missing key becomes the text "null", not an
        // empty string; only a missing vip becomes an empty string. The checks below only act on
        // empty strings, and only vip gets a non-empty default, "0".
        String server_id = String.valueOf(data.get("server_id"));//游戏serverid
        String role_id = String.valueOf(data.get("role_id"));
        String role_name = String.valueOf(data.get("role_name"));
        String role_level = String.valueOf(data.get("role_level"));
        String role_vip = data.get("vip") != null ? String.valueOf(data.get("vip")) : "";

        if (role_id.isEmpty()) {
            role_id = "";
        }
        if (role_name.isEmpty()) {
            role_name = "";
        }
        if (server_id.isEmpty()) {
            server_id = "";
        }
        if (role_level.isEmpty()) {
            role_level = "";
        }
        if (role_vip.isEmpty()) {
            role_vip = "0";
        }

        RoleEntity roleEntity = new RoleEntity();
        roleEntity.setRoleId(role_id);
        roleEntity.setRoleLevel(role_level);
        roleEntity.setRoleName(role_name);
        roleEntity.setServerId(server_id);
        roleEntity.setVipLevel(role_vip);

        SDK.getInstance().sendRoleCreateData(act, roleEntity);

    }

    /**
     * 角色升级
     */
    public static void sendRoleLevelUpdateData(Activity act, Map<String, Object> data) {
        if (!reportSDK) {
            return;
        }
        Log.d("LrReportApi", "Report sendRoleLevelUpdateData=" + data.toString());
        // Same field mapping as sendRoleCreateData, sent as a level-update event.
        String server_id = String.valueOf(data.get("server_id"));//游戏serverid
        String role_id = String.valueOf(data.get("role_id"));
        String role_name = String.valueOf(data.get("role_name"));
        String role_level = String.valueOf(data.get("role_level"));
        String role_vip = data.get("vip") != null ? String.valueOf(data.get("vip")) : "";

        if (role_id.isEmpty()) {
            role_id = "";
        }
        if (role_name.isEmpty()) {
            role_name = "";
        }
        if (server_id.isEmpty()) {
            server_id = "";
        }
        if (role_level.isEmpty()) {
            role_level = "";
        }
        if (role_vip.isEmpty()) {
            role_vip = "0";
        }

        RoleEntity roleEntity = new RoleEntity();
        roleEntity.setRoleId(role_id);
        roleEntity.setRoleLevel(role_level);
        roleEntity.setRoleName(role_name);
        roleEntity.setServerId(server_id);
        roleEntity.setVipLevel(role_vip);


        SDK.getInstance().sendRoleLevelUpdateData(act, roleEntity);
    }

    /**
     * 角色登录
     */
    public static void sendRoleLoginData(Activity act, Map<String, Object> data) {
        if (!reportSDK) {
            return;
        }
        Log.d("LrReportApi", "Report sendRoleLoginData=" + data.toString());
        // Same field mapping again, sent as a role-login event.
        String server_id = String.valueOf(data.get("server_id"));//游戏serverid
        String role_id = String.valueOf(data.get("role_id"));
        String role_name = String.valueOf(data.get("role_name"));
        String role_level = String.valueOf(data.get("role_level"));
        String role_vip = data.get("vip") != null ? String.valueOf(data.get("vip")) : "";

        if (role_id.isEmpty()) {
            role_id = "";
        }
        if (role_name.isEmpty()) {
            role_name = "";
        }
        if (server_id.isEmpty()) {
            server_id = "";
        }
        if (role_level.isEmpty()) {
            role_level = "";
        }
        if (role_vip.isEmpty()) {
            role_vip = "0";
        }

        RoleEntity roleEntity = new RoleEntity();
        roleEntity.setRoleId(role_id);
        roleEntity.setRoleLevel(role_level);
        roleEntity.setRoleName(role_name);
        roleEntity.setServerId(server_id);
        roleEntity.setVipLevel(role_vip);


        SDK.getInstance().sendRoleLoginData(act, roleEntity);

    }


    /**
     * 游戏支付
     *
     * @param act       上下文
     * @param cpOrderData 上报数据
     */
    public static void reportPay(Context act, Map<String, Object> cpOrderData) {
        if (!reportSDK) {
            return;
        }

        Log.d("LrReportApi", "Report reportPay=" + cpOrderData.toString());
        // Missing keys become the text "null" here as well; per its note, total_price is given in
        // cents.
        String product_id = String.valueOf(cpOrderData.get("product_id"));//产品id
        String product_name = String.valueOf(cpOrderData.get("product_name"));
        String server_id = String.valueOf(cpOrderData.get("server_id"));
        String server_name = String.valueOf(cpOrderData.get("server_name"));
        String role_id = String.valueOf(cpOrderData.get("role_id"));
        String role_name = String.valueOf(cpOrderData.get("role_name"));
        String role_level = String.valueOf(cpOrderData.get("role_level"));
        String order_no = String.valueOf(cpOrderData.get("order_no"));//订单号
        String total_price = String.valueOf(cpOrderData.get("total_price"));//总价，单位为分

        // total_price must parse as a number. A missing key gives "null", which makes
        // Float.parseFloat throw NumberFormatException, and then the report is skipped.
        float price;
        try {
            price = Float.parseFloat(total_price);
        } catch (NumberFormatException e) {
            return;
        }

        price = price / 100f;

        // Converts cents to currency units rounded to two decimals: "1999" becomes 1999f, then
        // 19.99f, then Math.round(19.99f * 100) = 1999, and 1999 / 100f gives 19.99f. "250" gives
        // 2.5f.
        price = Math.round(price * 100) / 100f;

        Log.d("LrReportApi", "price===" + price);

        PayEntity payEntity = new PayEntity();
        payEntity.setProductId(product_id);
        payEntity.setPrice(price);
        payEntity.setProductName(product_name);
        payEntity.setServerId(server_id);
        payEntity.setServerName(server_name);
        payEntity.setRoleId(role_id);
        payEntity.setRoleName(role_name);

        payEntity.setRoleLevel(role_level);
        payEntity.setGamecno(order_no);

        // Every payment carries this same fixed channel string, whatever channelId was passed to
        // reportLogin.
        payEntity.setChannel("LR_BN");

        SDK.getInstance().pay(act, payEntity);

    }

    /**
     * 支付成功
     */
    public static void paySuccess(Activity act) {
        if (!reportSDK) {
            return;
        }
        Log.d("LrReportApi", "paySuccess");
        SDK.getInstance().paySuccess(act);
    }


    /**
     * Forwards the Activity pause to the SDK only when reporting is on; onResume below does the
     * same for resume.
     */
    public static void onPause(Activity act) {
        if (!reportSDK) {
            return;
        }
        SDK.getInstance().onPause(act);
    }

    public static void onResume(Activity act) {
        if (!reportSDK) {
            return;
        }
        SDK.getInstance().onResume(act);
    }

    /**
     * Returns a manifest meta-data value as text, using String.valueOf for non-string values such
     * as integers. It returns "" when the package info can't be found, when the app has no
     * meta-data bundle, or when the key is absent.
     */
    private static String getMetaData(Context context, String key) {
        ApplicationInfo ai;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("LrReportApi", "sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return "";
        }
        if (ai.metaData != null) {
            return (ai.metaData.get(key) != null) ? String.valueOf(ai.metaData.get(key)) : "";
        } else {
            Log.e("LrReportApi", "sdkinfo metaData is null");
            return "";
        }
    }

}
