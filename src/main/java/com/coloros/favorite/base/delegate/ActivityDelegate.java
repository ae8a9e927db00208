/*
 * Hooks an activity's lifecycle into shared app services, logging each callback under the
 * activity's simple name. The constructor casts the activity to ActivityConfig and LifecycleHost,
 * so the activity must implement both or construction throws ClassCastException. onCreate
 * registers the host with LifeCycleManager, sets up the action bar from the config and requests
 * the config's permissions. onDestroy unregisters the host. onResume and onPause report the
 * activity to Analytics as a pair.
 */
package com.coloros.favorite.base.delegate;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.color.actionbar.app.ColorActionBarUtil;
import com.coloros.favorite.base.config.ActivityConfig;
import com.coloros.favorite.base.observer.LifeCycleManager;
import com.coloros.favorite.base.observer.LifecycleHost;
import com.coloros.favorite.base.statusbar.StatusBarHelper;
import com.coloros.favorite.util.Analytics;
import com.coloros.favorite.util.Logger;

import java.util.Arrays;

public class ActivityDelegate {
    /**
     * Passed to requestPermissions in onCreate; onRequestPermissionsResult only logs whatever code
     * comes back and never compares it with this one.
     */
    public static final int PERMISSION_REQUEST_CODE = 1000;
    private static final String TAG = "ActivityDelegate";
    private final Activity mActivity;
    private final ActivityConfig mConfig;
    private final LifecycleHost mObserver;

    public ActivityDelegate(Activity activity) {
        this.mActivity = activity;
        // The same object is held under three types, so the activity itself supplies the action
        // bar flags, permissions and status type.
        this.mConfig = (ActivityConfig) this.mActivity;
        this.mObserver = (LifecycleHost) this.mActivity;
    }

    public void onFinish() {
        Logger.info(TAG, this.mObserver.getSimpleName() + " : finish");
    }

    public void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, this.mObserver.getSimpleName() + " : onCreate");
        // Paired with unregister in onDestroy, so the host stays registered exactly between those
        // two callbacks.
        LifeCycleManager.getInstance().register(this.mObserver);
        // The action bar is null for themes without one, and then all three config flags are
        // ignored.
        ActionBar ab = this.mActivity.getActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(this.mConfig.isHomeAsUpEnabled());
            ab.setDisplayShowHomeEnabled(this.mConfig.isShowHomeEnabled());
            ColorActionBarUtil.setMainActionBar(ab, this.mConfig.isMainActionBar());
        }
        String[] permissions = this.mConfig.getPermissions();
        // Null or empty lists skip the request, and results are only logged below.
        if (permissions != null && permissions.length > 0) {
            this.mActivity.requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        }
    }

    public void onStart() {
        Logger.info(TAG, this.mObserver.getSimpleName() + " : onStart");
    }

    public void onRestart() {
        Logger.info(TAG, this.mObserver.getSimpleName() + " : onRestart");
    }

    public void onResume() {
        Logger.info(TAG, this.mObserver.getSimpleName() + " : onResume");
        Analytics.onResume(this.mActivity);
    }

    public void onNewIntent() {
        Logger.info(TAG, this.mObserver.getSimpleName() + " : onNewIntent");
    }

    public void onPause() {
        Logger.info(TAG, this.mObserver.getSimpleName() + " : onPause");
        Analytics.onPause(this.mActivity);
    }

    public void onStop() {
        Logger.info(TAG, this.mObserver.getSimpleName() + " : onStop");
    }

    public void onDestroy() {
        Logger.info(TAG, this.mObserver.getSimpleName() + " : onDestroy");
        LifeCycleManager.getInstance().unregister(this.mObserver);
    }

    /**
     * None of the lifecycle methods here call this, so the owning activity decides when the
     * config's status type is applied.
     */
    public void applyStatusBar() {
        StatusBarHelper.setStatusBarMode(this.mActivity, this.mConfig.getStatusType());
    }

    /**
     * Only the home/up item is consumed, by finishing the activity and returning true. Any other
     * id returns false so the caller can go on handling it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.mActivity.finish();
                return true;
            default:
                return false;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.info(TAG, this.mObserver.getSimpleName() + " : onRequestPermissionsResult [" + requestCode + "][" + Arrays.toString(permissions) + "][" + Arrays.toString(grantResults) + "]");
    }
}
