/*
 * Base for list activities that forwards lifecycle steps, permission results and content changes
 * to an ActivityDelegate, as BaseActivity does. It also attaches a StatusBarResponseDelegate that
 * calls back onStatusBarClicked, which does nothing by default and is left for subclasses. After
 * creation it sets the list view to fit system windows and to draw without clipping.
 */
package com.coloros.favorite.base.activity;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.color.app.ColorStatusBarResponseUtil;
import com.coloros.favorite.base.config.ActivityConfig;
import com.coloros.favorite.base.delegate.ActivityDelegate;
import com.coloros.favorite.base.delegate.StatusBarResponseDelegate;

public abstract class BaseListActivity extends ListActivity implements
		ColorStatusBarResponseUtil.StatusBarClickListener, ActivityConfig,
		ActionBarHost {

	protected final String TAG = getSimpleName();

	private ActivityDelegate mActivityDelegate = null;
	/**
	 * Created in onCreate with this activity as its click listener; it is not used by any other
	 * method here.
	 */
	private StatusBarResponseDelegate mStatusBarResponseDelegate = null;

	/** Callback when statusbar is clicked by user. */
	@Override
	public void onStatusBarClicked() {
	}

	@Override
	public void finish() {
		mActivityDelegate.onFinish();

		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both delegates are built before super.onCreate so they exist if the framework calls back
		// during creation.
		mActivityDelegate = new ActivityDelegate(this);
		mStatusBarResponseDelegate = new StatusBarResponseDelegate(this);
		mStatusBarResponseDelegate.setClickListener(this);

		super.onCreate(savedInstanceState);
		mActivityDelegate.onCreate(savedInstanceState);

		ListView listView = getListView();
		// Fitting system windows adds padding for the system bars, and turning off clipping below
		// lets rows still draw into that padding and outside their bounds while scrolling.
		listView.setFitsSystemWindows(true);
		listView.setClipChildren(false);
		listView.setClipToPadding(false);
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
		mActivityDelegate.applyStatusBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The delegate's return value is not used here; the framework's own handling alone decides
		// the result.
		mActivityDelegate.onOptionsItemSelected(item);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mActivityDelegate.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
	}

	@Override
	public ActionBar onGetActionBar() {
		return getActionBar();
	}

	/**
	 * The same defaults as BaseActivity apply: a secondary action bar with home and up shown, and
	 * idle status.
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
		return STATUS_IDLE;
	}
}
