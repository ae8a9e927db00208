package cn.renberix.free.anteater.den.result.item;

import android.content.ContentValues;

import cn.renberix.free.anteater.den.provider.UriConstants;

import org.json.JSONObject;

/**
 * The shared data as it came, for a package without a parser of its own. It is stored as an
 * article with whatever title, url, deep_link and cover_image the data has, and the data itself
 * as the original data.
 */
public class DefaultItem implements Item {

    private JSONObject data;

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public void putValues(ContentValues values) {
        values.put(UriConstants.CLIENT_RESULT_COLUMN_TYPE, UriConstants.CLIENT_RESULT_TYPE_ARTICLE);
        values.put(UriConstants.CLIENT_RESULT_COLUMN_TITLE, data.optString("title", null));
        values.put(UriConstants.CLIENT_RESULT_COLUMN_URL, data.optString("url", null));
        values.put(UriConstants.CLIENT_RESULT_COLUMN_DEEP_LINK, data.optString("deep_link", null));
        values.put(UriConstants.CLIENT_RESULT_COLUMN_COVER_IMAGE, data.optString("cover_image", null));
        values.put(UriConstants.CLIENT_RESULT_COLUMN_SAVE_TIME, System.currentTimeMillis());
        values.put(UriConstants.CLIENT_RESULT_COLUMN_ORIGINAL_DATA, data.toString());
    }

}
