package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.qc.qcsmallsdk.res.UIManager;

/**
 * A dialog whose layout is found by name. The layout is inflated when the dialog is first shown,
 * and the view listener then sets it up, so it reads what the caller set just before show.
 */
public class SystemBaseDialog extends Dialog {
    private final Builder mBuilder;
    private Callable mCallback;

    private SystemBaseDialog(Builder builder) {
        super(builder.mActivity);
        mBuilder = builder;
        setCancelable(builder.mCanceled);
        setCanceledOnTouchOutside(builder.mCanceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layout = UIManager.getLayout(mBuilder.mActivity, mBuilder.mLayoutName);
        View contentView = View.inflate(mBuilder.mActivity, layout, null);
        setContentView(contentView);
        if (mBuilder.mListener != null) {
            mBuilder.mListener.setViewAction(contentView, layout);
        }
    }

    /**
     * Shows the dialog; a button wired by answerOnClick answers this callback.
     */
    void show(Callable callback) {
        mCallback = callback;
        show();
    }

    /**
     * The named button closes the dialog, then answers the callback of the latest show.
     */
    void answerOnClick(View contentView, String buttonName, final String answer) {
        contentView.findViewById(UIManager.getID(mBuilder.mActivity, buttonName)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null) {
                    mCallback.call(answer);
                }
            }
        });
    }

    public interface IOnCreateViewListener {
        void setViewAction(View contentView, int viewLayout);
    }

    public static class Builder {
        private final Activity mActivity;
        private String mLayoutName;
        private boolean mCanceledOnTouchOutside;
        private boolean mCanceled = true;
        private IOnCreateViewListener mListener;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setContentView(String layoutName, boolean canceledOnTouchOutside) {
            mLayoutName = layoutName;
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCanceled(boolean canceled) {
            mCanceled = canceled;
            return this;
        }

        public Builder setOnCreateViewListener(IOnCreateViewListener listener) {
            mListener = listener;
            return this;
        }

        public SystemBaseDialog build() {
            return new SystemBaseDialog(this);
        }
    }
}
