package com.qc.qcsmallsdk.ad;

import org.json.JSONObject;

/**
 * Answers of the ad service: a code such as 207 (loaded) or 204 (rewarded) and the ad's fields.
 */
public interface AdCallback {
    void callback(int code, JSONObject jsonCallback);
}
