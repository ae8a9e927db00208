/*
 * Shows prompt text as a standard short Android Toast, one at a time: each show cancels the
 * previous toast before making a new one, and cancel hides it and drops the reference.
 */
package com.coloros.favorite.notification;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast通知对象
 */
public class ToastNotifier extends PromptNotifier {
    /**
     * 通知Toast
     */
    private Toast toast = null;

    /**
     * 显示指定文字内容
     *
     * @param context 上下文
     * @param text    文字内容
     */
    @Override
    protected void onShow(final Context context, final String text) {
        if (null != toast) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 取消显示
     */
    @Override
    protected void onCancel() {
        if (null != toast) {
            toast.cancel();
            // Clearing the reference makes repeated cancels do nothing.
            toast = null;
        }
    }

    @Override
    public String getSimpleName() {
        return "PromptToast";
    }
}
