package cn.renberix.free.anteater.den.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.renberix.free.anteater.den.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored table of rows of one kind: clears, writes and reads them, and logs each failure under
 * the table's tag.
 */
abstract class RowTable<R> {
    private final String tag;

    protected final SQLiteOpenHelper helper;
    protected final String table;
    protected final String[] columns;

    RowTable(SQLiteOpenHelper helper, String tag, String table, String... columns) {
        this.helper = helper;
        this.tag = tag;
        this.table = table;
        this.columns = columns;
    }

    /**
     * @return the values of one row, under the names of the columns.
     */
    protected abstract ContentValues toValues(R row);

    /**
     * @return the row at the cursor, read from the columns in their order.
     */
    protected abstract R fromCursor(Cursor cursor);

    protected void warn(SQLiteException e) {
        Logger.warn(tag, e.getMessage(), e);
    }

    protected boolean clear() {
        try {
            helper.getWritableDatabase().delete(table, null, null);
            return true;
        } catch (SQLiteException e) {
            warn(e);
            return false;
        }
    }

    /**
     * Writes the rows in one transaction.
     */
    protected boolean write(List<R> rows, int conflict) {
        SQLiteDatabase db;
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException e) {
            warn(e);
            return false;
        }
        boolean result = true;
        db.beginTransaction();
        try {
            for (R row : rows) {
                if (db.insertWithOnConflict(table, null, toValues(row), conflict) == -1) {
                    result = false;
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            warn(e);
            result = false;
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * @return all the stored rows, or null if they can't be read.
     */
    protected List<R> loadAll() {
        try (Cursor cursor = helper.getReadableDatabase().query(table, columns,
                null, null, null, null, null)) {
            List<R> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                rows.add(fromCursor(cursor));
            }
            return rows;
        } catch (SQLiteException e) {
            warn(e);
            return null;
        }
    }
}
