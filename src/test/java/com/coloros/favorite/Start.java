/*
 * Reads the start property and turns it into a single run. A content uri goes to provider(),
 * "broadcast" sends the intent, and a class name is built as an activity, started as a service or
 * called as a receiver. The intent carries the action and extras from the other properties, and
 * the process property, when given, sets the running process list first. After the run the main
 * looper is idled, then notifications, popups, the latest toast and every started activity are
 * printed.
 */
package com.coloros.favorite;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.coloros.favorite.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app here: Robolectric is the host. It boots MainApplication, starts
 * MainActivity as the launcher would (or the component given in -Dstart) and prints what shows.
 * -Dstart: an activity, service or receiver class name, a content:// uri (query; insert
 * with -Dvalues), or "broadcast" (sent to the receivers the app registered). -Daction sets the
 * intent's action, -Dextras (k=v,k=v) its string extras; -Dprocess names the process the app
 * runs in (the package name by default).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String start = System.getProperty("start", MainActivity.class.getName());
        // Without an action property the intent's action is null.
        Intent intent = new Intent(System.getProperty("action"));
        // Each pair splits at its first '=': "title=a=b" gives key title and value "a=b". Every
        // pair needs an '='.
        for (String pair : split(System.getProperty("extras"))) {
            intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        if (System.getProperty("process") != null) {
            // One running process with the given name and this process's pid, so an
            // ActivityManager lookup of the current process finds that name.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
            process.processName = System.getProperty("process");
            process.pid = Process.myPid();
            shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        }
        // A uri only queries (and optionally inserts); nothing after this point is printed for it.
        if (start.startsWith("content://")) {
            provider(app, Uri.parse(start));
            return;
        }
        if (start.equals("broadcast")) {
            app.sendBroadcast(intent);
        } else {
            // Names with no dot or one dot, such as activity.MainActivity, get the app package's
            // ".app." prefix; names with two or more dots are used as given.
            Class<?> cls = Class.forName(start.indexOf('.') == start.lastIndexOf('.') ? "com.coloros.favorite.app." + start : start);
            intent.setClass(app, cls);
            if (Activity.class.isAssignableFrom(cls)) {
                // setup takes the activity through create, start and resume and makes it visible
                // before its title and views are printed.
                Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
                idle();
                System.out.println("[screen] " + activity.getTitle());
                print(activity.getWindow().getDecorView(), "");
            } else if (Service.class.isAssignableFrom(cls)) {
                // Runs onCreate, then onStartCommand with flags 0 and start id 1.
                Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1);
            } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
                ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, intent);
            }
        }
        // Lets background work and posted messages settle before reading what was shown.
        idle();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("[notification] " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        // Popups are views added directly to the WindowManager; only those that are TextViews are
        // printed.
        for (View popup : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            if (popup instanceof TextView) {
                System.out.println("[popup] " + ((TextView) popup).getText());
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        // getNextStartedActivity removes each intent it returns, so the loop prints every started
        // activity once, in order, and stops at null.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            System.out.println("[started] " + next);
        }
    }

    /**
     * Inserts first when values is set and prints the returned uri, then queries the same uri for
     * all columns and prints each row as column=value pairs.
     */
    private static void provider(Application app, Uri uri) throws InterruptedException {
        if (System.getProperty("values") != null) {
            ContentValues values = new ContentValues();
            for (String pair : split(System.getProperty("values"))) {
                values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            System.out.println("[inserted] " + app.getContentResolver().insert(uri, values));
            idle();
        }
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            // A null cursor prints no rows.
            while (cursor != null && cursor.moveToNext()) {
                StringBuilder row = new StringBuilder("[row]");
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(' ').append(cursor.getColumnName(i)).append('=').append(cursor.getString(i));
                }
                System.out.println(row);
            }
        }
    }

    private static String[] split(String list) {
        // Splits only at commas followed by a word and '=', so commas inside a value survive:
        // "q=a,b,c=d" gives "q=a,b" and "c=d". Null or empty gives no pairs.
        return list == null || list.isEmpty() ? new String[0] : list.split(",(?=\\w+=)");
    }

    /**
     * Twenty rounds of 50 ms, about one second, idling the main looper after each sleep.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Prints the non-empty text of visible text views depth-first; an invisible or gone view hides
     * its whole subtree. Children of a list view get an extra "- " of indent, which adds up in
     * nested lists.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + (view instanceof android.widget.AbsListView ? "- " : ""));
            }
        }
    }
}
