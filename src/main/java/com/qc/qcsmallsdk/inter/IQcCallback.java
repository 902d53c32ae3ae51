package com.qc.qcsmallsdk.inter;

import org.json.JSONObject;

/**
 * The game's callback: every BaseChannel job answers through it with a code and an optional body.
 */
public interface IQcCallback {
    void callback(int code, JSONObject jsonObject);
}
