/*
 * Takes the "article_list" entry whose "id" equals the top-level "current_id" and builds it with
 * the parent's parseCoverImage. It then sets a deep link made from that id.
 */
package cn.renberix.free.anteater.den.parser.site;

import cn.renberix.free.anteater.den.result.item.NewsItem;
import cn.renberix.free.anteater.den.parser.CoverImageItemParser;
import cn.renberix.free.anteater.den.result.item.ArticleResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentArticleParser extends CoverImageItemParser {

    @Override
    protected NewsItem createEntity(JSONObject json) throws JSONException {
        return parseCoverImage(json);
    }

    @Override
    protected ArticleResult parseCoverImage(JSONObject json) throws JSONException {
        // A missing "current_id", "article_list" or entry "id" throws JSONException, which
        // BaseParser logs before returning null.
        String current = json.getString("current_id");
        JSONArray array = json.getJSONArray("article_list");
        for (int index = 0; index < array.length(); index++) {
            JSONObject obj = array.getJSONObject(index);
            String id = obj.getString("id");
            // The first matching entry wins. With no match the method returns null, and
            // ArticleParser then returns null without a decode lookup.
            if (id.equals(current)) {
                ArticleResult article = super.parseCoverImage(obj);
                String link = String.format("zakeriphone://t=a&pk=%s&type=article", id);
                article.setDeepLink(link);
                return article;
            }
        }
        return null;
    }
}
