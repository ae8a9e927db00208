package com.color.widget;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Stand-in for the ROM's class of the same name: a link span that tells its listener when tapped.
 */
public class ColorClickableSpan extends ClickableSpan {
    private SpannableStrClickListener mListener = null;

    public ColorClickableSpan(Context context) {
    }

    public void setStatusBarClickListener(SpannableStrClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick();
        }
    }

    public interface SpannableStrClickListener {
        void onClick();
    }
}
