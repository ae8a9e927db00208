/*
 * Checks ResultHelper and SettingHelper against databases kept in a JUnit temporary folder, and
 * the default fallbacks of ItemType and ResultCategory. context() wraps the application so
 * getDatabasePath points into the folder, which the rule creates fresh for each test. insert
 * writes a result row with only the required columns set; titles reads the titles back in _id
 * order, which is insertion order.
 */
package com.coloros.favorite.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * The app's own databases stay open in DatabaseManager for every later test: these tests
     * keep theirs in a folder of their own.
     */
    private Context context() {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getDatabasePath(String name) {
                return new File(folder.getRoot(), name);
            }
        };
    }

    @Test
    public void deleteRemovesOnlyTheGivenIds() {
        ResultHelper helper = new ResultHelper(context());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Clears the table first, so the inserted rows are the only ones present.
        db.delete("result", null, null);
        long a = insert(db, "a");
        insert(db, "b");
        long c = insert(db, "c");

        // Only rows a and c are removed; an empty array and null delete nothing and do not throw.
        helper.delete(new long[]{a, c});
        helper.delete(new long[0]);
        helper.delete(null);

        assertEquals(Arrays.asList("b"), titles(db));
        helper.close();
    }

    @Test
    public void upgradeFromVersionOneKeepsRowsAndAddsTheTakeawayColumns() {
        Context context = context();
        // Builds a version 1 database by hand with the old schema, lacking the address and phone
        // columns, before ResultHelper first opens it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("result"), null);
        old.execSQL("CREATE TABLE result (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL,"
                + " package_label TEXT NOT NULL, version TEXT, type TEXT NOT NULL, title TEXT NOT NULL, url TEXT,"
                + " cover_image TEXT, save_time INTEGER NOT NULL, html TEXT, deep_link TEXT, original_data TEXT)");
        insert(old, "kept");
        // Marking the file as version 1 makes ResultHelper's open run its upgrade to version 2.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new ResultHelper(context).getWritableDatabase();
        assertEquals(2, db.getVersion());
        // The row written under the old schema survives the upgrade.
        assertEquals(Arrays.asList("kept"), titles(db));
        ContentValues values = new ContentValues();
        values.put("address", "Road 1");
        values.put("phone", "123");
        // The update succeeding on the one row shows that the upgrade added both columns.
        assertEquals(1, db.update("result", values, null, null));
        db.close();
    }

    @Test
    public void settingReadDefaultsAreWrittenBackAndWritesKeepOneRow() {
        SettingHelper helper = new SettingHelper(context());
        // Reading a missing key returns the default and also stores it.
        assertTrue(helper.read("favorite_test", true));
        // The first default was stored, so another default no longer counts.
        assertTrue(helper.read("favorite_test", false));
        helper.write("favorite_test", false);
        // Writing the same key twice keeps a single row, as the count check below confirms.
        helper.write("favorite_test", false);
        assertFalse(helper.read("favorite_test", true));
        try (Cursor cursor = helper.getReadableDatabase().query("settings", null, "key = ?",
                new String[]{"favorite_test"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
        // A stored value that is not "true", here "yes", reads as false rather than as the
        // default.
        ContentValues odd = new ContentValues();
        odd.put("value", "yes");
        helper.getWritableDatabase().update("settings", odd, "key = ?", new String[]{"favorite_test"});
        assertFalse(helper.read("favorite_test", true));
        helper.close();
    }

    @Test
    public void lookupsFallBackToTheirDefaults() {
        // Unknown or null type strings fall back to ARTICLE, and unknown category codes to
        // DEFAULT, which has no columns.
        assertEquals(ItemType.TAKEAWAY, ItemType.fromValue("takeaway"));
        assertEquals(ItemType.ARTICLE, ItemType.fromValue("nothing"));
        assertEquals(ItemType.ARTICLE, ItemType.fromValue(null));
        assertEquals(ResultCategory.TAKEAWAY, ResultCategory.fromCode(2));
        assertEquals(ResultCategory.DEFAULT, ResultCategory.fromCode(9));
        assertTrue(ResultCategory.fromCode(9).getColumns().isEmpty());
    }

    private static long insert(SQLiteDatabase db, String title) {
        ContentValues values = new ContentValues();
        values.put("package_name", "p");
        values.put("package_label", "P");
        values.put("type", "article");
        values.put("title", title);
        values.put("save_time", 1);
        return db.insert("result", null, values);
    }

    private static List<String> titles(SQLiteDatabase db) {
        List<String> titles = new ArrayList<>();
        try (Cursor cursor = db.query("result", new String[]{"title"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        return titles;
    }
}
