package com.qc.qcsmallsdk.base;

import com.qc.qcbasecompose.network.HttpHelper;

/**
 * Base of the models that talk to the server: each request starts from a fresh builder.
 */
public class BaseModel {
    protected HttpHelper.Builder getHttpBuilder() {
        return new HttpHelper.Builder();
    }
}
