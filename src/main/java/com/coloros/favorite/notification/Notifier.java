package com.coloros.favorite.notification;

import android.content.Context;

/**
 * 消息切换接口
 */
public interface Notifier {
    /**
     * 显示指定文字内容
     *
     * @param context 上下文
     * @param text    文字内容
     */
    void show(final Context context, final String text);

    /**
     * 取消显示
     */
    void cancel();
}
