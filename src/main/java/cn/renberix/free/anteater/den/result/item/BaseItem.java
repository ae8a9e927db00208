package cn.renberix.free.anteater.den.result.item;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.renberix.free.anteater.den.provider.UriConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item with a title, a link to its page and the time it was saved. Its original data, stored
 * with it, is the JSON of title, url and deep_link that matches compares against.
 */
public abstract class BaseItem implements Item {

    private String title;

    private String url;

    private String deepLink;

    private long saveTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * The client's type value of this item.
     */
    protected abstract String getType();

    /**
     * An item is kept only when it leads somewhere: a url or a deep link.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(url) || !TextUtils.isEmpty(deepLink);
    }

    /**
     * Whether a stored row, given by its original data, is this same page: equal url and equal
     * deep link, absent ones counting as null.
     */
    public boolean matches(JSONObject originalData) {
        return TextUtils.equals(url, originalData.optString("url", null))
                && TextUtils.equals(deepLink, originalData.optString("deep_link", null));
    }

    @Override
    public void putValues(ContentValues values) {
        values.put(UriConstants.CLIENT_RESULT_COLUMN_TYPE, getType());
        values.put(UriConstants.CLIENT_RESULT_COLUMN_TITLE, title);
        values.put(UriConstants.CLIENT_RESULT_COLUMN_URL, url);
        values.put(UriConstants.CLIENT_RESULT_COLUMN_DEEP_LINK, deepLink);
        values.put(UriConstants.CLIENT_RESULT_COLUMN_SAVE_TIME, saveTime);
        JSONObject originalData = new JSONObject();
        try {
            // A null value leaves its key out, which matches reads back as null.
            originalData.put("title", title);
            originalData.put("url", url);
            originalData.put("deep_link", deepLink);
        } catch (JSONException e) {
            // Not thrown for string values.
        }
        values.put(UriConstants.CLIENT_RESULT_COLUMN_ORIGINAL_DATA, originalData.toString());
    }

}
