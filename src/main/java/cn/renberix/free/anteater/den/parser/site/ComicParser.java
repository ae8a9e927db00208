/*
 * Takes the item built by the parent's parseCoverItem and rewrites "donghuapian" to "comic" in its
 * URL. createEntity goes through this override, so ArticleParser sees the rewritten URL in its
 * decode lookup.
 */
package cn.renberix.free.anteater.den.parser.site;

import cn.renberix.free.anteater.den.result.item.NewsItem;
import cn.renberix.free.anteater.den.parser.CoverItemParser;
import cn.renberix.free.anteater.den.result.item.VideoResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ComicParser extends CoverItemParser {

    @Override
    protected NewsItem createEntity(JSONObject json) throws JSONException {
        return parseCoverItem(json);
    }

    @Override
    protected VideoResult parseCoverItem(JSONObject json) throws JSONException {
        VideoResult video = super.parseCoverItem(json);
        String url = video.getUrl();
        // String.replace swaps every occurrence, not just the first.
        url = url.replace("donghuapian", "comic");
        video.setUrl(url);
        return video;
    }
}
