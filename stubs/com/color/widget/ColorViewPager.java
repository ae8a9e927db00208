package com.color.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ROM's view pager. The app only passes it around (as null).
 */
public class ColorViewPager extends FrameLayout {

    public ColorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
