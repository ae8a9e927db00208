/*
 * Template for prompt notifiers. The final show and cancel methods log under the subclass's name,
 * then call onShow or onCancel, which subclasses implement.
 */
package com.coloros.favorite.notification;

import android.content.Context;

import com.coloros.favorite.util.LifecycleBase;
import com.coloros.favorite.util.Logger;

/**
 * 消息切换定义
 */
public abstract class PromptNotifier implements LifecycleBase, Notifier {
    /**
     * 日志TAG
     */
    protected final String TAG = getSimpleName();

    @Override
    public final void show(final Context context, final String text) {
        // TAG was set during construction from the subclass's getSimpleName, which returns a
        // constant in both subclasses shown.
        Logger.debug(TAG, "show : " + text);
        onShow(context, text);
    }

    @Override
    public final void cancel() {
        Logger.debug(TAG, "cancel");
        onCancel();
    }

    /**
     * 取消显示
     */
    protected abstract void onCancel();

    /**
     * 显示指定文字内容
     *
     * @param context 上下文
     * @param text    文字内容
     */
    protected abstract void onShow(final Context context, final String text);
}
