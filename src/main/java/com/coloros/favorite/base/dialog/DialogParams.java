/*
 * An immutable pair of the listener a dialog reports to and an untyped data object, handed to
 * BaseDialog.show and kept there in mParams.
 */
package com.coloros.favorite.base.dialog;

/**
 * Dialog parameters
 */

public class DialogParams {

    private final DialogListener callback;
    private final Object data;

    public DialogParams(DialogListener dialogListener, Object dialogData) {
        callback = dialogListener;
        data = dialogData;
    }

    public DialogListener getCallback() {
        return callback;
    }

    public Object getData() {
        return data;
    }

}
