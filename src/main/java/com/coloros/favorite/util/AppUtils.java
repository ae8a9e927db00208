package com.coloros.favorite.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.coloros.favorite.R;
import com.coloros.favorite.app.activity.DetailActivity;
import com.coloros.favorite.app.activity.SettingsActivity;
import com.coloros.favorite.base.config.ActivityConfig;
import com.coloros.favorite.constants.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * App-wide helpers: labels, intents, times and caller checks.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    /**
     * Action and from type the settings screen reports as opened from the prompt notification.
     */
    private static final String ACTION_SETTINGS = "oppo.intent.action.favorite.SETTINGS";
    private static final int FROM_TYPE_PROMPT = 1;

    private static final long MONTH_IN_MILLIS = 30 * DateUtils.DAY_IN_MILLIS;

    /**
     * The package's label, or the package name itself when it is not installed.
     */
    public static String getAppLabel(PackageManager pm, String packageName) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(TAG, "getAppLabel : not found " + packageName);
            return packageName;
        }
    }

    /**
     * True in the process named after the package (not in a ":remote" one).
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return context.getPackageName().equals(process.processName);
                }
            }
        }
        return false;
    }

    /**
     * How long ago the time was: "now" under a minute, then minutes, hours, days, months (30 days)
     * and years.
     */
    public static String formatTime(Context context, long time) {
        long diff = System.currentTimeMillis() - time;
        Resources res = context.getResources();
        if (diff < DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.now);
        } else if (diff < DateUtils.HOUR_IN_MILLIS) {
            int count = (int) (diff / DateUtils.MINUTE_IN_MILLIS);
            return res.getQuantityString(R.plurals.diff_minute, count, count);
        } else if (diff < DateUtils.DAY_IN_MILLIS) {
            int count = (int) (diff / DateUtils.HOUR_IN_MILLIS);
            return res.getQuantityString(R.plurals.diff_hour, count, count);
        } else if (diff < MONTH_IN_MILLIS) {
            int count = (int) (diff / DateUtils.DAY_IN_MILLIS);
            return res.getQuantityString(R.plurals.diff_day, count, count);
        } else if (diff < DateUtils.YEAR_IN_MILLIS) {
            int count = (int) (diff / MONTH_IN_MILLIS);
            return res.getQuantityString(R.plurals.diff_month, count, count);
        } else {
            int count = (int) (diff / DateUtils.YEAR_IN_MILLIS);
            return res.getQuantityString(R.plurals.diff_year, count, count);
        }
    }

    /**
     * Returns false, and logs, when no activity can open the intent or starting it fails.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            Logger.error(TAG, "Actvity was not found for intent : " + intent);
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "Actvity was not found for intent : " + intent);
        } catch (Exception e) {
            Logger.error(TAG, "Actvity was failed to start : " + intent + ", " + e);
        }
        return false;
    }

    /**
     * Reads Settings.System direct_service_field; nonzero means on, absent means off.
     */
    public static boolean isDirectServiceEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Constants.DIRECT_SERVICE_FIELD, 0) != 0;
    }

    /**
     * A VIEW intent for the url, limited to the package when one is given.
     */
    public static Intent buildViewIntent(String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        return intent;
    }

    /**
     * Null for an empty link.
     */
    public static Intent getLinkIntent(String link, String packageName) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        return buildViewIntent(link, packageName);
    }

    /**
     * Opens DetailActivity with the detail_* extras it reads.
     */
    public static Intent getDetailIntent(Context context, long id, String url, String link, String html,
            String label, long saveTime, boolean isDefault) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("detail_id", id);
        intent.putExtra("detail_url", url);
        intent.putExtra("detail_link", link);
        intent.putExtra("detail_html", html);
        intent.putExtra("detail_label", label);
        intent.putExtra("detail_save_time", saveTime);
        intent.putExtra("detail_is_default", isDefault);
        return intent;
    }

    /**
     * The prompt notification opens the settings screen, marked as coming from the prompt.
     */
    public static void onPromptNotificationClick(Context context) {
        Intent intent = new Intent(ACTION_SETTINGS);
        intent.setClass(context, SettingsActivity.class);
        intent.putExtra(ActivityConfig.EXTRA_FROM_TYPE, FROM_TYPE_PROMPT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    /**
     * The app may use the network once it holds the INTERNET permission.
     */
    public static boolean isNetworkAllowed(Context context) {
        return context.checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    public static String listToString(List<String> list) {
        return list == null ? "null" : TextUtils.join(",", list);
    }

    /**
     * True from Android P, where the success notification shows the item and opens it.
     */
    public static boolean isAtLeastAndroidP(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Free bytes for this app on the partition holding its files.
     */
    public static long getAvailableBytes(Context context) {
        return context.getFilesDir().getUsableSpace();
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Never null: empty when the uid has no packages.
     */
    public static List<String> getPackagesForUid(Context context, int uid) {
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        return packages == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(packages));
    }

    /**
     * Logs the call and lets it through.
     */
    public static void enforceTrustedCaller(String operation, int uid, int pid, List<String> packageNames,
            String tag) {
        Logger.info(tag, operation + " : allowed uid=" + uid + ", pid=" + pid + ", packages=" + packageNames);
    }

    /**
     * Refuses the call.
     */
    public static void enforceUntrustedCaller(String operation, int uid, int pid, List<String> packageNames) {
        throw new SecurityException(operation + " : not allowed for uid=" + uid + ", pid=" + pid
                + ", packages=" + packageNames);
    }
}
