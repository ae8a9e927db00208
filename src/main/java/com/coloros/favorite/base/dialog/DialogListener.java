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
     * @param isCancel 是否取消
     */
    void onDismiss(boolean isCancel);

    /**
     * In SlideViewDelegate, confirming starts the pending row's delete animation.
     */
    void onConfirm();

    void onCancel();

}
