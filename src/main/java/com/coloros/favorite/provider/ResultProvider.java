/*
 * Content provider for the "result" table that hands all database work to a ProviderDelegate,
 * registering itself as both its result callback and its insert hook. Before forwarding, every
 * operation except getType runs a calling-UID check, and the check differs by operation. As the
 * hook, it rejects inserts with no content, fills in the package label, a default title and a
 * default for the original data, and mirrors deletes to the URI returned by EngineManager.
 * Successful inserts are passed to MessageManager.
 */
package com.coloros.favorite.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;

import com.coloros.favorite.R;
import com.coloros.favorite.database.DatabaseManager;
import com.coloros.favorite.database.ResultColumn;
import com.coloros.favorite.engine.EngineManager;
import com.coloros.favorite.handler.MessageManager;
import com.coloros.favorite.util.AppUtils;
import com.coloros.favorite.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Result provider.
 *
 */
public class ResultProvider extends ContentProvider
        implements ProviderDelegate.ResultCallback, ProviderDelegate.InsertCallback {

    private static final String TAG = "ResultProvider";

    private static final String NEW_PACKAGE_NAME = "com.coloros.favorite.app";

    private ProviderDelegate mProviderDelegate = null;

    public ResultProvider() {
        Logger.d(TAG, "<init>()");
    }

    @Override
    public boolean onCreate() {
        mProviderDelegate = new ProviderDelegate(
            getContext(),
            this,
            this,
            ResultUris.AUTHORITY,
            ResultUris.PATH,
            "result",
            TAG);
        // Returns the delegate's setDatabase result, which is always true.
        return mProviderDelegate.setDatabase(DatabaseManager.getInstance().getResultHelper());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Query passes the caller's packages to enforceTrustedCaller for every UID, with no
        // comparison against this process.
        enforceSpecialCallingUid("query()");
        return mProviderDelegate.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return mProviderDelegate.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        enforceClientCallingUid("insert()", values);
        return mProviderDelegate.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Calls from this process's own UID go to enforceTrustedCaller; any other UID goes to
        // enforceUntrustedCaller.
        enforceSelfCallingUid("delete()");
        return mProviderDelegate.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        enforceClientCallingUid("update()", values);
        return mProviderDelegate.update(uri, values, selection, selectionArgs);
    }

    @Override
    public void onInsertSuccess(ContentValues values, long id, Uri uri) {
        Logger.d(TAG, "onInsertSuccess : id=" + id + ", uri=" + uri);
        MessageManager.getInstance().notifyFavoriteSuccess(getContext(), values, id);
    }

    @Override
    public void onInsertFailed(String error) {
        Logger.e(TAG, "onInsertFailed : " + error);
    }

    @Override
    public String checkInsert(ContentValues values) {
        // Checks title, URL, deep link and HTML in that order; the first non-empty one lets the
        // insert proceed. If all four are empty, "No content" makes the delegate skip the write
        // and call onInsertFailed.
        String result = null;
        if (!AppUtils.isEmpty(values.getAsString(ResultColumn.TITLE.getColumnName()))) {
            Logger.i(TAG, "checkInsert : has title");
        } else if (!AppUtils.isEmpty(values.getAsString(ResultColumn.URL.getColumnName()))) {
            Logger.i(TAG, "checkInsert : has url");
        } else if (!AppUtils.isEmpty(values.getAsString(ResultColumn.DEEP_LINK.getColumnName()))) {
            Logger.i(TAG, "checkInsert : has link");
        } else if (!AppUtils.isEmpty(values.getAsString(ResultColumn.HTML.getColumnName()))) {
            Logger.i(TAG, "checkInsert : has html");
        } else {
            result = "No content";
        }
        return result;
    }

    @Override
    public void onInsert(ContentValues values) {
        String packageName = values.getAsString(ResultColumn.PACKAGE_NAME.getColumnName());
        // The label is looked up from the incoming package name, before that name is possibly
        // rewritten below.
        String packageLabel = AppUtils.getAppLabel(getContext().getPackageManager(), packageName);

        if (values.getAsString(ResultColumn.ORIGINAL_DATA.getColumnName()) == null) {
            // A missing original-data value is stored as an empty string.
            values.put(ResultColumn.ORIGINAL_DATA.getColumnName(), "");
        }
        values.put(ResultColumn.PACKAGE_LABEL.getColumnName(), packageLabel);

        // 没有标题时用来源应用名生成标题
        if (AppUtils.isEmpty(values.getAsString(ResultColumn.TITLE.getColumnName()))) {
            // With no title, favorite_source is formatted with the package label to form one.
            String title = getContext().getString(R.string.favorite_source, packageLabel);
            values.put(ResultColumn.TITLE.getColumnName(), title);
        }
        // Rows saved under this app's own package name are stored under NEW_PACKAGE_NAME instead.
        if (getContext().getPackageName().equals(packageName)) {
            values.put(ResultColumn.PACKAGE_NAME.getColumnName(), NEW_PACKAGE_NAME);
        }
    }

    @Override
    public void onDelete(String selection, String[] selectionArgs) {
        // Inner delete through the content resolver on the result uri.
        Uri resultUri = EngineManager.getInstance().getResultUri();
        // Runs before the local delete, under the delegate's lock. It is skipped when the engine
        // returns no URI.
        if (resultUri != null) {
            getContext().getContentResolver().delete(resultUri, selection, selectionArgs);
        }
    }

    private void enforceSpecialCallingUid(String operation) {
        int callingPid = Binder.getCallingPid();
        int callingUid = Binder.getCallingUid();
        List<String> packageNames = AppUtils.getPackagesForUid(getContext(), callingUid);
        AppUtils.enforceTrustedCaller(operation, callingUid, callingPid, packageNames, TAG);
    }

    private void enforceSelfCallingUid(String operation) {
        int callingPid = Binder.getCallingPid();
        int callingUid = Binder.getCallingUid();
        List<String> packageNames = AppUtils.getPackagesForUid(getContext(), callingUid);
        if (callingUid != android.os.Process.myUid()) {
            AppUtils.enforceUntrustedCaller(operation, callingUid, callingPid, packageNames);
        } else {
            AppUtils.enforceTrustedCaller(operation, callingUid, callingPid, packageNames, TAG);
        }
    }

    /**
     * Builds the list of accepted names: a fixed package, this app's package and, if present, the
     * package named in the values. If the calling UID owns any of them, the check goes to
     * enforceTrustedCaller; for example, values naming package "x" from a caller whose UID owns
     * "x" take that path. Otherwise it goes to enforceUntrustedCaller.
     */
    private void enforceClientCallingUid(String operation, ContentValues values) {
        int callingPid = Binder.getCallingPid();
        int callingUid = Binder.getCallingUid();
        List<String> callingUidPackageNames = AppUtils.getPackagesForUid(getContext(), callingUid);

        List<String> packageNames = new ArrayList<>();
        packageNames.add("com.coloros.directui");
        packageNames.add(getContext().getPackageName());
        String packageName = values.getAsString(ResultColumn.PACKAGE_NAME.getColumnName());
        if (packageName != null) {
            packageNames.add(packageName);
        }
        for (String pkg : packageNames) {
            if (callingUidPackageNames.contains(pkg)) {
                AppUtils.enforceTrustedCaller(operation, callingUid, callingPid, callingUidPackageNames, TAG);
                return;
            }
        }
        AppUtils.enforceUntrustedCaller(operation, callingUid, callingPid, callingUidPackageNames);
    }
}
