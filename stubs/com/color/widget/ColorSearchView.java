package com.color.widget;

import android.content.Context;
import android.view.View;
import android.widget.SearchView;

/**
 * Stand-in for the ROM's class of the same name: a stock SearchView that also tells its
 * OnSearchViewClickListener when it is tapped open while enabled.
 */
public class ColorSearchView extends SearchView {
    private OnSearchViewClickListener mOnSearchViewClickListener = null;

    public ColorSearchView(Context context) {
        super(context);
        setOnSearchClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnabled() && mOnSearchViewClickListener != null) {
                    mOnSearchViewClickListener.onSearchViewClick();
                }
            }
        });
    }

    public void setOnSearchViewClickListener(OnSearchViewClickListener listener) {
        mOnSearchViewClickListener = listener;
    }

    public interface OnSearchViewClickListener {
        void onSearchViewClick();
    }
}
