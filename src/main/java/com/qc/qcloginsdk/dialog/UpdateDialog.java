/*
 * Wraps a non-cancelable SystemBaseDialog built from the update_dialog layout; it shows the given
 * content text and answers "download" or "cancel" from its two buttons.
 */
package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.qc.qcsmallsdk.res.UIManager;

/**
 * Tells of a required update with its content text; answers "download", or "cancel" for the other
 * button. The caller opens the download url.
 */
public class UpdateDialog {
    private final SystemBaseDialog mDialog;

    public UpdateDialog(String url, final String content, final Activity activity) {
        mDialog = new SystemBaseDialog.Builder(activity).setContentView("update_dialog", false)
                .setCanceled(false).setOnCreateViewListener(new SystemBaseDialog.IOnCreateViewListener() {
                    @Override
                    public void setViewAction(View contentView, int viewLayout) {
                        // This runs when the layout is first inflated on show, so the text is the
                        // content passed to the constructor.
                        TextView contentTv = contentView.findViewById(UIManager.getID(activity, "update_content"));
                        contentTv.setText(content);
                        // Each button closes the dialog before answering, so the caller gets its
                        // answer with the dialog already dismissed.
                        mDialog.answerOnClick(contentView, "btn_download", "download");
                        mDialog.answerOnClick(contentView, "btn_cancel", "cancel");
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
