/*
 * Immutable holder pairing an inserted row's ContentValues and row id with a Context; toString
 * renders "[InsertResult][<id>] <values>".
 */
package com.coloros.favorite.provider;

import android.content.ContentValues;
import android.content.Context;

/**
 * Save Result.
 *
 */
public class InsertResult {

    private final Context context;

    private final ContentValues values;

    private final long id;

    public InsertResult(Context context, ContentValues values, long id) {
        this.context = context;
        this.values = values;
        this.id = id;
    }

    @Override
    public String toString() {
        return "[InsertResult][" + id + "] " + values;
    }

    public Context getContext() {
        return context;
    }

    public ContentValues getValues() {
        return values;
    }

    public long getId() {
        return id;
    }
}
