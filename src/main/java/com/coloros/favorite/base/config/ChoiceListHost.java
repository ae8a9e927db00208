/*
 * Callbacks a choice-list delegate uses to get an adapter, a selection callback, a split menu and
 * a view pager from its host, and to hand categories back.
 */
package com.coloros.favorite.base.config;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.color.widget.ColorMultiChoiceAdapter;
import com.color.widget.ColorMultiChoiceCallback;
import com.color.widget.ColorSplitMenuView;
import com.color.widget.ColorViewPager;
import com.coloros.favorite.database.ItemType;

import java.util.List;

/** Host of ChoiceDelegate config interface */
public interface ChoiceListHost {

	void initChoiceAdapter(ColorMultiChoiceAdapter adapter);

	void updateCategories(List<ItemType> categories);

	BaseAdapter createAdapter(Context context);

	ColorViewPager getViewPager();

	ColorMultiChoiceCallback createChoiceCallback(
			ColorMultiChoiceAdapter adapter, ColorViewPager viewPager,
			Context context);

	/**
	 * BaseChoiceListActivity returns null here and from getViewPager, so callers must allow a
	 * missing menu and pager.
	 */
	ColorSplitMenuView initSplitMenu(View utilRegion);
}
