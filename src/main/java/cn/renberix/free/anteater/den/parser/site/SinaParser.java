/*
 * Sets the URL of the article from the parent's parseCoverImage. A non-empty "url" is used as it
 * is. Otherwise a news.sina.cn detail link is built from the id and the current date.
 * ArticleParser then uses this URL for its decode lookup.
 */
package cn.renberix.free.anteater.den.parser.site;

import cn.renberix.free.anteater.den.result.item.NewsItem;
import cn.renberix.free.anteater.den.parser.CoverImageItemParser;
import cn.renberix.free.anteater.den.result.item.ArticleResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaParser extends CoverImageItemParser {

    @Override
    protected NewsItem createEntity(JSONObject json) throws JSONException {
        return parseCoverImage(json);
    }

    @Override
    protected ArticleResult parseCoverImage(JSONObject json) throws JSONException {
        ArticleResult article = super.parseCoverImage(json);
        // Both "id" and "url" must be present; if either is missing, getString throws
        // JSONException and BaseParser drops the item.
        String id = json.getString("id");
        String url = json.getString("url");
        // A non-empty url wins. Otherwise the link uses the id text before the first '-' and
        // today's local date. For example, "12345-x" gives ".../detail-i12345.d.html...". An id
        // without '-' is used whole.
        if (url != null && url.length() > 0) {
            article.setUrl(url);
        } else {
            if (id != null) {
                int position = id.indexOf('-');
                String sinaId = position < 0 ? id : id.substring(0, position);
                // The date is taken when parsing runs, in the default time zone, not from the
                // article's own time.
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                String realUrl = String.format("https://news.sina.cn/gn/%s/detail-i%s.d.html?sinawapsharesource=newsapp", date, sinaId);
                article.setUrl(realUrl);
            }
        }
        return article;
    }
}
