/*
 * Holds the ids of favorites to delete, copying the array on the way in and on the way out, so
 * later edits to any caller's array leave the stored ids unchanged.
 */
package com.coloros.favorite.app.dialog;

import java.util.Arrays;

/**
 * The DeleteParams of dialog.
 */
public class DeleteParams {

    private final long[] ids;

    public DeleteParams(long[] ids) {
        this.ids = copyIds(ids);
    }

    public long[] getIds() {
        return copyIds(ids);
    }

    public boolean hasMultiple() {
        // A null array or a single id both count as not multiple.
        return ids != null && ids.length > 1;
    }

    private long[] copyIds(long[] originIds) {
        return (originIds != null) ? Arrays.copyOf(originIds, originIds.length) : null;
    }
}
