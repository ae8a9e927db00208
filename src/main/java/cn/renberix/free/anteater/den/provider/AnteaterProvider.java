package cn.renberix.free.anteater.den.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import cn.renberix.free.anteater.den.content.ContentManager;
import cn.renberix.free.anteater.den.result.item.Item;
import cn.renberix.free.anteater.den.rule.ParseRule;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.parsing.ParseManager;
import cn.renberix.free.anteater.den.parsing.Parser;

/**
 * The library's entry for content another app shares. An insert on "result" with package_name,
 * channel, event and data parses the data with the parser the package's parse rule names and
 * stores a valid, new item in the client's result provider. A query on "rule" lists the parse
 * rules. It keeps no results of its own, so a delete on "result" deletes nothing.
 */
public class AnteaterProvider extends ContentProvider {

    private static final String TAG = "AnteaterProvider";

    private static final int CODE_RESULT = 1;
    private static final int CODE_RULE = 2;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        matcher.addURI(UriConstants.AUTHORITY, UriConstants.PATH_RESULT, CODE_RESULT);
        matcher.addURI(UriConstants.AUTHORITY, UriConstants.PATH_RULE, CODE_RULE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        if (matcher.match(uri) != CODE_RULE) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{UriConstants.RULE_COLUMN_PACKAGE_NAME,
                UriConstants.RULE_COLUMN_PARSER, UriConstants.RULE_COLUMN_DATA,
                UriConstants.RULE_COLUMN_SAVE_TIME});
        for (ParseRule rule : ContentManager.getInstance().getRuleResources().getRules()) {
            cursor.addRow(new Object[]{rule.getRuleKey(), rule.getParserName(), rule.getData(),
                    rule.time()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (matcher.match(uri) != CODE_RESULT) {
            return null;
        }
        String packageName = values.getAsString(UriConstants.RESULT_COLUMN_PACKAGE_NAME);
        String channel = values.getAsString(UriConstants.RESULT_COLUMN_CHANNEL);
        String event = values.getAsString(UriConstants.RESULT_COLUMN_EVENT);
        String data = values.getAsString(UriConstants.RESULT_COLUMN_DATA);
        Logger.info(TAG, "insert() package = " + packageName);

        // A package without a rule, or a rule naming no parser, gets DefaultParser from getParser.
        ParseRule rule = ContentManager.getInstance().getRuleResources().getRule(packageName);
        String parserName = rule == null ? null : rule.getParserName();
        Parser parser = ParseManager.getInstance().getParser(parserName);

        Item item = parser.parse(packageName, channel, event, data);
        if (item == null) {
            Logger.info(TAG, "insert() Not saved: invalid or already stored");
            return null;
        }
        return ContentManager.getInstance().saveItem(packageName, item);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
