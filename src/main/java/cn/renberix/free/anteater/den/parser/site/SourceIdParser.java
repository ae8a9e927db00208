/*
 * Keeps the article from the parent's parseCoverImage as it is, except that an empty "id" makes
 * "source_url" its URL.
 */
package cn.renberix.free.anteater.den.parser.site;

import android.text.TextUtils;

import cn.renberix.free.anteater.den.result.item.NewsItem;
import cn.renberix.free.anteater.den.parser.CoverImageItemParser;
import cn.renberix.free.anteater.den.result.item.ArticleResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SourceIdParser extends CoverImageItemParser {

    @Override
    protected String readId(JSONObject json) {
        return json.optString("id", null);
    }

    @Override
    protected NewsItem createEntity(JSONObject json) throws JSONException {
        return parseCoverImage(json);
    }

    @Override
    protected ArticleResult parseCoverImage(JSONObject json) throws JSONException {
        ArticleResult article = super.parseCoverImage(json);
        // "id" must be present, or getString throws. Only an empty value switches to "source_url",
        // which then must be present too.
        String id = json.getString("id");
        if (TextUtils.isEmpty(id)) {
            String url = json.getString("source_url");
            article.setUrl(url);
        }
        return article;
    }
}
