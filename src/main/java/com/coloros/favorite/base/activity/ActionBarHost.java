/*
 * Contract for a lifecycle host that can also supply the action bar it shows.
 */
package com.coloros.favorite.base.activity;

import android.app.ActionBar;

import com.coloros.favorite.base.observer.LifecycleHost;

/** ActionBarHost interface. */
public interface ActionBarHost extends LifecycleHost {

	ActionBar onGetActionBar();
}
