/*
 * Builds a TakeawayItem from the "url", "title", "deep_link", "cover_image", "address" and "phone"
 * keys of a JSON object and stamps it with the current time. BaseParser.parseValid then applies
 * the validity and duplicate checks. Subclasses adjust the result by overriding parsePlace, which
 * parseEntity calls.
 */
package cn.renberix.free.anteater.den.parser;

import cn.renberix.free.anteater.den.result.item.BaseItem;
import cn.renberix.free.anteater.den.result.item.TakeawayItem;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceParser extends BaseParser {

    protected TakeawayItem parsePlace(String packageName, String channel, String event, String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        TakeawayItem item = new TakeawayItem();
        // Each absent key maps to null through optString's fallback.
        item.setUrl(json.optString("url", null));
        item.setTitle(json.optString("title", null));
        item.setDeepLink(json.optString("deep_link", null));
        item.setCoverImage(json.optString("cover_image", null));
        item.setAddress(json.optString("address", null));
        item.setPhone(json.optString("phone", null));
        item.setSaveTime(System.currentTimeMillis());
        return item;
    }

    @Override
    protected BaseItem parseEntity(String packageName, String channel, String event, String data) throws JSONException {
        return parsePlace(packageName, channel, event, data);
    }
}
