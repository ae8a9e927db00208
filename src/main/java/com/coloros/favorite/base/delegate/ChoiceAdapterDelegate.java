/*
 * Supplies per-row slide animations for a multi-choice list adapter. When choice mode toggles, the
 * check view (id from SlideConstants) slides in or out while the row item shifts sideways by the
 * check view's width. The adapter sets mAnimating through setChoiceAnimationsRunning; while it is
 * false, onBindView places rows bound outside an animation directly at their end positions. Widths
 * come from the check view's measured width, and right-to-left layouts reverse each direction.
 */
package com.coloros.favorite.base.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.color.animation.ColorAnimatorWrapper;
import com.color.widget.ColorChoiceModeAnimator;
import com.color.widget.ColorMultiChoiceAdapter;
import com.coloros.favorite.R;
import com.coloros.favorite.base.widget.SlideConstants;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAdapterDelegate implements ColorMultiChoiceAdapter.ChoiceAnimation,
        ColorMultiChoiceAdapter.Choosable, ColorMultiChoiceAdapter.ExtraAnimation {
    private static final String TAG = "ChoiceAdapterDelegate";
    /**
     * While true, onBindView leaves translations alone so it does not override running animators
     * on recycled rows.
     */
    private boolean mAnimating = false;
    private boolean mChoiceMode = false;

    /**
     * Makes the content opaque when a slide starts. At the end it leaves the content opaque after
     * sliding in and fully transparent after sliding out, so a check view moved off to the side is
     * not drawn.
     */
    private static class ItemAnimatorListener extends AnimatorListenerAdapter {
        private final boolean mIn;
        private final View mTarget;

        public ItemAnimatorListener(boolean isIn, View target) {
            this.mIn = isIn;
            this.mTarget = target;
        }

        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            this.mTarget.setAlpha(1.0f);
        }

        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            this.mTarget.setAlpha(this.mIn ? 1.0f : 0.0f);
        }
    }

    public void onFinish() {
    }

    public void setChoiceMode(boolean choiceMode) {
        this.mChoiceMode = choiceMode;
    }

    public boolean isChoiceMode() {
        return this.mChoiceMode;
    }

    public View findCheckView(View view) {
        return null;
    }

    public void initChoiceView(View view, int position) {
    }

    public View findOtherView(View view) {
        return null;
    }

    public void setChoiceAnimationsRunning(boolean running) {
        this.mAnimating = running;
    }

    /**
     * For example, with a check width of 48 in left-to-right choice mode, content sits at 0 with
     * alpha 1 and the item at +48 (-48 in right-to-left). Outside choice mode, content is
     * transparent at -48 and the item sits at 0.
     */
    public void onBindView(int position, View view) {
        if (!this.mAnimating) {
            View item = view.findViewById(getItemViewId());
            View content = view.findViewById(getContentViewId());
            measureIfNeeded(content);
            int width = content.getMeasuredWidth();
            boolean rtl = view.isLayoutRtl();
            if (isChoiceMode()) {
                content.setAlpha(1.0f);
                content.setTranslationX(0.0f);
                item.setTranslationX(rtl ? -width : width);
                return;
            }
            content.setAlpha(0.0f);
            content.setTranslationX(-width);
            item.setTranslationX(0.0f);
        }
    }

    /**
     * Measures first so the width is usable before layout. Returns two independent animator
     * groups, content first and then item, each wrapping one ValueAnimator.
     */
    public List<ColorChoiceModeAnimator> getExtraAnimations(ColorMultiChoiceAdapter body, int position, View parent, boolean choiceMode) {
        List<ColorChoiceModeAnimator> animators = new ArrayList();
        View item = parent.findViewById(getItemViewId());
        View content = parent.findViewById(getContentViewId());
        measureIfNeeded(content);
        int width = content.getMeasuredWidth();
        boolean rtl = parent.isLayoutRtl();
        addContentAnimator(animators, choiceMode, width, content, rtl);
        addOtherAnimator(animators, choiceMode, width, item, rtl);
        return animators;
    }

    public List<Animator> getExtraAnimators(ColorMultiChoiceAdapter body, int position, View parent, boolean choiceMode) {
        return null;
    }

    /**
     * The check view's id comes from SlideConstants, while the item's id is the fixed R.id.item.
     */
    private int getContentViewId() {
        return SlideConstants.getCheckId();
    }

    private int getItemViewId() {
        return R.id.item;
    }

    private void addContentAnimator(List<ColorChoiceModeAnimator> animators, boolean choiceMode, int width, View content, boolean rtl) {
        List<ColorAnimatorWrapper> contentAnimator = new ArrayList();
        contentAnimator.add(new ColorAnimatorWrapper(createContentAnimator(choiceMode, width, content, rtl), null));
        animators.add(new ColorChoiceModeAnimator(contentAnimator, null));
    }

    private void addOtherAnimator(List<ColorChoiceModeAnimator> animators, boolean choiceMode, int width, View item, boolean rtl) {
        List<ColorAnimatorWrapper> itemAnimator = new ArrayList();
        itemAnimator.add(new ColorAnimatorWrapper(createOtherAnimator(choiceMode, width, item, rtl), null));
        animators.add(new ColorChoiceModeAnimator(itemAnimator, null));
    }

    /**
     * With a width of 48, entering runs -48→0 (48→0 in right-to-left) and leaving runs 0→-48 (0→48
     * in right-to-left). Only this animator gets the alpha listener.
     */
    private ValueAnimator createContentAnimator(boolean inChoiceMode, int width, View content, boolean rtl) {
        float startX;
        float endX;
        if (inChoiceMode) {
            if (rtl) {
                startX = width;
            } else {
                startX = -width;
            }
            endX = 0.0f;
        } else {
            startX = 0.0f;
            if (rtl) {
                endX = width;
            } else {
                endX = -width;
            }
        }
        ValueAnimator anim = ObjectAnimator.ofFloat(content, SlideConstants.PROPERTY_TRANSLATION_X, new float[]{startX, endX});
        anim.addListener(new ItemAnimatorListener(inChoiceMode, content));
        anim.setDuration(SlideConstants.DURATION);
        return anim;
    }

    /**
     * With a width of 48, entering runs 0→48 (0→-48 in right-to-left) and leaving runs from ±48
     * back to 0. It uses the same duration as the content slide so both finish together, and it
     * has no alpha listener, so the item stays visible.
     */
    private ValueAnimator createOtherAnimator(boolean inChoiceMode, int width, View item, boolean rtl) {
        float startX = 0.0f;
        float endX;
        if (inChoiceMode) {
            if (rtl) {
                endX = -width;
            } else {
                endX = width;
            }
        } else {
            endX = 0.0f;
            if (rtl) {
                startX = -width;
            } else {
                startX = width;
            }
        }
        ValueAnimator anim = ObjectAnimator.ofFloat(item, SlideConstants.PROPERTY_TRANSLATION_X, new float[]{startX, endX});
        anim.setDuration(SlideConstants.DURATION);
        return anim;
    }

    /**
     * A view not yet laid out reports a width or height of 0. Measuring with UNSPECIFIED lets it
     * report its wanted size, which getMeasuredWidth then returns. Views that are already laid out
     * are left as they are.
     */
    private void measureIfNeeded(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
        }
    }
}
