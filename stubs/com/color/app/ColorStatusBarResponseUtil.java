package com.color.app;

import android.app.Activity;

/**
 * Stand-in for the ROM's class of the same name. The ROM reports taps on the status bar to the
 * listener; stock Android has no such event, so the listener is only kept.
 */
public class ColorStatusBarResponseUtil {
    private StatusBarClickListener mListener = null;

    public ColorStatusBarResponseUtil(Activity activity) {
    }

    public void setStatusBarClickListener(StatusBarClickListener listener) {
        mListener = listener;
    }

    public interface StatusBarClickListener {
        void onStatusBarClicked();
    }
}
