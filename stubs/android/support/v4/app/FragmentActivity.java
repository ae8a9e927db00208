package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity, which Glide 3.7.0 names in an overload of
 * Glide.with and in instanceof checks. The app has no support activities.
 */
public class FragmentActivity extends Activity {
}
