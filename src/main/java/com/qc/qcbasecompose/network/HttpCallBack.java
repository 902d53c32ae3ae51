package com.qc.qcbasecompose.network;

import com.qc.qcbasecompose.utils.SmallLog;

/**
 * The answer of an HttpHelper request, on the main thread. T is what the reply's "data" decodes
 * to; it is read from the subclass's type argument.
 */
public abstract class HttpCallBack<T> {

    public abstract void onSuccess(T data, int code, String message);

    public void onError(T data, int code, String message) {
        SmallLog.show("HttpCallBack", "request error " + code + " " + message);
    }
}
