/*
 * Shows a tip view in a popup pinned to the top of the window, where the view is inflated once
 * from a layout resolved by name through UIManager. showPop configures and displays the popup, and
 * dismiss hides it.
 */
package com.qc.qcloginsdk.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.qc.qcsmallsdk.res.UIManager;

public class PopWindowTopTipsUtil {
    private final PopupWindow mPopupWindow;
    private final String mContentName;
    private final View mContentView;
    private final Activity activity;

    public PopWindowTopTipsUtil(Activity activity, String contentName) {
        this.activity = activity;
        this.mContentName = contentName;
        int layout_id = UIManager.getLayout(activity, mContentName);
        mContentView = LayoutInflater.from(activity).inflate(layout_id, null);
        mPopupWindow = new PopupWindow(activity);
    }

    /**
     * The given view only supplies the window to attach to. The popup spans the full width, takes
     * its content's height, has a transparent background and closes on an outside touch.
     */
    public void showPop(View dropDownView) {
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(dropDownView, Gravity.TOP, 0, 0);
    }

    /**
     * Acts only while the popup is showing, so calling it before showPop or twice does nothing.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

}
