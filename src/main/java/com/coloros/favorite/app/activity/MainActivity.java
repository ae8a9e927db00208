package com.coloros.favorite.app.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.FilterQueryProvider;
import android.widget.ListView;

import com.color.widget.ColorMultiChoiceAdapter;
import com.color.widget.ColorMultiChoiceCallback;
import com.color.widget.ColorViewPager;
import com.coloros.favorite.R;
import com.coloros.favorite.app.dialog.DeleteParams;
import com.coloros.favorite.app.dialog.DialogType;
import com.coloros.favorite.app.permission.PermissionManager;
import com.coloros.favorite.base.activity.BaseChoiceListActivity;
import com.coloros.favorite.base.dialog.DialogListener;
import com.coloros.favorite.base.dialog.DialogParams;
import com.coloros.favorite.base.loader.CursorLoaderCallbacks;
import com.coloros.favorite.base.widget.ItemDeleteListener;
import com.coloros.favorite.database.ItemType;
import com.coloros.favorite.database.ResultColumn;
import com.coloros.favorite.database.ResultConfig;
import com.coloros.favorite.handler.MessageManager;
import com.coloros.favorite.provider.ResultUris;
import com.coloros.favorite.util.Analytics;
import com.coloros.favorite.util.AppUtils;
import com.coloros.favorite.util.Logger;
import com.coloros.favorite.widget.list.FavoriteChoiceAdapter;
import com.coloros.favorite.widget.list.FavoriteChoiceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The favorites list, newest first. Rows open their detail; the search header filters them by
 * text and category; rows are deleted one by one (slid away) or in the action mode.
 */
