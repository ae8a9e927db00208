/*
 * Holds one BaseDialog taken from a factory and shows it on request, creating it only while the
 * controller is enabled. If enable has not been called before the first show, nothing is created
 * and an error is logged. Disabling later does not drop a dialog that already exists. dismiss
 * closes and releases the dialog, so the next show asks the factory again.
 */
package com.coloros.favorite.base.dialog;

import android.content.Context;

import com.coloros.favorite.util.DialogCreator;
import com.coloros.favorite.util.Logger;

/**
 * Dialog显示管理
 */

public class DialogController {

    private final DialogCreator<BaseDialog, Void> factory;
    private final String tag;

    private BaseDialog dialog = null;
    private boolean enabled = false;

    public DialogController(DialogCreator<BaseDialog, Void> dialogFactory, String dialogTag) {
        factory = dialogFactory;
        tag = dialogTag;
    }

    public final void enable() {
        enabled = true;
    }

    public final void disable() {
        enabled = false;
    }

    public final void show(Context context, DialogParams params) {
        if (dialog == null) {
            createDialog();
        }
        if (dialog != null) {
            dialog.show(context, params);
        } else {
            Logger.error(tag, "show ERROR : dialog is null");
        }
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void createDialog() {
        if (enabled) {
            // The factory's argument type is Void, so null is the only value that can be passed.
            dialog = factory.create(null);
        }
    }

}
