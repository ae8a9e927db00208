/*
 * Connects the app to the AnteaterDen library singleton. onStart initialises the library with the
 * stored context, and turns on its logging when the app's debug logging is on. onSetClientParams
 * describes this app's result provider to the library: its authority and path, the column names
 * from ResultColumn, the type values from ItemType, and the cache directory for images.
 * enableNetwork turns on the library's networking. Every call goes to the same shared library
 * instance, so onStart should run before the other calls.
 */
package com.coloros.favorite.engine;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import cn.renberix.free.anteater.den.AnteaterDen;
import cn.renberix.free.anteater.den.ClientParams;

import com.coloros.favorite.database.ItemType;
import com.coloros.favorite.database.ResultColumn;
import com.coloros.favorite.util.Logger;

/**
 * Two authorities are in play. getResultUri reports the library's provider, while
 * onSetClientParams gives the library this app's provider. Changing one does not change the
 * other.
 */
public class TeddyEngine extends BaseEngine {
    /**
     * A content URI built once. Its path is "result", the same path given to the library in
     * onSetClientParams.
     */
    private static final Uri RESULT_URI = new Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority("cn.renberix.free.anteater.den.provider")
            .path("result")
            .build();

    public TeddyEngine(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        // The library is initialised before its log flag is set.
        AnteaterDen.getInstance().init(getContext());
        Logger.debug(tag, "onStart()");
        // Library logging is only ever turned on here, never turned off.
        if (Logger.isDebugEnabled()) {
            AnteaterDen.getInstance().setLogEnabled(true);
        }
    }

    @Override
    protected void onSetClientParams() {
        // 1. result uri
        final ClientParams.ResultUriParams resultUriParams = new ClientParams.ResultUriParams();
        resultUriParams.setAuthorities("com.coloros.favorite.result.provider");
        resultUriParams.setPath("result");

        // 2. columns
        resultUriParams.setColumnPackageName(ResultColumn.PACKAGE_NAME.getColumnName());
        resultUriParams.setColumnVersion(ResultColumn.VERSION.getColumnName());
        resultUriParams.setColumnType(ResultColumn.TYPE.getColumnName());
        resultUriParams.setColumnTitle(ResultColumn.TITLE.getColumnName());
        resultUriParams.setColumnUrl(ResultColumn.URL.getColumnName());
        resultUriParams.setColumnCoverImage(ResultColumn.COVER_IMAGE.getColumnName());
        resultUriParams.setColumnSaveTime(ResultColumn.SAVE_TIME.getColumnName());
        resultUriParams.setColumnHtml(ResultColumn.HTML.getColumnName());
        resultUriParams.setColumnDeepLink(ResultColumn.DEEP_LINK.getColumnName());
        resultUriParams.setColumnAddress(ResultColumn.ADDRESS.getColumnName());
        resultUriParams.setColumnPhone(ResultColumn.PHONE.getColumnName());
        resultUriParams.setColumnOriginalData(ResultColumn.ORIGINAL_DATA.getColumnName());

        // 3. item type
        resultUriParams.setTypeArticle(ItemType.ARTICLE.getValue());
        resultUriParams.setTypeImage(ItemType.IMAGE.getValue());
        resultUriParams.setTypeVideo(ItemType.VIDEO.getValue());
        resultUriParams.setTypeMerchandise(ItemType.MERCHANDISE.getValue());
        resultUriParams.setTypeTakeaway(ItemType.TAKEAWAY.getValue());

        // 4. client params
        final ClientParams params = new ClientParams();
        params.setResultUriParams(resultUriParams);
        // The app's own cache directory is given to the library for cached images.
        params.setImageCacheFolderPath(getContext().getCacheDir().getAbsolutePath());

        // 5. set client params to engine
        Logger.debug(tag, "onSetClientParams() : setClientParams Authorities=" + resultUriParams.getAuthorities());
        // The library receives the whole parameter set in this one call, so it only sees changes
        // made above this line.
        AnteaterDen.getInstance().setClientParams(params);
    }

    @Override
    public Uri getResultUri() {
        return RESULT_URI;
    }

    @Override
    public void enableNetwork() {
        // Both arguments are true.
        AnteaterDen.getInstance().setNetworkEnabled(true, true);
    }

    @Override
    public String getSimpleName() {
        return "EngineTeddy";
    }
}
