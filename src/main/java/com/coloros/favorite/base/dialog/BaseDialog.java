/*
 * Base for dialogs that keep a single, lazily created Dialog. show stores the params and asks the
 * subclass for a Dialog only when none is held. It then registers this object as the dismiss
 * listener and shows the Dialog. Every dismissal, whether from dismiss or from the user, reaches
 * the final onDismiss, which runs the subclass hook and then clears the held Dialog so the next
 * show builds a new one.
 */
package com.coloros.favorite.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.coloros.favorite.util.LifecycleBase;
import com.coloros.favorite.util.Logger;

/**
 * Dialog的基类
 */

public abstract class BaseDialog
        implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener,
        LifecycleBase {

    protected final String TAG = getSimpleName();

    protected Dialog mDialog = null;
    protected DialogParams mParams = null;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.debug(TAG, "onClick=" + which);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Logger.debug(TAG, "onDismiss");
        onDismissDialog(dialog);
        // Cleared after the hook so that onDismissDialog can still read mDialog.
        mDialog = null;
    }

    public abstract Dialog onCreateDialog(Context context);

    public abstract void onDismissDialog(DialogInterface dialog);

    public final void show(Context context, DialogParams params) {
        // Stored before create so that onCreateDialog can read the new params.
        mParams = params;
        if (mDialog == null) {
            mDialog = create(context);
        }
        if (mDialog != null) {
            mDialog.setOnDismissListener(this);
            // Errors thrown while showing are logged and not rethrown.
            try {
                mDialog.show();
                Logger.debug(TAG, "show Dialog : " + mDialog);
            } catch (Exception e) {
                Logger.exception(TAG, e);
            }
        } else {
            Logger.error(TAG, "show ERROR : onCreateDialog null");
        }
    }

    public final void dismiss() {
        Logger.debug(TAG, "dismiss");
        // mDialog stays set here and is cleared when the dismiss listener callback arrives.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    protected final Dialog create(Context context) {
        Dialog d = onCreateDialog(context);
        Logger.debug(TAG, "create Dialog : " + d);
        return d;
    }

}
