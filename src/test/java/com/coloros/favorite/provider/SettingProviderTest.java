/*
 * Checks, under Robolectric, that a resolver query at SettingUris.CONTENT_URI exposes the shortcut
 * setting written through SettingsManager, and that updates through the resolver, by selection or
 * by row id, are then read back by SettingsManager. An unknown path below the URI is expected to
 * throw UnsupportedOperationException.
 */
package com.coloros.favorite.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.coloros.favorite.settings.SettingKeys;
import com.coloros.favorite.settings.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SettingProviderTest {

    @Test
    public void otherAppsReadAndUpdateTheSettings() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Writing through SettingsManager first gives the provider a row; the query below expects
        // exactly one row keyed "favorite_shortcut" holding the text "true".
        SettingsManager.getInstance().setBoolean(SettingKeys.SettingKey.SHORTCUT, true);
        String[] key = {"favorite_shortcut"};
        long id;
        try (Cursor cursor = resolver.query(SettingUris.CONTENT_URI, null, "key = ?", key, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("true", cursor.getString(cursor.getColumnIndex("value")));
            // The row id is kept for the single-row URI used further down.
            id = cursor.getLong(cursor.getColumnIndex("_id"));
        }

        ContentValues values = new ContentValues();
        values.put("value", "false");
        // The update by selection must report one changed row and flip the boolean SettingsManager
        // returns.
        assertEquals(1, resolver.update(SettingUris.CONTENT_URI, values, "key = ?", key));
        assertFalse(SettingsManager.getInstance().getBoolean(SettingKeys.SettingKey.SHORTCUT));

        values.put("value", "true");
        // With an id of 1, for example, this is CONTENT_URI with "/1" appended, so the update and
        // query there need no selection.
        Uri item = ContentUris.withAppendedId(SettingUris.CONTENT_URI, id);
        assertEquals(1, resolver.update(item, values, null, null));
        try (Cursor cursor = resolver.query(item, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("favorite_shortcut", cursor.getString(cursor.getColumnIndex("key")));
        }
        assertTrue(SettingsManager.getInstance().getBoolean(SettingKeys.SettingKey.SHORTCUT));

        try {
            // The two extra segments "x/y" are expected to match no route; a returned cursor fails
            // the test.
            resolver.query(Uri.withAppendedPath(SettingUris.CONTENT_URI, "x/y"), null, null, null, null);
            fail("unknown path answered");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
