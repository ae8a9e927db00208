package com.color.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.color.animation.ColorAnimatorWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ROM's class of the same name: animators a list row runs together when choice
 * mode starts or ends, with an optional listener.
 */
public class ColorChoiceModeAnimator {
    private final List<ColorAnimatorWrapper> mAnimators;
    private final Animator.AnimatorListener mListener;

    public ColorChoiceModeAnimator(List<ColorAnimatorWrapper> animators, Animator.AnimatorListener listener) {
        mAnimators = animators;
        mListener = listener;
    }

    public Animator getAnimator() {
        List<Animator> animators = new ArrayList<>();
        for (ColorAnimatorWrapper wrapper : mAnimators) {
            animators.add(wrapper.getAnimator());
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        if (mListener != null) {
            set.addListener(mListener);
        }
        return set;
    }
}
