/*
 * Serves the settings app's search index through SearchIndexablesProvider. queryXmlResources
 * returns one row per entry in INDEXABLE_RES_DATA, which points search at the R.xml.settings
 * screen inside SettingsActivity. The row's title path comes from getArrayScreenTitle. The
 * raw-data and non-indexable-key queries return empty cursors with the right columns, so only the
 * XML resource gets indexed. The three static arrays are parallel and are read with the same
 * index.
 */
package com.coloros.favorite.settings;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.SearchIndexableResource;
import android.provider.SearchIndexablesContract;
import android.provider.SearchIndexablesProvider;

import com.coloros.favorite.R;
import com.coloros.favorite.app.activity.SettingsActivity;
import com.coloros.favorite.util.AppUtils;
import com.coloros.favorite.util.Logger;

public class SettingSearchProvider extends SearchIndexablesProvider {
    private static final String TAG = "SettingSearchProvider";
    /**
     * Each inner array is the title path for the matching entry in INDEXABLE_RES_DATA;
     * getArrayScreenTitle joins it after an app label.
     */
    private static final int[][] INDEXABLE_SCREEN_TITLE = {{R.string.app_name}};
    private static final String[] INDEXABLE_TARGET_ACTION = {Intent.ACTION_MAIN};
    /**
     * Rank 1, the XML screen to index, the activity that hosts it, and its icon; every other array
     * must have at least as many entries as this one.
     */
    private static final SearchIndexableResource[] INDEXABLE_RES_DATA = {
            new SearchIndexableResource(
                    1,
                    R.xml.settings,
                    SettingsActivity.class.getName(),
                    R.mipmap.settings_icon)
    };

    public SettingSearchProvider() {
        Logger.debug(TAG, "<init>()");
    }

    @Override
    public boolean onCreate() {
        Logger.debug(TAG, "onCreate()");
        return true;
    }

    @Override
    public Cursor queryXmlResources(String[] projection) {
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS);
        Context context = getContext();
        String packageName = context.getPackageName();
        int length = INDEXABLE_RES_DATA.length;

        // The loop length comes from INDEXABLE_RES_DATA, and the title and action arrays are read
        // at the same index.
        for (int i = 0; i < length; i++) {
            // Values fill the cursor's columns by position, so this order must match
            // INDEXABLES_XML_RES_COLUMNS.
            Object[] values = new Object[SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS.length];
            values[0] = INDEXABLE_RES_DATA[i].rank;
            values[1] = INDEXABLE_RES_DATA[i].xmlResId;
            values[2] = this.getArrayScreenTitle(context, INDEXABLE_SCREEN_TITLE[i]);
            values[3] = INDEXABLE_RES_DATA[i].iconResId;
            values[4] = INDEXABLE_TARGET_ACTION[i];
            values[5] = packageName;
            values[6] = INDEXABLE_RES_DATA[i].className;
            cursor.addRow(values);
        }

        return cursor;
    }

    @Override
    public Cursor queryRawData(String[] projection) {
        // No raw entries are contributed; an empty cursor with the contract's columns is still
        // returned.
        return new MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS);
    }

    @Override
    public Cursor queryNonIndexableKeys(String[] projection) {
        // No keys are excluded from the index.
        return new MatrixCursor(SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS);
    }

    /**
     * Builds a semicolon-separated title path: the label of a fixed package, then each string
     * resource. For example, label "A" with titles {"B"} gives "A;B".
     */
    private String getArrayScreenTitle(Context context, int[] resIds) {
        StringBuilder builder = new StringBuilder();
        String appName = AppUtils.getAppLabel(context.getPackageManager(),
                "com.coloros.directui");
        builder.append(appName + ";");
        int length = resIds.length;

        for (int i = 0; i < length; i++) {
            int item = resIds[i];
            builder.append(context.getString(item));
            // The check leaves out a separator after the last title, so the path has no trailing
            // ';'.
            if (i != length - 1) {
                builder.append(";");
            }
        }

        return builder.toString();
    }
}
