/*
 * Refresh and delete-by-ids callbacks, the second with a dialog listener for the confirm result.
 */
package com.coloros.favorite.base.widget;

import com.coloros.favorite.base.dialog.DialogListener;

/**
 * 滑动删除监听
 */

public interface ItemDeleteListener {

    void onUpdate();

    void onDelete(long[] ids, DialogListener callback);

}
