/*
 * Drives the multi-select action mode of the favorites list. It inflates the choice menu and keeps
 * the title, the select/unselect-all item and the delete item in step with the checked count. A
 * delete tap becomes a confirmation dialog carrying the checked ids. The superclass calls
 * onUpdateTitle and onUpdateActionMenu as checks change. The select item toggles between clearing
 * every choice and selecting all; selectAll writes the list view's check state directly from the
 * adapter's id table.
 */
package com.coloros.favorite.widget.list;

import android.content.Context;
import android.content.res.Resources;
import android.util.LongSparseArray;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ColorListView;

import com.color.widget.ColorMultiChoiceAdapter;
import com.color.widget.ColorMultiChoiceCallback;
import com.color.widget.ColorViewPager;
import com.coloros.favorite.R;
import com.coloros.favorite.app.dialog.DeleteParams;
import com.coloros.favorite.app.dialog.DialogType;
import com.coloros.favorite.base.dialog.DialogListener;
import com.coloros.favorite.base.dialog.DialogParams;
import com.coloros.favorite.util.Analytics;
import com.coloros.favorite.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class FavoriteChoiceCallback extends ColorMultiChoiceCallback {

    private static final String TAG = "FavoriteChoiceCallback";
    private final DialogListener mDialogCallback;
    private final Context mContext;
    private final ReloadListener mReloadListener;
    private final OnChangeItemListener mOnChangeItemListener;

    public FavoriteChoiceCallback(ColorMultiChoiceAdapter adapter, ColorViewPager viewPager,
            Context context,
            ReloadListener reloadListener, OnChangeItemListener changeItemListener,
            DialogListener dialogCallback) {
        super(adapter, viewPager);
        mContext = context;
        mReloadListener = reloadListener;
        mOnChangeItemListener = changeItemListener;
        mDialogCallback = dialogCallback;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(getActionModeMenu(), menu);
        Logger.log(TAG, "app onCreateActionMode : menu=" + menu.size());
        return super.onCreateActionMode(mode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        Logger.log(TAG, "app onDestroyActionMode");
        super.onDestroyActionMode(mode);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Every listed id consumes the click; only unknown ids fall through to the superclass, and
        // its answer is returned.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_select:
                select(item);
                break;
            case R.id.action_cancel:
                mode.finish();
                break;
            case R.id.action_delete:
                long[] ids = null;
                AbsListView listView = mAdapter.getListView();
                // Ids are read only when the checked count does not exceed the checkable count.
                // Otherwise ids stays null, the analytics event is skipped, and the dialog still
                // opens with null ids.
                if (listView.getCheckedItemCount() <= getCheckableItemCount()) {
                    ids = listView.getCheckedItemIds();
                }
                if (ids != null) {
                    // The event records how many items were chosen, e.g. count=3 for three checked
                    // ids.
                    Map<String, String> valuesMap = new HashMap<>(2);
                    valuesMap.put("count", String.valueOf(ids.length));
                    Analytics.onEvent(mContext, "event_collect_choice_delete", valuesMap);
                }
                // Wraps the ids and mDialogCallback into the parameters that the delete dialog
                // type is shown with.
                DeleteParams params = new DeleteParams(ids);
                DialogParams dialogParams = new DialogParams(mDialogCallback, params);
                DialogType.DELETE.show(mContext, dialogParams);
                break;
            default:
                result = super.onActionItemClicked(mode, item);
                break;
        }
        return result;
    }

    protected void onUpdateTitle(ActionMode mode, int checkedCount, int totalCount) {
        CharSequence title;
        // With at least one check, the quantity string for checkedCount is used with checkedCount
        // as its format argument; at zero a fixed prompt string is used instead.
        if (checkedCount > 0) {
            Resources res = mContext.getResources();
            title = res.getQuantityString(R.plurals.selected_favorites, checkedCount, checkedCount);
        } else {
            title = mContext.getString(R.string.select_favorites);
        }
        mode.setTitle(title);
    }

    /**
     * Delete is enabled only while something is checked, and the select item's title follows the
     * counts; the method returns false in every case.
     */
    protected boolean onUpdateActionMenu(Menu menu, int checkedCount, int totalCount) {
        onUpdateBottomMenu(menu, checkedCount > 0);
        MenuItem selectItem = menu.findItem(R.id.action_select);
        if (selectItem != null) {
            updateSelectMenu(selectItem, checkedCount, totalCount);
        }
        return false;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        Logger.log(TAG, "onItemCheckedStateChanged : position=" + position + ", checked=" + checked);
        super.onItemCheckedStateChanged(mode, position, id, checked);
    }

    protected void onUpdateBottomMenu(Menu menu, boolean hasChecked) {
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        if (deleteItem != null) {
            deleteItem.setEnabled(hasChecked);
        }
    }

    protected int getActionModeMenu() {
        return R.menu.choice;
    }

    /**
     * Every position counts as checkable here; subclasses may narrow this.
     */
    protected boolean isItemCheckable(int position) {
        return true;
    }

    /**
     * Notifies the item-change listener before the reload listener; either may be null and is then
     * skipped.
     */
    private void changeItem() {
        if (mOnChangeItemListener != null) {
            mOnChangeItemListener.onChangeItem();
        }
        if (mReloadListener != null) {
            mReloadListener.onReload();
        }
    }

    public interface OnChangeItemListener {
        void onChangeItem();
    }

    /**
     * Equal counts mean everything is checked, so the item offers unselect-all: 4 of 4 gives
     * unselect_all and 3 of 4 gives select_all. With 0 of 0 the counts are also equal, so
     * unselect_all is shown.
     */
    private void updateSelectMenu(MenuItem menuItem, int checkedCount, int totalCount) {
        int title = checkedCount == totalCount ? R.string.unselect_all : R.string.select_all;
        menuItem.setTitle(title);
    }

    /**
     * Toggles the selection. If every checkable item is checked, all are cleared; otherwise all
     * are selected. The title is then recomputed from the list's new checked count: 2 of 5 checked
     * leads to selectAll, then 5 of 5, then the unselect-all title. notifyDataSetChanged lets the
     * rows redraw their check marks.
     */
    private void select(MenuItem selectMenuItem) {
        int checkableItemCount = getCheckableItemCount();
        int checkedItemCount = mAdapter.getListView().getCheckedItemCount();
        if (checkedItemCount == checkableItemCount) {
            unselectAll();
        } else {
            selectAll();
        }
        updateSelectMenu(selectMenuItem, mAdapter.getListView().getCheckedItemCount(), checkableItemCount);
        mAdapter.notifyDataSetChanged();
    }

    private void selectAll() {
        // This callback is taken off the adapter's observer list while the check state is written
        // by hand and is put back at the end, so it gets no data-set notifications during the
        // writes.
        mAdapter.unregisterDataSetObserver(this);
        ColorListView listView = (ColorListView) mAdapter.getListView();
        LongSparseArray<Integer> checkMapArray = listView.getCheckedIdStates();
        SparseBooleanArray checkStates = listView.getCheckedItemPositions();
        FavoriteChoiceAdapter adapter = (FavoriteChoiceAdapter) mAdapter.getAdapter();
        // Capping at the smaller of the id count and the adapter count keeps every i valid both
        // for getIdAt and as a list position; e.g. 7 ids and 5 rows select positions 0 to 4.
        int checkedSize = Math.min(adapter.getIdCount(), mAdapter.getCount());
        // The checked count, the position states and the id map are written by hand here and must
        // agree. Position i maps to adapter.getIdAt(i).
        listView.setCheckedItemCount(checkedSize);
        for (int i = 0; i < checkedSize; ++i) {
            checkStates.put(i, true);
            checkMapArray.put(adapter.getIdAt(i), i);
        }
        // Redraws the visible rows so they show the new check state.
        listView.invalidateViews();
        mAdapter.registerDataSetObserver(this);
    }

    private void unselectAll() {
        // clearChoices resets the checked positions, the checked ids and the count together.
        mAdapter.getListView().clearChoices();
    }

    public interface ReloadListener {
        void onReload();
    }
}
