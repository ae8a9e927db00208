/*
 * Shows prompt text as a QuickToast overlay and keeps only the latest one: each show cancels the
 * previous popup and builds a fresh QuickToast, and cancel releases it.
 */
package com.coloros.favorite.notification;

import android.content.Context;

/**
 * Popup通知对象
 */
public class PopupNotifier extends PromptNotifier {
    /**
     * 通知Popup
     */
    private QuickToast popup = null;

    /**
     * 显示指定文字内容
     *
     * @param context 上下文
     * @param text    文字内容
     */
    @Override
    protected void onShow(final Context context, final String text) {
        if (null != popup) {
            popup.cancel();
        }
        popup = new QuickToast(context);
        popup.show(text);
    }

    /**
     * 取消显示
     */
    @Override
    protected void onCancel() {
        if (null != popup) {
            popup.cancel();
            // Clearing the reference makes a second onCancel do nothing.
            popup = null;
        }
    }

    @Override
    public String getSimpleName() {
        return "PromptPopup";
    }
}
