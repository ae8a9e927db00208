package com.color.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the ROM's split (bottom) menu bar. The app only passes it around (as null).
 */
public class ColorSplitMenuView extends LinearLayout {

    public ColorSplitMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
