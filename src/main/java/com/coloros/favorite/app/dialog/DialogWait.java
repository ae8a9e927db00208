/*
 * Shows a spinner dialog titled with the wait-delete text, which DialogDelete opens when a
 * multi-item delete is confirmed; it has no buttons and does nothing extra on dismiss.
 */
package com.coloros.favorite.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.color.app.ColorRotatingSpinnerDialog;
import com.coloros.favorite.R;
import com.coloros.favorite.base.dialog.BaseDialog;

/**
 * The Wait dialog.
 */
public class DialogWait extends BaseDialog {

    @Override
    public Dialog onCreateDialog(Context context) {
        final Dialog dialog = new ColorRotatingSpinnerDialog(context);
        dialog.setTitle(R.string.wait_delete);
        return dialog;
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
    }

    @Override
    public String getSimpleName() {
        return "DialogWait";
    }
}
