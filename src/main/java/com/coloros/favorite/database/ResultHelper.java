/*
 * Opens the SQLite database file named "result" at schema version 2, the TAKEAWAY code, and hands
 * creation and upgrades to ResultTable. The delete method removes rows by _id inside one
 * transaction, serialized across all helper instances by the class lock.
 */
package com.coloros.favorite.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.coloros.favorite.util.Logger;

public class ResultHelper extends SQLiteOpenHelper {

    private static final String TAG = "ResultHelper";
    private final ResultTable mResultTable;
    private Context mContext;

    public ResultHelper(Context context) {
        super(context, ResultConfig.TABLE_NAME, null, ResultConfig.DEFAULT_CATEGORY.getCode());
        mResultTable = new ResultTable(context);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        mResultTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mResultTable.upgradeTable(db, oldVersion, newVersion);
    }

    public void delete(long[] positions) {
        // The lock is class-level, so deletes made through separate helper instances cannot
        // interleave.
        synchronized (ResultHelper.class) {
            SQLiteDatabase db = getWritableDatabase();
            if (db == null) {
                Logger.e(TAG, "deleteResults ERROR : db is null");
            } else if (positions == null) {
                Logger.e(TAG, "deleteResults ERROR : positions is null");
            } else if (positions.length == 0) {
                Logger.e(TAG, "deleteResults ERROR : positions length is 0");
            } else {
                try {
                    String deleteSql = DeleteSql.buildDeleteSql(ResultConfig.TABLE_NAME, positions);
                    // If execSQL throws, setTransactionSuccessful is skipped and endTransaction in
                    // finally rolls the delete back. The exception is only logged, so the caller
                    // gets no failure signal.
                    db.beginTransaction();
                    db.execSQL(deleteSql);
                    db.setTransactionSuccessful();
                } catch (SQLException e) {
                    Logger.e(TAG, e.getMessage());
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

}
