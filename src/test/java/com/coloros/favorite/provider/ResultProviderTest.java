/*
 * Inserts into ResultProvider through the application's ContentResolver and checks the stored row,
 * the posted result notification, and what the provider refuses. The first test installs a fake
 * reader app and makes the binder shadow report its uid as the caller, so the provider checks that
 * app's rights. values builds a minimal article row with no title or label, leaving the provider
 * to fill them. The second test sets no calling uid, inserts under the app's own package name, and
 * deletes the row again.
 */
package com.coloros.favorite.provider;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Another app saving into the favorites through ResultProvider, as the booted app serves it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultProviderTest {

    /**
     * Must match both the uid given to setPackagesForUid and the calling uid, so the provider
     * resolves the caller to com.example.reader.
     */
    private static final int READER_UID = 10123;

    @Test
    public void anotherAppSavesWithTitleFallbackAndIsNotified() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        PackageInfo reader = new PackageInfo();
        reader.packageName = "com.example.reader";
        reader.applicationInfo = new ApplicationInfo();
        reader.applicationInfo.packageName = reader.packageName;
        // This label is what the provider stores as package_label and uses to make the title
        // "Saved from Reader".
        reader.applicationInfo.nonLocalizedLabel = "Reader";
        shadowOf(app.getPackageManager()).installPackage(reader);
        shadowOf(app.getPackageManager()).setPackagesForUid(READER_UID, reader.packageName);
        ShadowBinder.setCallingUid(READER_UID);

        // No title: the source app's label makes one.
        Uri uri = resolver.insert(ResultUris.CONTENT_URI, values("com.example.reader", "http://example.com/a"));
        try (Cursor cursor = resolver.query(uri, new String[]{"title", "package_label", "original_data"},
                null, null, null)) {
            cursor.moveToFirst();
            assertEquals("Saved from Reader", cursor.getString(0));
            assertEquals("Reader", cursor.getString(1));
            // original_data is stored as an empty string when the caller gives none.
            assertEquals("", cursor.getString(2));
        }
        // The result notification is posted through the main looper, as id 1001, and names the
        // made-up title in its text.
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1001);
        assertEquals("Saved to Favorites", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Saved from Reader", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Nothing to show: refused without an exception.
        ContentValues empty = new ContentValues();
        empty.put("package_name", "com.example.reader");
        // A row with only a package name has nothing to show, so insert returns null.
        assertNull(resolver.insert(ResultUris.CONTENT_URI, empty));

        // Claiming another app's package, or deleting, is refused to this caller.
        try {
            // A package name other than the caller's own throws SecurityException, as does a
            // delete from this caller.
            resolver.insert(ResultUris.CONTENT_URI, values("com.example.other", "http://example.com/b"));
            fail("insert for another package");
        } catch (SecurityException expected) {
        }
        try {
            resolver.delete(uri, null, null);
            fail("delete by another app");
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void ownPackageIsStoredUnderTheNewName() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(ResultUris.CONTENT_URI, values("com.coloros.favorite", "http://example.com/c"));
        try (Cursor cursor = resolver.query(uri, new String[]{"package_name"}, null, null, null)) {
            cursor.moveToFirst();
            // The own package name com.coloros.favorite is stored as com.coloros.favorite.app.
            assertEquals("com.coloros.favorite.app", cursor.getString(0));
        }
        // This caller may delete its row; exactly one row is removed.
        assertEquals(1, resolver.delete(uri, null, null));
    }

    private static ContentValues values(String packageName, String url) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("type", "article");
        values.put("url", url);
        values.put("save_time", System.currentTimeMillis());
        return values;
    }
}
