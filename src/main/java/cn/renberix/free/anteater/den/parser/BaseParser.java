/*
 * Parses an entity and rejects it if it is invalid or already stored. parse delegates to
 * parseValid, which calls the subclass's parseEntity. It returns null when the entity is null,
 * fails isValid or matches a stored result, and JSON errors are logged and also give null. The
 * duplicate check queries the client's content provider for the stored original-data strings of
 * the same package and compares each with entity.matches. The ContentResolver is taken from the
 * app context when the parser is constructed, so AppContextHolder must already hold a context by
 * then.
 */
package cn.renberix.free.anteater.den.parser;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import cn.renberix.free.anteater.den.result.item.BaseItem;
import cn.renberix.free.anteater.den.result.item.Item;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.parsing.Parser;
import cn.renberix.free.anteater.den.provider.UriConstants;
import cn.renberix.free.anteater.den.core.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T extends BaseItem> implements Parser {

    private ContentResolver resolver = AppContextHolder.getInstance().getContext().getContentResolver();
    // Built at each query: the parsers are created in AnteaterDen.init, before the client's
    // authority and path are set.
    private Uri resultUri() {
        return new Uri.Builder().scheme("content").authority(UriConstants.CLIENT_AUTHORITY)
                .path(UriConstants.CLIENT_PATH_RESULT).build();
    }

    // Checks whether a stored result of the same package already matches the entity.
    private boolean isDuplicate(String packageName, String channel, String event, T entity) {
        // Only the package name filters the rows; channel and event are passed in but not used in
        // the query.
        Cursor cursor = resolver.query(resultUri(), new String[]{UriConstants.CLIENT_RESULT_COLUMN_ORIGINAL_DATA},
                UriConstants.CLIENT_RESULT_COLUMN_PACKAGE_NAME + "=?",
                new String[]{packageName}, null);
        // A null cursor counts as "no duplicate".
        if (cursor != null) {
            boolean isMatch = false;
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex(UriConstants.CLIENT_RESULT_COLUMN_ORIGINAL_DATA));
                // A row whose stored data is not valid JSON is logged and skipped, and the scan
                // goes on with the next row.
                try {
                    isMatch = entity.matches(new JSONObject(data));
                    // Stops at the first matching row; if none match, isMatch ends false.
                    if (isMatch) {
                        break;
                    }
                } catch (JSONException e) {
                    Logger.warn(getClass().getSimpleName(), e.getMessage(), e);
                }
            }
            cursor.close();
            return isMatch;
        }
        return false;
    }

    protected abstract T parseEntity(String packageName, String channel, String event, String data) throws JSONException;

    public T parseValid(String packageName, String channel, String event, String data) {
        try {
            T entity = parseEntity(packageName, channel, event, data);
            // The short-circuit order keeps a null entity away from isValid and runs the
            // content-provider query only for valid entities.
            if (entity == null || !entity.isValid() || isDuplicate(packageName, channel, event, entity)) {
                return null;
            } else {
                return entity;
            }
        } catch (JSONException e) {
            Logger.warn(getClass().getSimpleName(), e.getMessage(), e);
            return null;
        }
    }

    @Override
    public Item parse(String packageName, String channel, String event, String data) {
        return parseValid(packageName, channel, event, data);
    }
}
