/*
 * Serves query, insert, update and delete for one SQLite table behind a content authority. It
 * matches two URI shapes: the bare path (the table) and the path plus a numeric segment (one row,
 * addressed by rowid). Every database access, and setDatabase itself, holds the lock on
 * ResultHelper.class, so all delegate instances serialize against one another. An insert first
 * checks free disk space, then lets the InsertCallback veto or modify the values, writes the row,
 * notifies observers and reports the outcome to the ResultCallback. A delete calls the hook before
 * removing rows. Observers are notified only when rows actually change.
 */
package com.coloros.favorite.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.coloros.favorite.R;
import com.coloros.favorite.database.ResultColumn;
import com.coloros.favorite.database.ResultHelper;
import com.coloros.favorite.notification.PromptStyle;
import com.coloros.favorite.util.AppUtils;
import com.coloros.favorite.util.Logger;

import java.util.Arrays;

/**
 * Provider delegate.
 *
 */
public class ProviderDelegate {

    private static final int CODE_DIR = 1;

    private static final int CODE_ITEM = 2;

    /**
     * Error string given to onInsertFailed when the free-space check rejects an insert.
     */
    private static final String DISK_CANNOT_INSERT = "disk_cannot_insert";

    // 限定多少空间
    private static final long MIN_FREE_BYTES = 200 * 1024 * 1024;

    private final Context context;

    private final ResultCallback callback;

    private final InsertCallback insertHook;

    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private final String table;

    private final String tag;

    /**
     * Null until setDatabase is called; query, insert, update and delete all dereference it, so
     * setDatabase must come first.
     */
    private SQLiteOpenHelper database = null;

    /**
     * Bound to the main looper so the failure popups posted from insert run on the UI thread,
     * whichever thread the provider call arrives on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Create a provider.
     *
     * @param context The context.
     * @param callback The result callback.
     * @param insertHook The insert hook.
     * @param authority The authority.
     * @param path The path.
     * @param table The table name.
     * @param tag The log tag.
     */
    public ProviderDelegate(Context context, ResultCallback callback, InsertCallback insertHook,
            String authority, String path, String table, String tag) {
        Logger.d(tag, "onCreate() = " + authority);
        this.context = context;
        this.callback = callback;
        this.insertHook = insertHook;
        this.table = table;
        this.tag = tag;
        uriMatcher.addURI(authority, path, CODE_DIR);
        // "#" matches a single numeric segment, so path/42 yields CODE_ITEM while the bare path
        // yields CODE_DIR; anything else matches NO_MATCH and the operations throw.
        uriMatcher.addURI(authority, path + "/#", CODE_ITEM);
    }

    /**
     * Set the database helper.
     *
     * @param database The database helper.
     * @return True if success, false otherwise.
     */
    public boolean setDatabase(SQLiteOpenHelper database) {
        // Takes the same class lock as the data operations, so the helper is not swapped in the
        // middle of one of them; the method always returns true.
        synchronized (ResultHelper.class) {
            this.database = database;
            return true;
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Logger.d(tag, "query() "+ uri);
        Logger.d(tag, "selection = " + selection);
        Logger.d(tag, "selectionArgs = " + Arrays.toString(selectionArgs));
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case CODE_DIR:
                cursor = queryInternal(uri, projection, selection, selectionArgs, sortOrder);
                break;
            case CODE_ITEM:
                // For an item URI the caller's selection and arguments are ignored: path/42
                // becomes "rowid = ?" with ["42"].
                cursor = queryInternal(uri, projection, "rowid = ?",
                    new String[] { uri.getLastPathSegment() }, sortOrder);
                break;
            default:
                throw new UnsupportedOperationException("Unsupported uri " + uri);
        }
        return cursor;
    }

    public String getType(Uri uri) {
        // Returns null for every URI, since no MIME types are declared.
        return null;
    }

