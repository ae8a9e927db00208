/*
 * Preference-screen version of the same base pattern: lifecycle steps, finish, content changes and
 * menu selection are forwarded to an ActivityDelegate, and it supplies default ActivityConfig
 * answers. Framework work runs first in each callback, except finish, where the delegate is told
 * before the framework.
 */
package com.coloros.favorite.base.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.coloros.favorite.base.config.ActivityConfig;
import com.coloros.favorite.base.delegate.ActivityDelegate;

public abstract class BasePreferenceActivity extends PreferenceActivity
		implements ActivityConfig, ActionBarHost {

	protected final String TAG = getSimpleName();

	/**
	 * Assigned in onCreate, so any forwarding method called earlier would find it null.
	 */
	private ActivityDelegate mActivityDelegate = null;

	@Override
	public void finish() {
		mActivityDelegate.onFinish();

		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Built before super.onCreate so it is already set when PreferenceActivity's creation
		// triggers content changes.
		mActivityDelegate = new ActivityDelegate(this);
		super.onCreate(savedInstanceState);
		mActivityDelegate.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mActivityDelegate.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mActivityDelegate.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mActivityDelegate.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mActivityDelegate.onNewIntent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mActivityDelegate.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mActivityDelegate.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mActivityDelegate.onDestroy();
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Reapplies the status bar whenever the preference layout or content view is replaced.
		mActivityDelegate.applyStatusBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items the delegate handles, returning true, never reach the PreferenceActivity default.
		return mActivityDelegate.onOptionsItemSelected(item) ? true : super
				.onOptionsItemSelected(item);
	}

	@Override
	public ActionBar onGetActionBar() {
		return getActionBar();
	}

	@Override
	public boolean isMainActionBar() {
		return false;
	}

	@Override
	public boolean isHomeAsUpEnabled() {
		return true;
	}

	@Override
	public boolean isShowHomeEnabled() {
		return true;
	}

	/**
	 * Idle by default; the other ActivityConfig status values come from subclass overrides.
	 */
	@Override
	public int getStatusType() {
		return STATUS_IDLE;
	}
}
