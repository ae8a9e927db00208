/*
 * Builds a CursorLoader from query parts packed in a Bundle under the public key constants and
 * feeds each result to a CursorAdapter. On the loader thread, every loaded cursor first goes to
 * the adapter's updateId. When loading finishes, changeCursor swaps the cursor in and then the
 * optional callback is told. On reset, the same path runs with null so that the adapter lets go of
 * the old cursor.
 */
package com.coloros.favorite.base.loader;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CursorAdapter;

import com.coloros.favorite.widget.list.FavoriteChoiceAdapter;

/**
 * Loader callbacks
 */

public class CursorLoaderCallbacks
        implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String URI = "uri";
    public static final String PROJECTION = "projection";
    public static final String SELECTION = "selection";
    public static final String SELECTION_ARGS = "selectionArgs";
    public static final String SORT_ORDER = "sortOrder";

    private final Context mContext;
    private final CursorAdapter mAdapter;
    private final LoadFinishedCallback mCallback;

    public CursorLoaderCallbacks(
            Context context, CursorAdapter adapter, LoadFinishedCallback callback) {
        mContext = context;
        mAdapter = adapter;
        mCallback = callback;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = null;
        String[] projection = null;
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;

        // A null Bundle leaves every query part null, including the uri.
        if (args != null) {
            uri = args.getParcelable(URI);
            projection = args.getStringArray(PROJECTION);
            selection = args.getString(SELECTION);
            selectionArgs = args.getStringArray(SELECTION_ARGS);
            sortOrder = args.getString(SORT_ORDER);
        }

        return new CursorLoader(mContext, uri, projection, selection, selectionArgs, sortOrder) {
            @Override
            public Cursor loadInBackground() {
                Cursor cursor = super.loadInBackground();
                ((FavoriteChoiceAdapter)mAdapter).updateId(cursor);
                return cursor;
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        notifyLoadFinished(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        notifyLoadFinished(null);
    }

    private void notifyLoadFinished(Cursor data) {
        // With a null adapter the callback is skipped as well; changeCursor closes the previous
        // cursor before the callback sees the new one.
        if (mAdapter != null) {
            mAdapter.changeCursor(data);
            if (mCallback != null) {
                mCallback.onLoadFinished(data);
            }
        }
    }

    public interface LoadFinishedCallback {
        void onLoadFinished(Cursor data);
    }
}
