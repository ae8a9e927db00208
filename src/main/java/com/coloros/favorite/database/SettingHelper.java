/*
 * Persists boolean settings as text rows in the settings database, whose table SettingTable
 * creates. read looks a key up and, when nothing usable is stored, writes the caller's default
 * back so the key exists afterwards. write updates the row for a key and inserts a new row only
 * when no row was updated.
 */
package com.coloros.favorite.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.coloros.favorite.util.Logger;

public class SettingHelper extends SQLiteOpenHelper {

    private static final String TAG = "SettingHelper";
    private final SettingTable mSettingTable;

    public SettingHelper(Context context) {
        super(context, SettingConfig.TABLE_NAME, null, SettingConfig.VERSION);
        mSettingTable = new SettingTable();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        mSettingTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mSettingTable.upgradeTable(db, oldVersion, newVersion);
    }

    /**
     * Returns the stored value when a row for key holds non-empty text; otherwise, including on
     * query errors, it returns value. parseBoolean yields true only for "true" in any letter case,
     * so a stored "yes" reads as false.
     */
    public boolean read(String key, boolean value) {
        boolean result = value;
        boolean find = false;
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(SettingConfig.TABLE_NAME, null,
                    SettingColumn.KEY.getColumnName() + " = ?", new String[]{key}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 only for an empty cursor, and moveToFirst has
                    // already succeeded here.
                    String settingValue = cursor.getString(getColumnIndex(cursor, SettingColumn.VALUE));
                    if (!TextUtils.isEmpty(settingValue)) {
                        result = Boolean.parseBoolean(settingValue);
                        find = true;
                    }
                }
            }
        } catch (NumberFormatException e) {
            Logger.e(TAG, "Setting read : " + e);
        } catch (Exception e) {
            Logger.e(TAG, "Setting read : " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Any miss, including empty text or a failed query, stores the default. E.g. read("x",
        // true) on an empty table inserts x=true and returns true.
        if (!find) {
            write(key, value);
        }
        return result;
    }

    public void write(String key, boolean value) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SettingColumn.KEY.getColumnName(), key);
        values.put(SettingColumn.VALUE.getColumnName(), String.valueOf(value));

        // update returns the number of matched rows. A count of 0 means the key is new, so a row
        // is inserted; repeat writes therefore keep a single row per key.
        int count = db.update(SettingConfig.TABLE_NAME, values,
                SettingColumn.KEY.getColumnName() + " = ?", new String[]{key});

        if (count == 0) {
            db.insert(SettingConfig.TABLE_NAME, null, values);
        }
        Logger.debug(TAG, "write : count=" + count + " : " + key + "=" + value);
    }

    /**
     * Also moves the cursor back to its first row as a side effect.
     */
    private int getColumnIndex(Cursor cursor, SettingColumn settingColumn) {
        return (cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst()) ? -1 :
                cursor.getColumnIndex(settingColumn.getColumnName());
    }

}
