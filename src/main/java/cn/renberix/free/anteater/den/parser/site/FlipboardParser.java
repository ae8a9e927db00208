/*
 * Replaces the URL set by the parent's parseCoverImage with a flipboard.cn article address that
 * carries the URL-encoded "source_url".
 */
package cn.renberix.free.anteater.den.parser.site;

import cn.renberix.free.anteater.den.result.item.NewsItem;
import cn.renberix.free.anteater.den.parser.CoverImageItemParser;
import cn.renberix.free.anteater.den.result.item.ArticleResult;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FlipboardParser extends CoverImageItemParser {

    @Override
    protected NewsItem createEntity(JSONObject json) throws JSONException {
        return parseCoverImage(json);
    }

    @Override
    protected ArticleResult parseCoverImage(JSONObject json) throws JSONException {
        ArticleResult article = super.parseCoverImage(json);
        // A missing "source_url" makes getString throw JSONException, and BaseParser then drops
        // the item.
        String source = json.getString("source_url");
        if (source != null) {
            try {
                // URLEncoder uses form encoding, so "x y/z" becomes "x+y%2Fz". If encoding throws,
                // the exception is swallowed and the parent's URL stays.
                article.setUrl("https://www.flipboard.cn/articles/" + URLEncoder.encode(source, "UTF-8"));
            }catch (Exception e) {

            }
        }
        return article;
    }
}
