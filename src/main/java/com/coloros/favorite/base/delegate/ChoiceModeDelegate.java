/*
 * Wires a list screen for modal multi-selection and search. bind() looks up the search header,
 * split menu and list view in the decor view. It wraps the host's adapter in a ChoiceModeAdapter
 * and gets the multi-choice callback from the host. As the search listener, it logs non-empty
 * queries to Analytics, passes the chosen categories to the host and runs the wrapped adapter's
 * filter. While an action mode is active, the search view is disabled. bind must run before any
 * method that touches the list, adapter or host.
 */
package com.coloros.favorite.base.delegate;

import android.app.ActionBar;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.color.widget.ColorMultiChoiceAdapter;
import com.color.widget.ColorMultiChoiceCallback;
import com.color.widget.ColorSplitMenuView;
import com.coloros.favorite.base.config.ChoiceListHost;
import com.coloros.favorite.base.widget.ChoiceModeAdapter;
import com.coloros.favorite.base.widget.QueryHeader;
import com.coloros.favorite.database.ItemType;
import com.coloros.favorite.util.Analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceModeDelegate implements SearchViewAnimDelegate.OnSearchListener, ChoiceModeAdapter.ActionModeListener {
    private static final String TAG = "ChoiceModeDelegate";
    private final Activity mActivity;
    private ChoiceListHost mHost = null;
    private ColorMultiChoiceAdapter mChoiceAdapter = null;
    private ColorMultiChoiceCallback mChoiceCallback = null;
    private ListView mListView = null;
    private SearchViewAnimDelegate mSearchDelegate = null;
    private ColorSplitMenuView mSplitMenu = null;

    public ChoiceModeDelegate(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Part of OnSearchListener; the activity's action bar, which may be null.
     */
    public ActionBar getActionBar() {
        return this.mActivity.getActionBar();
    }

    public void onSearchStart() {
    }

    public void onShowEnd() {
    }

    public void onHideEnd() {
    }

    /**
     * Only non-empty queries are logged, under the "keyword" key. Empty ones, such as the reset
     * when search closes, go straight to filtering.
     */
    public boolean onQueryChanged(String query, List<ItemType> categories) {
        if (!TextUtils.isEmpty(query)) {
            Map<String, String> map = new HashMap(2);
            map.put("keyword", query);
            Analytics.onEvent(this.mActivity, "event_collect_search_keyword", map);
        }
        return onSearchFiltered(query, categories);
    }

    /**
     * Host categories are updated even when the adapter cannot filter, and false is then returned.
     * Filter.filter works asynchronously, so a return of true means the filter started, not that
     * results are ready.
     */
    public boolean onSearchFiltered(String query, List<ItemType> categories) {
        this.mHost.updateCategories(categories);
        ListAdapter adapter = this.mListView.getAdapter();
        if (!(adapter instanceof Filterable)) {
            return false;
        }
        ((Filterable) adapter).getFilter().filter(query);
        return true;
    }

    /**
     * Search is disabled for the whole action mode and enabled again when it ends.
     */
    public void onActionModeChanged(boolean isActionMode) {
        if (this.mSearchDelegate != null) {
            this.mSearchDelegate.setEnabled(!isActionMode);
        }
    }

    /**
     * The order matters: the split menu must exist before initListView passes it to
     * ChoiceModeAdapter. initChoiceAdapter must come after initListView, which creates
     * mChoiceAdapter.
     */
    public void bind(View decorView, ChoiceListHost host) {
        this.mHost = host;
        initSearchView(decorView);
        initSplitMenu(decorView);
        initListView(decorView);
        initChoiceAdapter();
    }

    /**
     * Only valid after bind; before that mListView is null. Kept apart from bind so the caller
     * chooses when long-press selection becomes live.
     */
    public void registerChoiceListener() {
        this.mListView.setMultiChoiceModeListener(this.mChoiceCallback);
    }

    private BaseAdapter createAdapter() {
        return this.mHost.createAdapter(this.mActivity);
    }

    /**
     * Reads mChoiceAdapter, so it is called only after the adapter is built in initListView.
     */
    private ColorMultiChoiceCallback createChoiceCallback() {
        return this.mHost.createChoiceCallback(this.mChoiceAdapter, this.mHost.getViewPager(), this.mActivity);
    }

    private void initSearchView(View decorView) {
        this.mSearchDelegate = new SearchViewAnimDelegate(this.mActivity.getActionBar(), decorView);
        this.mSearchDelegate.setOnSearchListener(this);
    }

    private void initSplitMenu(View decorView) {
        this.mSplitMenu = this.mHost.initSplitMenu(decorView);
    }

    private void initChoiceAdapter() {
        this.mHost.initChoiceAdapter(this.mChoiceAdapter);
    }

    private View createHeaderView() {
        return null;
    }

    private void initListView(View decorView) {
        this.mListView = decorView.findViewById(android.R.id.list);
        // A long press starts an action mode with multiple selection.
        this.mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        this.mChoiceAdapter = new ChoiceModeAdapter(createAdapter(), this.mActivity, this.mListView, this.mSplitMenu, this);
        this.mChoiceCallback = createChoiceCallback();
        // The callback is registered as a data set observer of the adapter, so it hears about data
        // changes.
        this.mChoiceAdapter.registerDataSetObserver(this.mChoiceCallback);
        // The adapter's start and finish animations are off and its other-animation flag is on.
        this.mChoiceAdapter.setHasStartAnimation(false);
        this.mChoiceAdapter.setHasFinishAnimation(false);
        this.mChoiceAdapter.setOtherAnimation(true);
        // createHeaderView returns null, so no header is added at present.
        View headerView = createHeaderView();
        if (headerView != null) {
            this.mListView.addHeaderView(headerView);
        }
    }

    public ListView getListView() {
        return this.mListView;
    }

    public ColorMultiChoiceAdapter getChoiceAdapter() {
        return this.mChoiceAdapter;
    }

    /**
     * Returns the wrapped adapter when it implements QueryHeader, otherwise null.
     */
    public QueryHeader getQueryHeader() {
        BaseAdapter adapter = this.mChoiceAdapter.getAdapter();
        if (adapter instanceof QueryHeader) {
            return (QueryHeader) adapter;
        }
        return null;
    }

    public void updateLoadCount(int count) {
        if (this.mSearchDelegate != null) {
            this.mSearchDelegate.updateLoad(count);
        }
    }

    public void updateQueryCount(int count) {
        if (this.mSearchDelegate != null) {
            this.mSearchDelegate.updateQuery(count);
        }
    }

    public boolean isSearchMode() {
        return this.mSearchDelegate != null && this.mSearchDelegate.isSearchMode();
    }

    public void clearSearchFocus() {
        if (this.mSearchDelegate != null) {
            this.mSearchDelegate.clearSearchViewFocus();
        }
    }

    public void reloadSearch() {
        if (this.mSearchDelegate != null) {
            this.mSearchDelegate.reload();
        }
    }

    /**
     * True only when search consumed the back press; otherwise the caller handles it.
     */
    public boolean handleBack() {
        return this.mSearchDelegate != null && this.mSearchDelegate.handleBack();
    }
}
