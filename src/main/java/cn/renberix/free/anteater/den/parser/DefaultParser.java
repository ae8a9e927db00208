/*
 * Wraps any JSON-object payload in a DefaultItem, with no validity or duplicate checks; parse just
 * returns what parseItem returns.
 */
package cn.renberix.free.anteater.den.parser;

import cn.renberix.free.anteater.den.result.item.DefaultItem;
import cn.renberix.free.anteater.den.result.item.Item;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.parsing.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultParser implements Parser {

    @Override
    public Item parse(String packageName, String channel, String event, String data) {
        return parseItem(packageName, channel, event, data);
    }

    public DefaultItem parseItem(String packageName, String channel, String event, String data) {
        DefaultItem item = null;
        try {
            item = new DefaultItem();
            // If data is not a JSON object, the exception is logged and null is returned instead
            // of an item without data.
            item.setData(new JSONObject(data));
        } catch (JSONException e) {
            Logger.warn("DefaultParser", e.getMessage(), e);
            item = null;
        }
        return item;
    }
}
