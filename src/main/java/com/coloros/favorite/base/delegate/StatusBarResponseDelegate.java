/*
 * Wraps a status-bar response helper built for one activity in the constructor and forwards a
 * click listener to it.
 */
package com.coloros.favorite.base.delegate;

import android.app.Activity;

import com.color.app.ColorStatusBarResponseUtil;

/**
 * 状态栏管理
 */

public class StatusBarResponseDelegate {

    private static final String TAG = "StatusBarResponseDelegate";

    private final ColorStatusBarResponseUtil statusBarUtil;

    public StatusBarResponseDelegate(Activity activity) {
        statusBarUtil = new ColorStatusBarResponseUtil(activity);
    }

    public void setClickListener(ColorStatusBarResponseUtil.StatusBarClickListener listener) {
        statusBarUtil.setStatusBarClickListener(listener);
    }

}
