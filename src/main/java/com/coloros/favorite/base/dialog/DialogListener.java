package com.coloros.favorite.base.dialog;

/**
 * Dialog回调
 */


/**
 * Dialog callback
 */

public interface DialogListener {

    /**
     * DialogListener回调
     * Dialog dismiss回调
     *
     * @param confirmed 是否确认
     */
    void onDismiss(boolean confirmed);

    /**
     * In SlideViewDelegate, confirming starts the pending row's delete animation.
     */
    void onConfirm();

    void onCancel();

}
