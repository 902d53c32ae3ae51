package com.qc.qcloginsdk.callback;

import org.json.JSONObject;

/**
 * Answers of the sign-in service (INAPI).
 */
public interface ICallback {
    void callback(int code, JSONObject jsonObject);
}
