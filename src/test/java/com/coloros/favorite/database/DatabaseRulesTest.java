package com.coloros.favorite.database;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deleteRemovesOnlyTheGivenIds() {
        assertEquals("DELETE FROM result WHERE _id IN ('3','7')", DeleteSql.buildDeleteSql("result", new long[]{3, 7}));
        ResultHelper helper = new ResultHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("result", null, null);
        long a = insert(db, "a");
        long b = insert(db, "b");
        long c = insert(db, "c");

        helper.delete(new long[]{a, c});
        helper.delete(new long[0]);
        helper.delete(null);

        assertEquals(Arrays.asList("b"), titles(db));
        assertTrue(b > 0);
    }

    @Test
    public void upgradeFromVersionOneKeepsRowsAndAddsTheTakeawayColumns() {
        app.deleteDatabase("result");
        SQLiteDatabase old = app.openOrCreateDatabase("result", 0, null);
        old.execSQL("CREATE TABLE result (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL,"
                + " package_label TEXT NOT NULL, version TEXT, type TEXT NOT NULL, title TEXT NOT NULL, url TEXT,"
                + " cover_image TEXT, save_time INTEGER NOT NULL, html TEXT, deep_link TEXT, original_data TEXT)");
        insert(old, "kept");
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new ResultHelper(app).getWritableDatabase();
        assertEquals(2, db.getVersion());
        assertEquals(Arrays.asList("kept"), titles(db));
        ContentValues values = new ContentValues();
        values.put("address", "Road 1");
        values.put("phone", "123");
        assertEquals(1, db.update("result", values, null, null));
        db.close();
    }

    @Test
    public void settingReadDefaultsAreWrittenBackAndWritesKeepOneRow() {
        SettingHelper helper = new SettingHelper(app);
        assertTrue(helper.read("favorite_test", true));
        // The first default was stored, so another default no longer counts.
        assertTrue(helper.read("favorite_test", false));
        helper.write("favorite_test", false);
        helper.write("favorite_test", false);
        assertFalse(helper.read("favorite_test", true));
        try (Cursor cursor = helper.getReadableDatabase().query("settings", null, "key = ?",
                new String[]{"favorite_test"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
        ContentValues odd = new ContentValues();
        odd.put("value", "yes");
        helper.getWritableDatabase().update("settings", odd, "key = ?", new String[]{"favorite_test"});
        assertFalse(helper.read("favorite_test", true));
    }

    @Test
    public void lookupsFallBackToTheirDefaults() {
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

    private static java.util.List<String> titles(SQLiteDatabase db) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        try (Cursor cursor = db.query("result", new String[]{"title"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        return titles;
    }
}
