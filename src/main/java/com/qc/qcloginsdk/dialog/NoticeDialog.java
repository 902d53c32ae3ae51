package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.qc.qcsmallsdk.res.UIManager;

/**
 * Shows the game's notice; its confirm button closes it and answers "confirm".
 */
public class NoticeDialog {
    private final SystemBaseDialog mDialog;
    private TextView contentTv;

    public NoticeDialog(final Activity activity) {
        mDialog = new SystemBaseDialog.Builder(activity).setContentView("notice_dialog", false)
                .setCanceled(false).setOnCreateViewListener(new SystemBaseDialog.IOnCreateViewListener() {
                    @Override
                    public void setViewAction(View contentView, int viewLayout) {
                        contentTv = contentView.findViewById(UIManager.getID(activity, "notice_content"));
                        mDialog.answerOnClick(contentView, "btn_confirm", "confirm");
                    }
                }).build();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * The notice of the latest call is shown, also when the dialog is shown again.
     */
    public void show(String notice, Callable callback) {
        mDialog.show(callback);
        contentTv.setText(notice);
    }
}
