/*
 * Base for plain activities that hands each lifecycle step, menu selection, permission result and
 * content change to one ActivityDelegate. Framework work runs first in every callback except
 * finish and onCreate. The action-bar and status defaults below are meant to be overridden by
 * subclasses.
 */
package com.coloros.favorite.base.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.MenuItem;

import com.coloros.favorite.base.config.ActivityConfig;
import com.coloros.favorite.base.delegate.ActivityDelegate;

/** Application Base activity. */
public abstract class BaseActivity extends Activity implements ActivityConfig,
		ActionBarHost {

	protected final String TAG = getSimpleName();

	/**
	 * Null until onCreate builds it, so every forwarding method here relies on onCreate having run
	 * first.
	 */
	private ActivityDelegate mActivityDelegate = null;

	@SuppressWarnings("unused")
	protected void onInvalidateOptionsMenu() {
		invalidateOptionsMenu();
	}

	@SuppressWarnings("unused")
	protected ActionMode onStartActionMode(ActionMode.Callback callback) {
		return startActionMode(callback);
	}

	@SuppressWarnings("unused")
	protected FragmentManager onGetFragmentManager() {
		return getFragmentManager();
	}

	@Override
	public void finish() {
		// The delegate is notified before the framework starts finishing the activity.
		mActivityDelegate.onFinish();

		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Built before super.onCreate so it already exists if the framework calls back into this
		// class during creation, while its own onCreate still runs after the framework's.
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
		// Runs on every content change, for example after each setContentView, so the status bar
		// is reapplied to the new view tree.
		mActivityDelegate.applyStatusBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The delegate gets the first chance at the item; when it returns true the item counts as
		// handled and the framework default is skipped.
		return mActivityDelegate.onOptionsItemSelected(item) ? true : super
				.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded after the framework has handled the result, with the same arrays unchanged.
		mActivityDelegate.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
	}

	@Override
	public ActionBar onGetActionBar() {
		return getActionBar();
	}

	/**
	 * Defaults to a secondary action bar that shows the home icon with an up affordance;
	 * subclasses override these three flags.
	 */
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

	@Override
	public int getStatusType() {
		// Idle is the default status; subclasses report other ActivityConfig status values.
		return STATUS_IDLE;
	}
}
