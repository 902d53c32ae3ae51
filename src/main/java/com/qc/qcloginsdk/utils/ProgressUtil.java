package com.qc.qcloginsdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One waiting tip at a time: a new tip closes the one before.
 */
public class ProgressUtil {
    private static ProgressDialog progressDialog;

    public static void showTip(Activity activity, String message) {
        dismiss();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
