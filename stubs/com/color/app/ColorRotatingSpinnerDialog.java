package com.color.app;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for the ROM's class of the same name: a dialog with a spinning progress wheel.
 */
public class ColorRotatingSpinnerDialog extends ProgressDialog {

    public ColorRotatingSpinnerDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
