/*
 * Overwrites the title, URL and cover image of the parent's article with those of the first
 * "window_list" entry that has both "title" and "url".
 */
package cn.renberix.free.anteater.den.parser.site;

import cn.renberix.free.anteater.den.result.item.NewsItem;
import cn.renberix.free.anteater.den.parser.CoverImageItemParser;
import cn.renberix.free.anteater.den.result.item.ArticleResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WindowListParser extends CoverImageItemParser {

    @Override
    protected NewsItem createEntity(JSONObject json) throws JSONException {
        return parseCoverImage(json);
    }

    @Override
    protected ArticleResult parseCoverImage(JSONObject json) throws JSONException {
        ArticleResult article = super.parseCoverImage(json);
        // A missing "window_list" throws JSONException. If no entry qualifies, the parent's values
        // stay.
        JSONArray array = json.getJSONArray("window_list");
        for (int index = 0; index < array.length(); index++) {
            JSONObject window = array.getJSONObject(index);
            if (window.has("title") && window.has("url")) {
                String title = window.optString("title");
                String url = window.optString("url");
                // optString without a fallback gives "" when "cover_image" is absent, so the
                // parent's cover is cleared rather than kept.
                String cover = window.optString("cover_image");
                article.setTitle(title);
                article.setUrl(url);
                article.setCoverImage(cover);
                break;
            }
        }
        return article;
    }
}
