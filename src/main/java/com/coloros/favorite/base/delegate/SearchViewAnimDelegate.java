/*
 * Drives an animated search header and the foreground panel under it through the modes MAIN,
 * CATEGORY and EMPTY. Clicking the search view starts the up animation, and search mode begins
 * only when it ends. The text button or back press either returns the foreground to MAIN or runs
 * the down animation, whose end resets mode, text and hint. Query text and chosen categories go to
 * an OnSearchListener. The caller reports result counts through updateLoad and updateQuery, which
 * pick the hint and decide whether the foreground is shown and in which mode.
 */
package com.coloros.favorite.base.delegate;

import android.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SearchView;

import com.color.widget.ColorSearchView;
import com.color.widget.ColorSearchViewAnim;
import com.coloros.favorite.R;
import com.coloros.favorite.database.ItemType;
import com.coloros.favorite.util.Logger;
import com.coloros.favorite.widget.search.CategoryLayout;
import com.coloros.favorite.widget.search.SearchForeground;
import com.coloros.favorite.widget.search.SearchMode;

import java.util.ArrayList;
import java.util.List;

public class SearchViewAnimDelegate implements View.OnFocusChangeListener, View.OnTouchListener,
        SearchView.OnQueryTextListener, ColorSearchView.OnSearchViewClickListener,
        ColorSearchViewAnim.OnAnimationListener, ColorSearchViewAnim.OnClickTextButtonListener,
        CategoryLayout.OnCategoryListener, SearchForeground.OnModeChangedListener {
    private static final String NO_QUERY = "";
    private static final String TAG = "SearchViewAnimDelegate";
    /**
     * Categories chosen on the category screen, sent with each query. Cleared on entering MAIN and
     * when a new category starts.
     */
    private final List<ItemType> mCategories = new ArrayList();
    private final SearchForeground mForeground;
    /**
     * Whether the last text was non-empty; updateQuery uses it to choose between hiding the
     * foreground and switching modes.
     */
    private boolean mHasQueryText = false;
    /**
     * Mirrors the foreground's visibility so the layout's showForeground runs only on a
     * hidden-to-shown change. Starts true.
     */
    private boolean mIsForegroundShow = true;
    private boolean mIsSearchMode = false;
    private OnSearchListener mOnSearchListener = null;
    /**
     * Hint to restore later. updateLoad sets it from the load count, and onCategoryStart saves the
     * current hint here before replacing it.
     */
    private CharSequence mQueryHint = null;
    private String mQueryText = "";
    private final ColorSearchViewAnim mSearchLayout;
    private final ColorSearchView mSearchView;

    /**
     * The decor view must contain both search_foreground and search_header, or the listener setup
     * fails with a NullPointerException.
     */
    public SearchViewAnimDelegate(ActionBar actionBar, View decorView) {
        this.mForeground = decorView.findViewById(R.id.search_foreground);
        this.mForeground.setOnModeChangedListener(this);
        this.mForeground.setOnTouchListener(this);
        this.mSearchLayout = decorView.findViewById(R.id.search_header);
        this.mSearchLayout.setActionBar(actionBar);
        this.mSearchLayout.setForeground(this.mForeground);
        this.mSearchLayout.setOnAnimationListener(this);
        this.mSearchLayout.setOnClickTextButtonListener(this);
        this.mSearchView = this.mSearchLayout.getSearchView();
        this.mSearchView.setOnSearchViewClickListener(this);
        this.mSearchView.setOnQueryTextListener(this);
        this.mSearchView.setOnQueryTextFocusChangeListener(this);
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public void onFocusChange(View v, boolean hasFocus) {
    }

    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Returns the listener's answer, which is true when a filter was started, and false when no
     * listener is set.
     */
    public boolean onQueryTextChange(String newText) {
        Logger.info(TAG, "onQueryTextChange : newText=" + newText);
        this.mHasQueryText = !newText.isEmpty();
        this.mQueryText = newText;
        if (this.mOnSearchListener != null) {
            return this.mOnSearchListener.onQueryChanged(newText, this.mCategories);
        }
        return false;
    }

    public void onSearchViewClick() {
        if (this.mOnSearchListener != null) {
            this.mOnSearchListener.onSearchStart();
        }
        this.mSearchLayout.startSearchViewUpAnim();
    }

    /**
     * Text left from an earlier session is cleared without submitting, so the new search starts
     * empty.
     */
    public void onShowAnimationEnd() {
        Logger.info(TAG, "onShowAnimationEnd");
        this.mIsSearchMode = true;
        if (this.mHasQueryText) {
            this.mHasQueryText = false;
            this.mQueryText = "";
            this.mSearchView.setQuery(this.mQueryText, false);
        }
        if (this.mOnSearchListener != null) {
            this.mOnSearchListener.onShowEnd();
        }
    }

    /**
     * The mode returns to MAIN and the foreground is hidden. The text is cleared, and the listener
     * gets an empty query with null categories so the list is no longer narrowed. The hint is
     * restored before onHideEnd.
     */
    public void onHideAnimationEnd() {
        Logger.info(TAG, "onHideAnimationEnd");
        this.mIsSearchMode = false;
        this.mForeground.setMode(SearchMode.MAIN);
        this.mHasQueryText = false;
        hideForeground();
        this.mQueryText = "";
        this.mSearchView.setQuery(this.mQueryText, false);
        if (this.mOnSearchListener != null) {
            this.mOnSearchListener.onQueryChanged(this.mQueryText, null);
        }
        this.mSearchView.setQueryHint(this.mQueryHint);
        if (this.mOnSearchListener != null) {
            this.mOnSearchListener.onHideEnd();
        }
    }

    /**
     * Returns to MAIN when in CATEGORY, or in EMPTY reached from CATEGORY. Any other state leaves
     * search entirely.
     */
    public void onClickTextButton() {
        if (needBackToMain()) {
            goBackToMain();
        } else {
            backToActivity();
        }
    }

    /**
     * Entering MAIN resets the button text and categories, and re-attaches the category listener
     * to the layout found inside the foreground, if present. Entering CATEGORY turns the button
     * into a back button.
     */
    public void onModeChanged(SearchMode mode) {
        Logger.info(TAG, "onModeChanged : " + mode);
        switch (mode) {
            case MAIN:
                this.mSearchLayout.resetButtonText();
                this.mCategories.clear();
                CategoryLayout category = this.mForeground.findViewById(R.id.category_layout);
                if (category != null) {
                    category.setOnCategoryListener(this);
                    return;
                }
                return;
            case CATEGORY:
                this.mSearchLayout.setButtonText(this.mSearchLayout.getContext().getString(R.string.back));
                return;
            default:
                return;
        }
    }

    /**
     * The current hint is saved before the category hint replaces it. Then the mode becomes
     * CATEGORY and the list is filtered with an empty query and the new categories. Null items
     * leave the category list empty.
     */
    public void onCategoryStart(CharSequence categoryName, List<ItemType> items) {
        Logger.info(TAG, "onCategoryStart : " + categoryName);
        clearSearchViewFocus();
        this.mCategories.clear();
        if (items != null) {
            this.mCategories.addAll(items);
        }
        this.mQueryHint = this.mSearchView.getQueryHint();
        this.mSearchView.setQueryHint(this.mSearchView.getResources().getString(R.string.search_category, new Object[]{categoryName}));
        this.mForeground.setMode(SearchMode.CATEGORY);
        if (this.mOnSearchListener != null) {
            this.mOnSearchListener.onQueryChanged(NO_QUERY, this.mCategories);
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.mOnSearchListener = listener;
    }

    public void restoreState() {
        this.mSearchLayout.setStateRestore();
    }

    /**
     * Passing false detaches the listener, so clicks no longer start the up animation.
     */
    public void enableClickListener(boolean enabled) {
        this.mSearchView.setOnSearchViewClickListener(enabled ? this : null);
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            this.mSearchLayout.setSearchViewEnabled();
        } else {
            this.mSearchLayout.setSearchViewDisabled();
        }
    }

    /**
     * The hint text is built from the plural resource with the count. In CATEGORY or EMPTY the
     * visible hint is kept, and the new text waits in mQueryHint for goBackToMain or
     * onHideAnimationEnd.
     */
    public void updateLoad(int count) {
        Logger.info(TAG, "updateLoad : count=" + count);
        this.mQueryHint = this.mSearchView.getResources().getQuantityString(R.plurals.search_hint, count, new Object[]{Integer.valueOf(count)});
        switch (this.mForeground.getCurrMode()) {
            case CATEGORY:
            case EMPTY:
                return;
            default:
                this.mSearchView.setQueryHint(this.mQueryHint);
                return;
        }
    }

    /**
     * Outside search mode the foreground is always hidden. With results and text, it hides so the
     * list shows. With results and no text, CATEGORY hides, EMPTY returns to the previous mode
     * (shown only if that was MAIN), and other modes show. With no results it shows: with text the
     * mode becomes EMPTY, and without text MAIN stays MAIN, EMPTY after MAIN goes back to MAIN,
     * and anything else becomes EMPTY.
     */
    public void updateQuery(int count) {
        Logger.info(TAG, "updateQuery : count=" + count + ", mHasQueryText=" + this.mHasQueryText + ", mIsSearchMode=" + this.mIsSearchMode + ", mLastMode=" + this.mForeground.getLastMode() + ", mCurrentMode=" + this.mForeground.getCurrMode());
        if (!this.mIsSearchMode) {
            Logger.info(TAG, "!mIsSearchMode and hide foreground");
            hideForeground();
        } else if (count > 0) {
            if (this.mHasQueryText) {
                hideForeground();
                Logger.info(TAG, "query success and has text, so hide foreground");
            } else {
                switch (this.mForeground.getCurrMode()) {
                    case CATEGORY:
                        hideForeground();
                        Logger.info(TAG, "query count > 0 and has category, so hide foreground");
                        break;
                    case EMPTY:
                        switch (this.mForeground.getLastMode()) {
                            case MAIN:
                                showForeground();
                                break;
                            default:
                                hideForeground();
                                break;
                        }
                        // Leaves EMPTY for the mode it replaced, now that results exist again.
                        this.mForeground.setMode(this.mForeground.getLastMode());
                        Logger.info(TAG, "query count > 0 and has category, so hide foreground");
                        break;
                    default:
                        showForeground();
                        Logger.info(TAG, "query count > 0 but type is " + this.mForeground.getCurrMode() + ", so show foreground");
                        break;
                }
            }
        } else {
            showForeground();
            if (!this.mHasQueryText) {
                if (this.mForeground.getCurrMode() == SearchMode.MAIN) {
                    this.mForeground.setMode(SearchMode.MAIN);
                    return;
                } else if (this.mForeground.getCurrMode() == SearchMode.EMPTY && this.mForeground.getLastMode() == SearchMode.MAIN) {
                    this.mForeground.setMode(SearchMode.MAIN);
                    return;
                } else {
                    this.mForeground.setMode(SearchMode.EMPTY);
                    return;
                }
            }
            this.mForeground.setMode(SearchMode.EMPTY);
        }
    }

    public boolean isSearchMode() {
        return this.mIsSearchMode;
    }

    public void clearSearchViewFocus() {
        if (this.mSearchView != null) {
            this.mSearchView.clearFocus();
        }
    }

    /**
     * Reruns the filter with the stored text and categories, only while searching outside MAIN, so
     * a data reload keeps the current results.
     */
    public void reload() {
        if (this.mOnSearchListener != null && this.mIsSearchMode && this.mForeground.getCurrMode() != SearchMode.MAIN) {
            this.mOnSearchListener.onSearchFiltered(this.mQueryText, this.mCategories);
        }
    }

    /**
     * Outside search mode it returns false so the activity handles back. In MAIN it leaves search,
     * and in CATEGORY or EMPTY it returns to MAIN. Any other mode still consumes the press.
     */
    public boolean handleBack() {
        if (!isSearchMode()) {
            return false;
        }
        switch (this.mForeground.getCurrMode()) {
            case MAIN:
                backToActivity();
                break;
            case CATEGORY:
            case EMPTY:
                goBackToMain();
                break;
        }
        return true;
    }

    /**
     * Search mode ends at once rather than when the down animation ends. The list is unfiltered
     * with an empty query but the current categories; onHideAnimationEnd clears the rest later.
     */
    private void backToActivity() {
        this.mSearchLayout.startSearchViewDownAnim();
        this.mIsSearchMode = false;
        if (this.mOnSearchListener != null) {
            this.mOnSearchListener.onSearchFiltered(NO_QUERY, this.mCategories);
        }
    }

    /**
     * Stays in search mode: it shows the MAIN panel, restores the saved hint and clears the text
     * without submitting.
     */
    private void goBackToMain() {
        showForeground();
        this.mForeground.setMode(SearchMode.MAIN);
        this.mSearchView.setQueryHint(this.mQueryHint);
        this.mHasQueryText = false;
        this.mQueryText = "";
        this.mSearchView.setQuery(this.mQueryText, false);
    }

    private void showForeground() {
        if (!this.mIsForegroundShow) {
            this.mSearchLayout.showForeground();
            this.mForeground.setVisibility(View.VISIBLE);
            this.mIsForegroundShow = true;
        }
    }

    /**
     * Hides unconditionally, unlike showForeground, so repeated calls are harmless.
     */
    private void hideForeground() {
        this.mForeground.setVisibility(View.GONE);
        this.mIsForegroundShow = false;
    }

    private boolean needBackToMain() {
        boolean needBack = true;
        SearchMode currMode = this.mForeground.getCurrMode();
        if (currMode != SearchMode.CATEGORY) {
            SearchMode lastMode = this.mForeground.getLastMode();
            if (currMode != SearchMode.EMPTY || lastMode != SearchMode.CATEGORY) {
                needBack = false;
            }
        }
        return needBack;
    }

    /**
     * Implemented by ChoiceModeDelegate. onSearchFiltered is called directly for reloads and for
     * leaving search, so those bypass onQueryChanged.
     */
    public interface OnSearchListener {
        ActionBar getActionBar();

        boolean onQueryChanged(String query, List<ItemType> categories);

        void onSearchStart();

        boolean onSearchFiltered(String query, List<ItemType> categories);

        void onShowEnd();

        void onHideEnd();
    }
}
