/*
 * Offers two prompt styles, POPUP and TOAST, as enum constants that each own a ToastDelegate. Each
 * delegate gets a factory that builds a PopupNotifier or a ToastNotifier for its style. attach,
 * detach, show and cancel only forward to that delegate.
 */
package com.coloros.favorite.notification;

import android.content.Context;

import com.coloros.favorite.util.DialogCreator;

/**
 * 消息风格
 */
public enum PromptStyle {
    /**
     * Popup风格
     */
    POPUP,

    /**
     * Toast风格
     */
    TOAST;

    /**
     * 通知对象代理类
     */
    private final ToastDelegate notifier;

    /**
     * 构造函数
     */
    PromptStyle() {
        // Each constant passes itself, so the factory's switch picks the notifier class that
        // matches that constant.
        notifier = new ToastDelegate(new NotifierFactory(this));
    }

    /**
     * 应用当前风格
     */
    public final void attach() {
        notifier.enable();
    }

    /**
     * 取消当前风格
     */
    public final void detach() {
        notifier.disable();
    }

    /**
     * 显示指定文字内容
     *
     * @param context 上下文
     * @param text    文字内容
     */
    public final void show(final Context context, final String text) {
        notifier.show(context, text);
    }

    /**
     * 取消显示
     */
    public final void cancel() {
        notifier.cancel();
    }

    /**
     * 消息对象生成类
     */
    private static class NotifierFactory implements DialogCreator<PromptNotifier, Void> {
        /**
         * 提示消息风格
         */
        private final PromptStyle style;

        /**
         * 构造函数
         *
         * @param style 提示消息风格
         */
        public NotifierFactory(final PromptStyle style) {
            this.style = style;
        }

        @Override
        public PromptNotifier create(final Void data) {
            // The data argument is ignored. With only POPUP and TOAST defined, the default branch,
            // which returns null, is not reached.
            PromptNotifier notifier = null;
            switch (style) {
                case POPUP:
                    notifier = new PopupNotifier();
                    break;
                case TOAST:
                    notifier = new ToastNotifier();
                    break;
                default:
                    break;
            }
            return notifier;
        }
    }
}
