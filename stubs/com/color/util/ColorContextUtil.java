package com.color.util;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Stand-in for the ROM's class of the same name: reads values from the context's theme.
 */
public class ColorContextUtil {

    public static int getAttrColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    /**
     * The theme's window attributes, indexed as com.android.internal.R.styleable.Window (as
     * Window.getWindowStyle reads them). The caller recycles it.
     */
    public static TypedArray getWindowStyle(Context context) {
        return context.obtainStyledAttributes(com.android.internal.R.styleable.Window);
    }
}
