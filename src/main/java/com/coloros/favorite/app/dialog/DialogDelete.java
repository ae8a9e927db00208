/*
 * Shows a confirmation dialog for deleting one or more favorites, reading the ids from the
 * DeleteParams in mParams. Confirming records an analytics event, shows the WAIT dialog for
 * multi-item deletes and hands the params to MessageManager.startDelete. Cancel calls the
 * callback's onCancel. On dismiss, the callback learns whether the dismissal followed a confirm.
 */
package com.coloros.favorite.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.coloros.favorite.R;
import com.coloros.favorite.base.dialog.BaseDialog;
import com.coloros.favorite.base.dialog.DialogListener;
import com.coloros.favorite.base.dialog.DialogParams;
import com.coloros.favorite.handler.MessageManager;
import com.coloros.favorite.util.Analytics;

/**
 * The Delete dialog.
 */
public class DialogDelete extends BaseDialog {

    /**
     * The confirm text sits on the neutral button.
     */
    private static final int CANCEL = DialogInterface.BUTTON_NEGATIVE;
    private static final int CONFIRM = DialogInterface.BUTTON_NEUTRAL;

    /**
     * Reset on each create and set only by a confirm click, so onDismiss reports true only for the
     * dismissal that follows a confirm.
     */
    private boolean mDeleteConfirmDismiss;

    @Override
    public Dialog onCreateDialog(Context context) {
        mDeleteConfirmDismiss = false;

        Dialog dialog = null;
        final long[] ids = ((DeleteParams) mParams.getData()).getIds();
        // A null or empty id array gives a length of 0, and then no dialog is built and null is
        // returned.
        final int length = ids != null ? ids.length : 0;
        if (length > 0) {
            // With 3 ids the multi string is formatted with 3; with 1 id the single string is
            // used.
            final String messageString = (length > 1)
                    ? context.getString(R.string.delete_favorites_multi, length)
                    : context.getString(R.string.delete_favorites_single);
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setNeutralButton(messageString, this);
            builder.setNegativeButton(R.string.cancel, this);
            dialog = builder.create();
        }
        return dialog;
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        // mParams is checked for null here before its callback is read.
        final DialogListener listener = (mParams != null) ? mParams.getCallback() : null;
        if (listener != null) {
            listener.onDismiss(mDeleteConfirmDismiss);
        }
    }

    @Override
    public String getSimpleName() {
        return "DialogDelete";
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        switch (which) {
            case CANCEL:
                mParams.getCallback().onCancel();
                break;
            case CONFIRM:
                mDeleteConfirmDismiss = true;
                final Dialog clickedDialog = (Dialog) dialog;
                Analytics.onEvent(clickedDialog.getContext(), "event_detail_more_confirm_delete");
                final DeleteParams deleteParams = (DeleteParams) mParams.getData();
                // Only multi-item deletes get the wait spinner; a single delete goes straight to
                // startDelete.
                if (deleteParams != null && deleteParams.hasMultiple()) {
                    DialogType.WAIT.show(clickedDialog.getContext(), new DialogParams(null, null));
                }
                MessageManager.getInstance().startDelete(mParams);
                break;
            default:
                break;
        }
    }
}
