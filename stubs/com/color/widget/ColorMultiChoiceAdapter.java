package com.color.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.database.DataSetObserver;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ROM's class of the same name: wraps the list's adapter, sets itself on the
 * list, and runs the list's multi-choice action mode (through ColorMultiChoiceCallback). When the
 * mode starts or ends it tells a Choosable adapter and plays an ExtraAnimation adapter's animations
 * on the visible rows.
 */
public class ColorMultiChoiceAdapter extends BaseAdapter implements Filterable {
    private final BaseAdapter mAdapter;
    private final AbsListView mListView;
    /** The ROM's own check-box animations, which this stand-in does not draw. */
    private boolean mHasStartAnimation = true;
    private boolean mHasFinishAnimation = true;
    /** Whether the adapter's extra animations run. */
    private boolean mOtherAnimation = false;

    public ColorMultiChoiceAdapter(BaseAdapter adapter, Activity activity, AbsListView listView,
            ColorSplitMenuView menuView) {
        mAdapter = adapter;
        mListView = listView;
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
        listView.setAdapter(this);
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public AbsListView getListView() {
        return mListView;
    }

    public void setHasStartAnimation(boolean hasStartAnimation) {
        mHasStartAnimation = hasStartAnimation;
    }

    public void setHasFinishAnimation(boolean hasFinishAnimation) {
        mHasFinishAnimation = hasFinishAnimation;
    }

    public void setOtherAnimation(boolean otherAnimation) {
        mOtherAnimation = otherAnimation;
    }

    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        setChoiceMode(true);
        return true;
    }

    public void onDestroyActionMode(ActionMode mode) {
        setChoiceMode(false);
    }

    private void setChoiceMode(boolean choiceMode) {
        if (mAdapter instanceof Choosable) {
            ((Choosable) mAdapter).setChoiceMode(choiceMode);
        }
        List<Animator> animators = new ArrayList<>();
        if (mOtherAnimation && mAdapter instanceof ExtraAnimation) {
            ExtraAnimation extra = (ExtraAnimation) mAdapter;
            int first = mListView.getFirstVisiblePosition();
            for (int i = 0; i < mListView.getChildCount() && first + i < getCount(); i++) {
                View row = mListView.getChildAt(i);
                List<ColorChoiceModeAnimator> animations = extra.getExtraAnimations(this, first + i, row, choiceMode);
                if (animations != null) {
                    for (ColorChoiceModeAnimator animation : animations) {
                        animators.add(animation.getAnimator());
                    }
                }
                List<Animator> more = extra.getExtraAnimators(this, first + i, row, choiceMode);
                if (more != null) {
                    animators.addAll(more);
                }
            }
        }
        if (animators.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        final ChoiceAnimation choiceAnimation = mAdapter instanceof ChoiceAnimation ? (ChoiceAnimation) mAdapter : null;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (choiceAnimation != null) {
                    choiceAnimation.setChoiceAnimationsRunning(true);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (choiceAnimation != null) {
                    choiceAnimation.setChoiceAnimationsRunning(false);
                    choiceAnimation.onFinish();
                }
                notifyDataSetChanged();
            }
        });
        set.start();
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mAdapter.getView(position, convertView, parent);
        if (mAdapter instanceof ChoiceAnimation) {
            ((ChoiceAnimation) mAdapter).onBindView(position, view);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return mAdapter instanceof Filterable ? ((Filterable) mAdapter).getFilter() : null;
    }

    /** Told when the choice animations run and end, and on every row bind. */
    public interface ChoiceAnimation {
        void onBindView(int position, View view);

        void setChoiceAnimationsRunning(boolean running);

        void onFinish();
    }

    /** An adapter that knows whether the list is in choice mode. */
    public interface Choosable {
        void setChoiceMode(boolean choiceMode);

        boolean isChoiceMode();

        View findCheckView(View view);

        View findOtherView(View view);

        void initChoiceView(View view, int position);
    }

    /** Animations of a row when choice mode starts (true) or ends (false). */
    public interface ExtraAnimation {
        List<ColorChoiceModeAnimator> getExtraAnimations(ColorMultiChoiceAdapter adapter, int position, View view, boolean choiceMode);

        List<Animator> getExtraAnimators(ColorMultiChoiceAdapter adapter, int position, View view, boolean choiceMode);
    }
}
