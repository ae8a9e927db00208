/*
 * Names each app dialog and routes show, enable, disable and release to a DialogController. Each
 * constant creates its own controller in its constructor, passing a DialogFactory keyed to that
 * constant and its name() as the tag. The controller calls the factory's create to build the
 * matching BaseDialog.
 */
package com.coloros.favorite.app.dialog;

import android.content.Context;

import com.coloros.favorite.base.dialog.BaseDialog;
import com.coloros.favorite.base.dialog.DialogController;
import com.coloros.favorite.base.dialog.DialogParams;
import com.coloros.favorite.util.DialogCreator;

/**
 * The factory of creating dialog.
 */
public enum DialogType {
    DELETE,
    DETAIL,
    WAIT,
    UNKNOWN;

    private static class DialogFactory implements DialogCreator<BaseDialog, Void> {

        private final DialogType type;

        public DialogFactory(DialogType type) {
            this.type = type;
        }

        @Override
        public BaseDialog create(Void none) {
            // UNKNOWN falls to the default case and yields null.
            BaseDialog dialog = null;
            switch (type) {
                case DELETE:
                    dialog = new DialogDelete();
                    break;
                case DETAIL:
                    dialog = new DialogDetail();
                    break;
                case WAIT:
                    dialog = new DialogWait();
                    break;
                default:
                    break;
            }
            return dialog;
        }
    }

    private final DialogController holder;

    DialogType() {
        holder = new DialogController(new DialogFactory(this), name());
    }

    public final void enable() {
        holder.enable();
    }

    public final void disable() {
        holder.disable();
    }

    public final void show(Context context, DialogParams dialogParams) {
        holder.show(context, dialogParams);
    }

    /**
     * Release is mapped to dismissing the controller's dialog.
     */
    public final void release() {
        holder.dismiss();
    }
}
