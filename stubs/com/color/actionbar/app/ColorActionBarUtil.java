package com.color.actionbar.app;

import android.app.ActionBar;

/**
 * Stand-in for the ROM's class of the same name. The ROM styles a main screen's action bar
 * differently; stock Android has no such style, so this leaves the action bar as it is.
 */
public class ColorActionBarUtil {

    public static void setMainActionBar(ActionBar actionBar, boolean isMain) {
    }
}
