/*
 * List activity with a choice mode, layered on BaseListActivity. In onCreate it sets the layout
 * from getChoiceLayout, binds a ChoiceModeDelegate to the window's decor view with this activity
 * as its ChoiceListHost, and caches the list view. Its ChoiceListHost defaults supply no split
 * menu, no view pager and no extra adapter setup, and it keeps a local copy of the latest
 * categories.
 */
package com.coloros.favorite.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ColorListView;

import com.color.widget.ColorMultiChoiceAdapter;
import com.color.widget.ColorSplitMenuView;
import com.color.widget.ColorViewPager;
import com.coloros.favorite.base.config.ChoiceListHost;
import com.coloros.favorite.base.delegate.ChoiceModeDelegate;
import com.coloros.favorite.base.widget.QueryHeader;
import com.coloros.favorite.database.ItemType;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChoiceListActivity extends BaseListActivity implements
		ChoiceListHost {

	protected ColorListView mListView = null;
	protected ChoiceModeDelegate mChoiceDelegate = null;

	protected final List<ItemType> mCategories = new ArrayList<ItemType>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before binding, because the delegate is bound to the decor view
		// and getListView then reads the list from that content.
		setContentView(getChoiceLayout());

		mChoiceDelegate = new ChoiceModeDelegate(this);
		mChoiceDelegate.bind(getWindow().getDecorView(), this);
		mChoiceDelegate.registerChoiceListener();

		// The cast assumes getChoiceLayout contains a ColorListView as its list.
		mListView = (ColorListView) getListView();
	}

	protected abstract int getChoiceLayout();

	@Override
	public ColorSplitMenuView initSplitMenu(View utilRegion) {
		return null;
	}

	@Override
	public void initChoiceAdapter(ColorMultiChoiceAdapter adapter) {
	}

	@Override
	public ColorViewPager getViewPager() {
		return null;
	}

	@Override
	public void updateCategories(List<ItemType> categories) {
		// Replaces the cached list rather than merging, so null or an empty list leaves it empty.
		mCategories.clear();
		if (categories != null) {
			mCategories.addAll(categories);
		}
	}

	protected QueryHeader getQueryHeader() {
		return mChoiceDelegate.getQueryHeader();
	}
}
