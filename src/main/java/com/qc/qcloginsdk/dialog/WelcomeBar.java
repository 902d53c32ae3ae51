package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.qc.qcloginsdk.utils.PhoneUtil;
import com.qc.qcsmallsdk.res.UIManager;

public class WelcomeBar extends Dialog {
    // 竖屏情况下使用
    private final int mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private final Activity mActivity;

    private final int mWidth;
    private final int mHeight;

    private View mWelcomeView;
    private TextView mTextView;

    public WelcomeBar(Activity activity, int theme) {
        super(activity, theme);
        mActivity = activity;

        setCanceledOnTouchOutside(false);

        Window window = getWindow();

        WindowManager.LayoutParams layoutParams;
        // 设置背景可透明，使得悬浮窗的背景可以是圆角
        window.setBackgroundDrawable(new ColorDrawable());
        // FLAG_NOT_FOCUSABLE不可获取焦点，不会影响其他应用的输入法
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setGravity(Gravity.TOP);

        // 刘海屏适配：悬浮窗下移状态栏高度
        if (PhoneUtil.needFitNotchInScreen(mActivity)) {
            layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = PhoneUtil.getStatusBarHeight(activity);
            window.setAttributes(layoutParams);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width is 55% of the screen width in landscape and 85% in portrait. A 1080x2340 portrait
        // screen gives (int)(1080*0.85) = 918 px, and 2340x1080 landscape gives 1287 px.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            mWidth = (int) (displayMetrics.widthPixels * 0.55);
        } else {
            mWidth = (int) (displayMetrics.widthPixels * 0.85);
        }

        mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        applyCompat();
    }

    // API 19 及以上设置全屏
    private void applyCompat() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void close() {
        super.dismiss();
    }

    private Animation getAnimation() {
        final View v = getWindow().getDecorView();
        // Measuring with unspecified specs gives the decor view's natural height h, so the bar
        // starts exactly one height above its final place.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        float fromXDelta = 0;
        float toXDelta = 0;

        float fromYDelta = -v.getMeasuredHeight();
        float toYDelta = 0;

        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        // One reverse repeat makes the bar slide from -h to 0 over 2000 ms, then back to -h over
        // another 2000 ms, about 4 s in all. Each pass has a strong deceleration with factor 3.
        translateAnimation.setRepeatCount(1);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setDuration(2000);
        translateAnimation.setInterpolator(new DecelerateInterpolator(3.0f));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the return pass closes the dialog through super.dismiss.
                close();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return translateAnimation;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Size and animation are applied on each start. Width is the precomputed fraction and
        // height wraps the content.
        getWindow().setLayout(mWidth, mHeight);
        mWelcomeView.setAnimation(getAnimation());
    }

    public void show(String accountText) {
        // inflate pop-welcome-view
        mWelcomeView = View.inflate(mActivity, UIManager.getLayout(mActivity, "welcome_bar"), null);
        mTextView = mWelcomeView.findViewById(UIManager.getID(mActivity, "welcome_text"));

        String msg = String.format("亲爱的%s，欢迎回来！", accountText);
        mTextView.setSingleLine(true);
        mTextView.setText(msg);
        setContentView(mWelcomeView);

        // A fresh view is inflated on every call. When the bar is already showing, only its
        // content is replaced, and since show isn't called again, onStart and the slide animation
        // don't rerun.
        if (!isShowing()) {
            show();
        }
    }


}
