/*
 * Shows a non-cancelable, full-screen, white-backed dialog that explains which device permissions
 * will be requested and why. The builder's view-creation listener hands the inflated
 * permission_dialog layout to initViewAction, which fills in the fixed notice text and wires the
 * confirm button. show records the callback that the button reports "determine" to once the dialog
 * has been dismissed.
 */
package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qc.qcsmallsdk.res.UIManager;

public class PermissionDialog {
    private final Activity mActivity;
    private final SystemBaseDialog mDialog;


    private Button determineBtn;
    private TextView contentTv;

    private Callable mCallback;

    public PermissionDialog(Activity activity) {
        mActivity = activity;
        mDialog = new SystemBaseDialog.Builder(mActivity).setContentView("permission_dialog", false)
                .setCanceled(false).setOnCreateViewListener(new SystemBaseDialog.IOnCreateViewListener() {
                    @Override
                    public void setViewAction(View contentView, int viewLayout) {
                        initViewAction(contentView, viewLayout);
                    }

                }).build();

    }

    private void initViewAction(View contentView, int viewLayout) {
        contentTv = contentView.findViewById(UIManager.getID(mActivity, "permission_dialog_tv"));
        determineBtn = contentView.findViewById(UIManager.getID(mActivity, "btn_determine"));

        determineBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback runs. mCallback is read at
                        // click time, so the callback from the latest show is used, and a null
                        // callback only closes the dialog.
                        dismiss();
                        if(mCallback!=null){
                            mCallback.call("determine");
                        }
                    }
                }
        );

        // Fixed notice text: a line saying permissions may be granted or refused, then one line
        // each for the phone and storage permissions and their use.
        String content = "为确保您的游戏体验，我们将在您使用我们的服务过程中申请以下权限，届时您可以选择同意或者拒绝开启相关权限，若是拒绝将会影响部分功能\n" +
                "\n" +
                "电话：识别设备并保证游戏正常运行\n" +
                "存储：保存图片并体验游戏分享等功能";
        contentTv.setText(content);

    }

    public void dismiss() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    public void show(Callable callback) {
        mCallback=callback;
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        mDialog.show();
    }

}
