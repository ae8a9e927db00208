/*
 * Builds a MerchandiseItem from the "url", "title", "deep_link" and "cover_image" keys of a JSON
 * object and stamps it with the current time. BaseParser.parseValid then applies the validity and
 * duplicate checks. Subclasses adjust the item by overriding parseLink, which parseEntity calls.
 */
package cn.renberix.free.anteater.den.parser;

import cn.renberix.free.anteater.den.result.item.BaseItem;
import cn.renberix.free.anteater.den.result.item.MerchandiseItem;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkParser extends BaseParser {

    protected MerchandiseItem parseLink(String packageName, String channel, String event, String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        MerchandiseItem item = new MerchandiseItem();
        // An absent key leaves the field null, because of optString's null fallback.
        item.setUrl(json.optString("url", null));
        item.setTitle(json.optString("title", null));
        item.setDeepLink(json.optString("deep_link", null));
        item.setCoverImage(json.optString("cover_image", null));
        item.setSaveTime(System.currentTimeMillis());
        return item;
    }

    @Override
    protected BaseItem parseEntity(String packageName, String channel, String event, String data) throws JSONException {
        // Goes through parseLink so that subclass overrides of it take effect.
        return parseLink(packageName, channel, event, data);
    }
}
