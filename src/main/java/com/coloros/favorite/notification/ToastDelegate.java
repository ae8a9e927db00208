package com.coloros.favorite.notification;

import android.content.Context;

import com.coloros.favorite.util.DialogCreator;

/**
 * Toast delegate, which can be enabled/disabled dynamically.
 *
 */
public class ToastDelegate implements Notifier {

    private final DialogCreator<PromptNotifier, Void> factory;

    private static final String TAG = "ToastDelegate";

    private PromptNotifier toast = null;

    private boolean active = false;

    public ToastDelegate(DialogCreator<PromptNotifier, Void> factory) {
        this.factory = factory;
    }

    /**
     * Enable this delegate.
     *
     * @see #active
     */
    public final void enable() {
        active = true;
    }

    /**
     * Disable this delegate.
     *
     * @see #active
     */
    public final void disable() {
        active = false;
    }

    @Override
    public void show(Context context, String content) {
        // If we do not have the toast, try to create one.
        if (toast == null) {
            ensureToast();
        }
        // Show toast, only while enabled.
        if (active && toast != null) {
            toast.show(context, content);
        }
    }

    @Override
    public void cancel() {
        // Cancel toast.
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Ensures that {@code Toast} inited.
     */
    private void ensureToast() {
        if (active) {
            toast = factory.create(null);
        }
    }
}
