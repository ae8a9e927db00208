/*
 * A slide row that hands its Checkable state to its content view and lets a listener intercept the
 * delete animation. Once a confirm listener is set, startDeleteAnimation(View) calls that listener
 * instead of animating. The no-argument startDeleteAnimation calls the base animation directly and
 * so skips the listener. resetLayout restores translation and visibility only while the
 * need-update flag is set, and it stops any running scroll every time.
 */
package com.coloros.favorite.base.widget;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.Scroller;

import com.color.widget.ColorSlideView;

public class ChoiceSlideView extends ColorSlideView implements Checkable {
    private static final String TAG = "ChoiceSlideView";
    private OnShowConfirmListener mOnShowConfirmListener = null;
    private Checkable mCheckView = null;
    private boolean mNeedUpdate = false;
    
    public static interface OnShowConfirmListener {
        void onShowConfirm();
    }
    
    public ChoiceSlideView(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The content view must implement Checkable or this cast throws; until this has run, the
        // Checkable methods below fail on a null field.
        mCheckView = (Checkable) view;
    }
    
    @Override
    public void startDeleteAnimation(View view) {
        if (mOnShowConfirmListener != null) {
            mOnShowConfirmListener.onShowConfirm();
        } else {
            super.startDeleteAnimation(view);
        }
    }

    @Override
    public boolean isChecked() {
        return mCheckView.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        mCheckView.setChecked(checked);
    }

    @Override
    public void toggle() {
        mCheckView.toggle();
    }
    
    public View getCheckView() {
        return (View) mCheckView;
    }
    
    public void setNeedUpdate(boolean needUpdate) {
        mNeedUpdate = needUpdate;
    }
    
    public boolean isNeedUpdate() {
        return mNeedUpdate;
    }

    public void setOnShowConfirmListener(OnShowConfirmListener onShowConfirmListener) {
        mOnShowConfirmListener = onShowConfirmListener;
    }
    
    public void resetLayout() {
        // Content and row both return to zero translation and VISIBLE, then the flag is cleared so
        // that a repeat call skips this block.
        if (isNeedUpdate()) {
            restoreLayout();
            View contentView = getContentView();
            if (contentView != null) {
                contentView.setTranslationX(0);
                contentView.setVisibility(View.VISIBLE);
            }
            setTranslationX(0);
            setVisibility(View.VISIBLE);
            setNeedUpdate(false);
        }
        Scroller scroller = getScroll();
        // Runs whether or not the flag was set, and ends any scroll still in progress.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }
    
    public void startDeleteAnimation() {
        super.startDeleteAnimation(getContentView());
    }
}
