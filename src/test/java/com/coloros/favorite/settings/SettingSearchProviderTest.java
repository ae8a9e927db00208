/*
 * Queries the app's settings-search indexables provider through the Robolectric resolver. It
 * expects exactly one XML-resource row, naming the settings screen, its icon and the activity that
 * search results open, and no raw rows.
 */
package com.coloros.favorite.settings;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchIndexablesContract;

import com.coloros.favorite.R;
import com.coloros.favorite.app.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingSearchProviderTest {

    /**
     * The trailing slash lets a contract path be appended directly to form the query URI.
     */
    private static final String AUTHORITY = "content://com.coloros.favorite.settings.search/";

    @Test
    public void settingsSearchIndexesTheSettingsScreen() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Passing the contract's own column set as the projection lets the COLUMN_INDEX_*
        // constants index this cursor directly.
        try (Cursor cursor = resolver.query(Uri.parse(AUTHORITY + SearchIndexablesContract.INDEXABLES_XML_RES_PATH),
                SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(R.xml.settings, cursor.getInt(SearchIndexablesContract.COLUMN_INDEX_XML_RES_RESID));
            // The third slot carries the screen title path: the direct service's label, then ours.
            assertEquals("com.coloros.directui;Favorites", cursor.getString(2));
            assertEquals(R.mipmap.settings_icon, cursor.getInt(SearchIndexablesContract.COLUMN_INDEX_XML_RES_ICON_RESID));
            assertEquals("com.coloros.favorite", cursor.getString(SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_TARGET_PACKAGE));
            assertEquals(SettingsActivity.class.getName(), cursor.getString(SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_TARGET_CLASS));
        }
        try (Cursor cursor = resolver.query(Uri.parse(AUTHORITY + SearchIndexablesContract.INDEXABLES_RAW_PATH),
                SearchIndexablesContract.INDEXABLES_RAW_COLUMNS, null, null, null)) {
            // No raw rows, so the screen is indexed only through the XML-resource row checked
            // above.
            assertEquals(0, cursor.getCount());
        }
    }
}
