package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Asks, before the permission dialog, whether the game may use the device permissions: answers
 * "use" or "not_use" after closing.
 */
public class GuideDialog {
    private final SystemBaseDialog mDialog;

    public GuideDialog(Activity activity) {
        mDialog = new SystemBaseDialog.Builder(activity).setContentView("guide_dialog", false)
                .setCanceled(false).setOnCreateViewListener(new SystemBaseDialog.IOnCreateViewListener() {
                    @Override
                    public void setViewAction(View contentView, int viewLayout) {
                        mDialog.answerOnClick(contentView, "btn_use", "use");
                        mDialog.answerOnClick(contentView, "btn_not_use", "not_use");
                    }
                }).build();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void show(Callable callback) {
        mDialog.show(callback);
    }
}
