package com.qc.qcloginsdk.dialog;

/**
 * What a dialog answers once the user has chosen, such as "determine" or "download".
 */
public interface Callable {
    void call(Object result);
}