    public Uri insert(final Uri uri, ContentValues values) {
        // Stays null unless a row is written. If free space is below MIN_FREE_BYTES (200*1024*1024
        // = 209,715,200 bytes), nothing is written, a popup is posted, the callback gets
        // DISK_CANNOT_INSERT, and the URI is never matched, so even an unsupported URI returns
        // null instead of throwing.
        Uri result = null;
        // 如果磁盘不够了
        if (AppUtils.getAvailableBytes(context) < MIN_FREE_BYTES) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PromptStyle.POPUP.show(context, context.getString(R.string.collect_failure_hint));
                }
            });
            // 通知状态失败
            if (callback != null) {
                callback.onInsertFailed(DISK_CANNOT_INSERT);
            }
        } else {
            Logger.d(tag, "insert() " + uri);
            Logger.d(tag, "ContentValues = " + values);
            // Only the table URI accepts inserts; an item URI falls through to the exception.
            switch (uriMatcher.match(uri)) {
                case CODE_DIR:
                    synchronized (ResultHelper.class) {
                        String error = null;
                        if (insertHook != null) {
                            // A non-null error from checkInsert skips both onInsert and the write;
                            // the error is passed to onInsertFailed.
                            error = insertHook.checkInsert(values);
                            if (error == null) {
                                // onInsert may rewrite the values before they are stored, and the
                                // callback later receives the rewritten object.
                                insertHook.onInsert(values);
                            }
                        }

                        // Stays -1 when insertOrThrow throws. A SQLiteFullException also posts the
                        // popup, and any other exception is only printed; both end with the error
                        // "Invalid id".
                        long id = -1;
                        if (error == null) {
                            try {
                                id = database.getWritableDatabase().insertOrThrow(
                                    this.table, null, values);
                            } catch (SQLiteFullException e) {
                                // 磁盘空间不够，弹出提示
                                e.printStackTrace();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PromptStyle.POPUP.show(context, context.getString(R.string.collect_failure_hint));
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Builds the new row's URI, for example the table URI plus 7 for id 7.
                            // Observers are notified on that row URI only when the id is valid.
                            Uri newUri = ContentUris.withAppendedId(uri, id);
                            if (id != -1) {
                                notifyChange(newUri);
                                result = newUri;
                            } else {
                                error = "Invalid id";
                            }
                        }

                        Logger.i(tag, "insertID:" + id);
                        if (callback != null) {
                            if (error == null) {
                                callback.onInsertSuccess(values, id, result);
                            } else {
                                callback.onInsertFailed(error);
                            }
                        }
                        // This break exits the switch from inside the synchronized block, which
                        // releases the lock before the method returns.
                        break;
                    }
                default:
                    throw new UnsupportedOperationException("Unsupported uri " + uri);
            }
        }
        return result;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Logger.d(tag, "delete() " + uri);
        Logger.d(tag, "selection = " + selection);
        Logger.d(tag, "selectionArgs = " + Arrays.toString(selectionArgs));
        int result;
        switch (uriMatcher.match(uri)) {
            case CODE_DIR:
                result = deleteInternal(uri, selection, selectionArgs);
                break;
            case CODE_ITEM:
                result = deleteInternal(uri, "rowid = ?",
                    new String[] { uri.getLastPathSegment() });
                break;
            default:
                throw new UnsupportedOperationException("Unsupported uri " + uri);
        }
        return result;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Logger.d(tag, "update() " + uri);
        Logger.d(tag, "selection = " + selection);
        Logger.d(tag, "selectionArgs = " + Arrays.toString(selectionArgs));
        Logger.d(tag, "ContentValues = " + values);
        int result;
        switch (uriMatcher.match(uri)) {
            case CODE_DIR:
                // Only the exact string "rowid=?" (no spaces) triggers this. The selection is
                // replaced by a match on type, save time and package name, taken from the values
                // being written, and any caller-supplied arguments are discarded.
                if ("rowid=?".equals(selection)){
                    StringBuilder whereClause = new StringBuilder();
                    whereClause.append(ResultColumn.TYPE.getColumnName());
                    whereClause.append(" = ? and ");
                    whereClause.append(ResultColumn.SAVE_TIME.getColumnName());
                    whereClause.append(" = ? and ");
                    whereClause.append(ResultColumn.PACKAGE_NAME.getColumnName());
                    whereClause.append(" = ?");
                    String type = values.getAsString(ResultColumn.TYPE.getColumnName());
                    String saveTime = values.getAsString(ResultColumn.SAVE_TIME.getColumnName());
                    String packageName = values.getAsString(ResultColumn.PACKAGE_NAME.getColumnName());
                    selection = whereClause.toString();
                    selectionArgs = new String[]{type, saveTime, packageName};
                }
                result = updateInternal(uri, values, selection, selectionArgs);
                break;
            case CODE_ITEM:
                // The item form updates the single row whose rowid is the URI's last segment.
                result = updateInternal(uri, values, "rowid = ?",
                    new String[]{uri.getLastPathSegment()});
                break;
            default:
                throw new UnsupportedOperationException("Unsupported uri " + uri);
        }
        return result;
    }

    private void notifyChange(Uri uri) {
        // Passes a null observer, so every registered observer on the URI is notified.
        context.getContentResolver().notifyChange(uri, null);
    }

    private Cursor queryInternal(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        synchronized (ResultHelper.class) {
            // An optional LIMIT query parameter becomes the SQL limit: "?LIMIT=10" caps the result
            // at 10 rows, and an absent parameter gives null, meaning no limit.
            String limit = uri.getQueryParameter("LIMIT");
            SQLiteDatabase db = database.getReadableDatabase();
            Cursor cursor = db.query(table, projection, selection,
                selectionArgs, null, null, sortOrder, limit);
            if (context != null) {
                // Registers the cursor for changes on the queried URI, which notifyChange signals
                // after writes.
                cursor.setNotificationUri(context.getContentResolver(), uri);
            }
            return cursor;
        }
    }

    private int deleteInternal(Uri uri, String selection, String[] selectionArgs) {
        synchronized (ResultHelper.class) {
            if (insertHook != null) {
                // The hook runs before the local delete, inside the lock, and receives the same
                // selection and arguments.
                insertHook.onDelete(selection, selectionArgs);
            }

            SQLiteDatabase db = database.getWritableDatabase();
            int result = db.delete(table, selection, selectionArgs);

            Logger.d(tag, "Delete result : Affected count = " + result);
            // Notifies only when at least one row was removed, so a delete matching nothing stays
            // silent.
            if (result > 0) {
                notifyChange(uri);
            }
            return result;
        }
    }

    private int updateInternal(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        synchronized (ResultHelper.class) {
            SQLiteDatabase db = database.getWritableDatabase();
            int result = db.update(table, values, selection, selectionArgs);
            Logger.d(tag, "Update result : Affected count = " + result);
            if (result > 0) {
                notifyChange(uri);
            }
            return result;
        }
    }

    /**
     * The callback when insert finished.
     */
    public interface ResultCallback {

        /**
         * Receives the values as finally written (after onInsert), the new row id and the row's
         * URI.
         */
        void onInsertSuccess(ContentValues values, long id, Uri uri);

        /**
         * The error is DISK_CANNOT_INSERT, a message returned by checkInsert, or "Invalid id"
         * after a failed write.
         */
        void onInsertFailed(String error);
    }

    /**
     * The hook called around insert and delete.
     */
    public interface InsertCallback {

        /**
         * Returns null to allow the insert, or an error message to reject it.
         */
        String checkInsert(ContentValues values);

        void onInsert(ContentValues values);

        void onDelete(String selection, String[] selectionArgs);
    }
}
