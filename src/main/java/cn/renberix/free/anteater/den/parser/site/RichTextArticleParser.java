/*
 * Builds the article with the parent's parseCoverImage. Its cover image is then replaced by the
 * "url" of the first "rich_text_list" entry that has one.
 */
package cn.renberix.free.anteater.den.parser.site;

import cn.renberix.free.anteater.den.result.item.NewsItem;
import cn.renberix.free.anteater.den.parser.CoverImageItemParser;
import cn.renberix.free.anteater.den.result.item.ArticleResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RichTextArticleParser extends CoverImageItemParser {

    @Override
    protected NewsItem createEntity(JSONObject json) throws JSONException {
        return parseCoverImage(json);
    }

    @Override
    protected ArticleResult parseCoverImage(JSONObject json) throws JSONException {
        ArticleResult article = super.parseCoverImage(json);
        // A missing "rich_text_list" throws JSONException. If no entry carries "url", the parent's
        // cover image is kept.
        JSONArray array = json.getJSONArray("rich_text_list");
        for (int index = 0; index < array.length(); index++) {
            JSONObject content = array.getJSONObject(index);
            if (content.has("url")) {
                article.setCoverImage(content.getString("url"));
                // Only the first entry that carries an image counts.
                break;
            }
        }
        return article;
    }
}
