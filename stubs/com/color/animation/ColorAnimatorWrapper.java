package com.color.animation;

import android.animation.ValueAnimator;

/**
 * Stand-in for the ROM's class of the same name: one animator with an optional update listener.
 */
public class ColorAnimatorWrapper {
    private final ValueAnimator mAnimator;
    private final ValueAnimator.AnimatorUpdateListener mListener;

    public ColorAnimatorWrapper(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        mAnimator = animator;
        mListener = listener;
    }

    public ValueAnimator getAnimator() {
        if (mListener != null) {
            mAnimator.addUpdateListener(mListener);
        }
        return mAnimator;
    }
}
