/*
 * Extends the multi-choice list adapter to report the start and end of action mode to one
 * listener. The listener hears true before the base class builds the mode and false only after the
 * base class has torn it down. The listener must be non-null, because both calls use it without a
 * check.
 */
package com.coloros.favorite.base.widget;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.color.widget.ColorMultiChoiceAdapter;
import com.color.widget.ColorSplitMenuView;

/**
 * 编辑模式展示
 */


/**
 * Action mode
 */
public class ChoiceModeAdapter extends ColorMultiChoiceAdapter {

    private final ActionModeListener mCallback;

    public ChoiceModeAdapter(
            BaseAdapter wrapped,
            Activity activity,
            AbsListView listView,
            ColorSplitMenuView menuView,
            ActionModeListener callback) {
        super(wrapped, activity, listView, menuView);
        mCallback = callback;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mCallback.onActionModeChanged(true);
        return super.onCreateActionMode(mode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        mCallback.onActionModeChanged(false);
    }

    public interface ActionModeListener {
        void onActionModeChanged(boolean started);
    }
}
