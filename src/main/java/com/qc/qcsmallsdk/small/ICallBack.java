package com.qc.qcsmallsdk.small;

import org.json.JSONObject;

/**
 * Answers of the account and payment service (QdSDK).
 */
public interface ICallBack {
    void result(int code, JSONObject result);
}
