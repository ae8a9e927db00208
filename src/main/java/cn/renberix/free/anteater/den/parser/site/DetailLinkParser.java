/*
 * Prefixes "https:" to URLs that start with "//detail" on the items LinkParser builds; any other
 * URL is left as it is.
 */
package cn.renberix.free.anteater.den.parser.site;

import cn.renberix.free.anteater.den.result.item.BaseItem;
import cn.renberix.free.anteater.den.result.item.MerchandiseItem;
import cn.renberix.free.anteater.den.parser.LinkParser;

import org.json.JSONException;

public class DetailLinkParser extends LinkParser {

    @Override
    protected MerchandiseItem parseLink(String packageName, String channel, String event, String data) throws JSONException {
        MerchandiseItem link = super.parseLink(packageName, channel, event, data);
        if (link.getUrl() != null && link.getUrl().startsWith("//detail")) {
            link.setUrl("https:" + link.getUrl());
        }
        return link;
    }

    @Override
    protected BaseItem parseEntity(String packageName, String channel, String event, String data) throws JSONException {
        return parseLink(packageName, channel, event, data);
    }
}
