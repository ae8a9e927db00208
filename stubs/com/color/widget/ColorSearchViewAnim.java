package com.color.widget;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Stand-in for the ROM's class of the same name: the search header, a ColorSearchView with a text
 * button beside it. Going "up" into search hides the action bar, shows the button and the
 * foreground; going "down" undoes that. The ROM animates both; here they end at once and the
 * OnAnimationListener hears the end.
 */
public class ColorSearchViewAnim extends LinearLayout {
    private final ColorSearchView mSearchView;
    private final Button mButton;
    private ActionBar mActionBar = null;
    private View mForeground = null;
    private boolean mSearching = false;
    private OnAnimationListener mOnAnimationListener = null;
    private OnClickTextButtonListener mOnClickTextButtonListener = null;

    public ColorSearchViewAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mSearchView = new ColorSearchView(context);
        addView(mSearchView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        mButton = new Button(context);
        mButton.setVisibility(GONE);
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickTextButtonListener != null) {
                    mOnClickTextButtonListener.onClickTextButton();
                }
            }
        });
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        resetButtonText();
    }

    public ColorSearchView getSearchView() {
        return mSearchView;
    }

    public void setActionBar(ActionBar actionBar) {
        mActionBar = actionBar;
    }

    public void setForeground(View foreground) {
        mForeground = foreground;
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        mOnAnimationListener = listener;
    }

    public void setOnClickTextButtonListener(OnClickTextButtonListener listener) {
        mOnClickTextButtonListener = listener;
    }

    public void setButtonText(CharSequence text) {
        mButton.setText(text);
    }

    public void resetButtonText() {
        mButton.setText(android.R.string.cancel);
    }

    public void setSearchViewEnabled() {
        mSearchView.setEnabled(true);
    }

    public void setSearchViewDisabled() {
        mSearchView.setEnabled(false);
    }

    public void showForeground() {
        if (mForeground != null) {
            mForeground.setVisibility(VISIBLE);
        }
    }

    public void startSearchViewUpAnim() {
        mSearching = true;
        setStateRestore();
        showForeground();
        if (mOnAnimationListener != null) {
            mOnAnimationListener.onShowAnimationEnd();
        }
    }

    public void startSearchViewDownAnim() {
        mSearching = false;
        setStateRestore();
        mSearchView.setQuery("", false);
        mSearchView.setIconified(true);
        if (mOnAnimationListener != null) {
            mOnAnimationListener.onHideAnimationEnd();
        }
    }

    /** Puts the action bar and the button back in the state of the current search mode. */
    public void setStateRestore() {
        if (mActionBar != null) {
            if (mSearching) {
                mActionBar.hide();
            } else {
                mActionBar.show();
            }
        }
        mButton.setVisibility(mSearching ? VISIBLE : GONE);
    }

    public interface OnAnimationListener {
        void onShowAnimationEnd();

        void onHideAnimationEnd();
    }

    public interface OnClickTextButtonListener {
        void onClickTextButton();
    }
}