public class MainActivity extends BaseChoiceListActivity implements ItemDeleteListener,
        DialogListener, FavoriteChoiceCallback.ReloadListener,
        FavoriteChoiceCallback.OnChangeItemListener,
        CursorLoaderCallbacks.LoadFinishedCallback, FilterQueryProvider {

    private static final int LOADER_ID = 0;

    private static final String SORT_ORDER =
            ResultColumn.SAVE_TIME.getColumnName() + ResultConfig.ORDER_DESC;

    /**
     * Created by the choice delegate through createAdapter during onCreate.
     */
    private FavoriteChoiceAdapter mAdapter = null;

    /**
     * Inflated from the vs_empty stub the first time the list loads no rows.
     */
    private View mEmptyView = null;

    private CursorLoaderCallbacks mLoaderCallbacks = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Launcher, quick-settings tile (3) or pinned shortcut (4); the launcher sends no type.
            final int fromType = getIntent().getIntExtra(EXTRA_FROM_TYPE, -1);
            final Map<String, String> map = new HashMap<String, String>(2);
            map.put("from_type", String.valueOf(fromType));
            Analytics.onEvent(this, getTrackEventId(), map);
        }
        // The loader's cursor is watched, so a change in the provider loads the list again.
        mLoaderCallbacks = new CursorLoaderCallbacks(this, mAdapter, this);
        getLoaderManager().initLoader(LOADER_ID, getLoaderArgs(), mLoaderCallbacks);
    }

    @Override
    protected int getChoiceLayout() {
        return R.layout.main;
    }

    @Override
    public BaseAdapter createAdapter(Context context) {
        mAdapter = new FavoriteChoiceAdapter(context, null, this);
        mAdapter.setFilterQueryProvider(this);
        return mAdapter;
    }

    @Override
    public ColorMultiChoiceCallback createChoiceCallback(ColorMultiChoiceAdapter adapter,
            ColorViewPager viewPager, Context context) {
        return new FavoriteChoiceCallback(adapter, viewPager, context, this, this, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.action_settings:
                AppUtils.startActivitySafely(this, new Intent(this, SettingsActivity.class));
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the search first.
        if (!mChoiceDelegate.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        final Cursor cursor = (Cursor) mAdapter.getItem(position);
        if (cursor == null) {
            return;
        }
        final String packageName = cursor.getString(
                cursor.getColumnIndex(ResultColumn.PACKAGE_NAME.getColumnName()));
        // The first-run row is the only one saved under this app's own package name.
        final boolean isDefault = getPackageName().equals(packageName);
        final Intent intent = AppUtils.getDetailIntent(this,
                cursor.getLong(cursor.getColumnIndex(ResultColumn.ID.getColumnName())),
                cursor.getString(cursor.getColumnIndex(ResultColumn.URL.getColumnName())),
                cursor.getString(cursor.getColumnIndex(ResultColumn.DEEP_LINK.getColumnName())),
                cursor.getString(cursor.getColumnIndex(ResultColumn.HTML.getColumnName())),
                cursor.getString(cursor.getColumnIndex(ResultColumn.PACKAGE_LABEL.getColumnName())),
                cursor.getLong(cursor.getColumnIndex(ResultColumn.SAVE_TIME.getColumnName())),
                isDefault);
        AppUtils.startActivitySafely(this, intent);
    }

    @Override
    public boolean isMainActionBar() {
        return true;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return false;
    }

    @Override
    public String getSimpleName() {
        return "MainActivity";
    }

    @Override
    public String[] getPermissions() {
        return PermissionManager.getInstance().getPermissions();
    }

    @Override
    public String getTrackEventId() {
        return "event_open_main_page";
    }

    /**
     * The list has been loaded: all rows, before any search filter.
     */
    @Override
    public void onLoadFinished(Cursor data) {
        final int count = data != null ? data.getCount() : 0;
        Logger.info(TAG, "onLoadFinished : count=" + count);
        updateEmptyView(count);
        mChoiceDelegate.updateLoadCount(count);
        // The loaded cursor replaced a filtered one; filter it again while searching.
        mChoiceDelegate.reloadSearch();
    }

    /**
     * Runs on the filter's thread. The query matches the title or the source app's label; the
     * chosen categories limit the types.
     */
    @Override
    public Cursor runQuery(CharSequence constraint) {
        final List<ItemType> categories = new ArrayList<ItemType>(mCategories);
        final StringBuilder selection = new StringBuilder();
        final List<String> args = new ArrayList<String>();
        if (!TextUtils.isEmpty(constraint)) {
            selection.append("(").append(ResultColumn.TITLE.getColumnName()).append(" LIKE ? OR ")
                    .append(ResultColumn.PACKAGE_LABEL.getColumnName()).append(" LIKE ?)");
            args.add("%" + constraint + "%");
            args.add("%" + constraint + "%");
        }
        if (!categories.isEmpty()) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append(ResultColumn.TYPE.getColumnName()).append(" IN (");
            for (int i = 0; i < categories.size(); i++) {
                selection.append(i > 0 ? ",?" : "?");
                args.add(categories.get(i).getValue());
            }
            selection.append(")");
        }
        final Cursor cursor = getContentResolver().query(ResultUris.CONTENT_URI, null,
                selection.length() > 0 ? selection.toString() : null,
                args.toArray(new String[args.size()]), SORT_ORDER);
        mAdapter.updateId(cursor);
        getQueryHeader().setQueryText(constraint);
        MessageManager.getInstance().updateQuery(mChoiceDelegate, cursor.getCount());
        return cursor;
    }

    /**
     * One row slid away and its delete button pressed.
     */
    @Override
    public void onDelete(long[] ids, DialogListener callback) {
        DialogType.DELETE.show(this, new DialogParams(callback, new DeleteParams(ids)));
    }

    /**
     * The slid-away row finished its delete animation.
     */
    @Override
    public void onUpdate() {
        Logger.info(TAG, "onUpdate");
        reload();
    }

    /**
     * The action mode's delete has finished.
     */
    @Override
    public void onConfirm() {
        Logger.info(TAG, "onConfirm");
        DialogType.WAIT.release();
        reload();
    }

    @Override
    public void onCancel() {
        Logger.info(TAG, "onCancel");
    }

    @Override
    public void onDismiss(boolean confirmed) {
        Logger.info(TAG, "onDismiss");
    }

    @Override
    public void onReload() {
        reload();
    }

    @Override
    public void onChangeItem() {
        Logger.info(TAG, "onChangeItem");
    }

    private Bundle getLoaderArgs() {
        final Bundle args = new Bundle();
        args.putParcelable(CursorLoaderCallbacks.URI, ResultUris.CONTENT_URI);
        args.putString(CursorLoaderCallbacks.SORT_ORDER, SORT_ORDER);
        return args;
    }

    /**
     * Deletes go to the database directly, not through the provider, so the list is loaded again
     * here.
     */
    private void reload() {
        getLoaderManager().restartLoader(LOADER_ID, getLoaderArgs(), mLoaderCallbacks);
    }

    private void updateEmptyView(int count) {
        if (count > 0) {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        } else {
            if (mEmptyView == null) {
                final ViewStub stub = findViewById(R.id.vs_empty);
                mEmptyView = stub.inflate();
            }
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
