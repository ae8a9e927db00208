/*
 * Content provider for the "settings" table that forwards every operation unchanged to a
 * ProviderDelegate built from SettingUris, with no calling-UID checks. With no callback or hook,
 * inserts are neither vetted nor rewritten, and deletes are not mirrored elsewhere; the delegate's
 * free-space check and ResultHelper.class lock still apply.
 */
package com.coloros.favorite.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.coloros.favorite.database.DatabaseManager;
import com.coloros.favorite.util.Logger;

/**
 * Setting provider.
 *
 */
public class SettingProvider extends ContentProvider {

    private static final String TAG = "SettingProvider";

    private ProviderDelegate mProviderDelegate = null;

    public SettingProvider() {
        Logger.d(TAG, "<init>()");
    }

    @Override
    public boolean onCreate() {
        // Passing null for both callbacks makes the delegate skip its success and failure
        // notifications and its checkInsert, onInsert and onDelete calls.
        mProviderDelegate = new ProviderDelegate(
            getContext(),
            null,
            null,
            SettingUris.AUTHORITY,
            SettingUris.PATH,
            "settings",
            TAG);
        // Returns the setDatabase result, which is always true.
        return mProviderDelegate.setDatabase(DatabaseManager.getInstance().getSettingHelper());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return mProviderDelegate.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return mProviderDelegate.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return mProviderDelegate.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mProviderDelegate.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mProviderDelegate.update(uri, values, selection, selectionArgs);
    }
}
