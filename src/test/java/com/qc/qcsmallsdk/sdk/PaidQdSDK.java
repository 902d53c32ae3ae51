/*
 * Replaces the QdSDK singleton with a subclass whose public fields a test sets beforehand or reads
 * afterwards. buy hands buyCode and buyAnswer straight to the callback, exit hands exitCode with
 * null data, sendProduct stores the order, and four lifecycle hooks append their names in call
 * order. After install, later getInstance calls return this object, but a reference fetched
 * earlier still points to the old one.
 */
package com.qc.qcsmallsdk.sdk;

import android.app.Activity;

import com.qc.qcsmallsdk.buy.entity.PayOrderInfo;
import com.qc.qcsmallsdk.small.ICallBack;
import com.qc.qcsmallsdk.small.OnRepairOrderListener;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test code only: a payment service that answers buy and exit with what a test gives, and records lifecycle calls. */
public class PaidQdSDK extends QdSDK {
    /**
     * Starts at 0, the int default, unlike the base buy, which answers 1.
     */
    public int buyCode;
    public JSONObject buyAnswer = new JSONObject();
    public String sentOrder;
    /**
     * Defaults to 1, the code the base exit also answers.
     */
    public int exitCode = 1;
    public final List<String> lifecycle = new ArrayList<>();

    public static PaidQdSDK install() throws Exception {
        PaidQdSDK sdk = new PaidQdSDK();
        // The field is private and static, so setAccessible is needed and set takes null as its
        // target object.
        Field field = QdSDK.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, sdk);
        return sdk;
    }

    /**
     * Gives the test the listener stored by setOnRepairListener, null until that is called.
     */
    public OnRepairOrderListener repairListener() {
        return repairListener;
    }

    @Override
    public void buy(Activity activity, PayOrderInfo orderInfo, ICallBack callBack) {
        callBack.result(buyCode, buyAnswer);
    }

    @Override
    public void onCreate(Activity activity) {
        lifecycle.add("onCreate");
    }

    @Override
    public void onPause(Activity activity) {
        lifecycle.add("onPause");
    }

    @Override
    public void onResume(Activity activity) {
        lifecycle.add("onResume");
    }

    @Override
    public void onDestroy(Activity activity) {
        lifecycle.add("onDestroy");
    }

    @Override
    public void exit(Activity activity, ICallBack callBack) {
        callBack.result(exitCode, null);
    }

    @Override
    public void sendProduct(Activity activity, String orderId, int money) {
        // For example, order A1 with money 600 is stored as "A1:600".
        sentOrder = orderId + ":" + money;
    }
}
