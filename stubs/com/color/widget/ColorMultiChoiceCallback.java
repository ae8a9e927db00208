package com.color.widget;

import android.database.DataSetObserver;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

/**
 * Stand-in for the ROM's class of the same name: the list's multi-choice action-mode callback and
 * an observer of the adapter's data. It hands the mode's start and end to the adapter and calls
 * the onUpdate* hooks with the checked and checkable counts whenever they may have changed.
 */
public class ColorMultiChoiceCallback extends DataSetObserver implements AbsListView.MultiChoiceModeListener {
    protected final ColorMultiChoiceAdapter mAdapter;
    private ActionMode mActionMode = null;

    public ColorMultiChoiceCallback(ColorMultiChoiceAdapter adapter, ColorViewPager viewPager) {
        mAdapter = adapter;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mActionMode = mode;
        boolean result = mAdapter.onCreateActionMode(mode, menu);
        update();
        return result;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mActionMode = null;
        mAdapter.onDestroyActionMode(mode);
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        update();
    }

    @Override
    public void onChanged() {
        update();
    }

    public int getCheckableItemCount() {
        int count = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (isItemCheckable(i)) {
                count++;
            }
        }
        return count;
    }

    protected boolean isItemCheckable(int position) {
        return true;
    }

    protected void onUpdateTitle(ActionMode mode, int checkedCount, int totalCount) {
    }

    protected boolean onUpdateActionMenu(Menu menu, int checkedCount, int totalCount) {
        return false;
    }

    private void update() {
        if (mActionMode != null) {
            int checkedCount = mAdapter.getListView().getCheckedItemCount();
            int totalCount = getCheckableItemCount();
            onUpdateTitle(mActionMode, checkedCount, totalCount);
            onUpdateActionMenu(mActionMode.getMenu(), checkedCount, totalCount);
        }
    }
}
