package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qc.qcbasecompose.utils.HashUtils;
import com.qc.qcloginsdk.utils.BaseUtil;
import com.qc.qcsmallsdk.QcSdkInfo;
import com.qc.qcsmallsdk.res.UIManager;
import com.qc.qcsmallsdk.small.Constant;

public class PrivacyPolicyDialog {
    private final Activity mActivity;
    private final SystemBaseDialog mDialog;

    private int mType = 1;
    private boolean mShowBtn = false;

    private TextView title;
    private ImageView backBtn;
    private LinearLayout buttonPanel;
    private String channelNo;

    private WebView mWebView;

    private Callable mCallback;

    public PrivacyPolicyDialog(Activity activity) {
        mActivity = activity;
        mDialog = new SystemBaseDialog.Builder(mActivity).setContentView("privacy_policy", false)
                .setCanceled(false).setOnCreateViewListener(new SystemBaseDialog.IOnCreateViewListener() {
                    @Override
                    public void setViewAction(View contentView, int viewLayout) {
                        initViewAction(contentView, viewLayout);
                    }

                }).build();


    }

    /**
     * Builds a signed policy URL, where sign is the MD5 of the app id followed by the app secret.
     * With no project id it is Constant.URL_PRIVACY with appid and sign query parameters.
     * Otherwise it is a per-project page under URL_HTTP_BASE named after the project id, ending
     * _privacy_policy.html, with the same parameters.
     */
    private String getPrivacyUrl() {
        String projectId = QcSdkInfo.getProjectId();
        if (TextUtils.isEmpty(projectId)) {
            return String.format(Constant.URL_PRIVACY+"?appid=%s&sign=%s", QcSdkInfo.getAppId(), HashUtils.md5(QcSdkInfo.getAppId() + QcSdkInfo.getAppSecret()));
        } else {
            return String.format(Constant.URL_HTTP_BASE+"/privacy/%s_privacy_policy"+".html?appid=%s&sign=%s", projectId,QcSdkInfo.getAppId(), HashUtils.md5(QcSdkInfo.getAppId() + QcSdkInfo.getAppSecret()));
        }
    }

    private void initViewAction(View contentView, int viewLayout) {
        title = contentView.findViewById(UIManager.getID(mActivity, "title_text"));
        backBtn = contentView.findViewById(UIManager.getID(mActivity, "back_image"));

        mWebView = contentView.findViewById(UIManager.getID(mActivity, "webview"));
        buttonPanel = contentView.findViewById(UIManager.getID(mActivity, "button_panel"));

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Types other than 1 to 4 leave the URL empty and the title as laid out.
        String url = "";
        if (mType == 1) {
            title.setText("用户隐私协议");
            url = getPrivacyUrl();
        } else if (mType == 2) {
            title.setText("服务条款");
            url = BaseUtil.getUserUrl();
        } else if (mType == 3) {
            title.setText("儿童隐私保护指引");
            url = BaseUtil.getChildrenUrl();
        } else if (mType == 4) {
            title.setText("账号注销需知");
            url = BaseUtil.getDeleteAccountUrl();
        }
        Log.d("PrivacyPolicy", "url==" + url);

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.loadUrl(url);

        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());

        // With buttons shown, the back image is hidden and the panel stays visible. Otherwise the
        // back image dismisses the dialog and the panel is removed from the layout.
        if (mShowBtn) {
            backBtn.setVisibility(View.INVISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            buttonPanel.setVisibility(View.GONE);
        }

    }

    public void dismiss() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
        if (null != mWebView) {
            mWebView.clearView();
            mWebView.removeAllViews();
        }
    }

    public void show(boolean showBtn, int type, Callable callback) {
        // initViewAction reads mType and mShowBtn, so they are assigned before the dialog is
        // shown. The window is then stretched to fill the screen.
        mCallback = callback;
        mShowBtn = showBtn;
        mType = type;
        mDialog.show();
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


}
