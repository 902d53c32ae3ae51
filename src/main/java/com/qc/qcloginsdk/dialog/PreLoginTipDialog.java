package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qc.qcsmallsdk.res.UIManager;

public class PreLoginTipDialog {
    private final Activity mActivity;
    private final SystemBaseDialog mDialog;

    private final int mType = 1;
    private final boolean mShowBtn = true;
    private String mContent;

    private TextView title, content;
    private ImageView backBtn;
    private LinearLayout buttonPanel;

    private Callable mCallback;

    public PreLoginTipDialog(Activity activity) {
        mActivity = activity;
        mDialog = new SystemBaseDialog.Builder(mActivity).setContentView("pre_login_dialog", false)
                .setCanceled(false).setOnCreateViewListener(new SystemBaseDialog.IOnCreateViewListener() {
                    @Override
                    public void setViewAction(View contentView, int viewLayout) {
                        initViewAction(contentView, viewLayout);
                    }

                }).build();

    }

    private void initViewAction(View contentView, int viewLayout) {
        title = contentView.findViewById(UIManager.getID(mActivity, "title_text"));
        backBtn = contentView.findViewById(UIManager.getID(mActivity, "back_image"));

        content = contentView.findViewById(UIManager.getID(mActivity, "content"));
        buttonPanel = contentView.findViewById(UIManager.getID(mActivity, "button_panel"));


        title.setText("温馨提示");
        // Reads mContent, which show assigns from its tip argument before the dialog is shown.
        content.setText(mContent);


        Button btn_positive = contentView.findViewById(UIManager.getID(mActivity, "btn_positive"));


        btn_positive.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first, then calls the callback only if one was given, so a
                        // null callback just closes the dialog.
                        dismiss();
                        if (mCallback != null) {
                            mCallback.call("positive");
                        }
                    }
                }
        );

        // mShowBtn is a constant true, so the back image is always hidden and the button panel
        // always shown. This leaves the positive button as the way to close the dialog.
        if (mShowBtn) {
            backBtn.setVisibility(View.INVISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
        }

    }

    public void dismiss() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    public void show(String tip, Callable callback) {
        mCallback = callback;
        mContent = tip;
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.show();
    }

}
