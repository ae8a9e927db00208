/*
 * Turns a JSON string into a news-style entity. parseEntity hands off to parseArticle, which
 * parses the text and asks the subclass's createEntity for the entity, stopping with null if it
 * gets none. It then asks the shared DecodeManager for decode data, keyed on the package name, the
 * entity's URL and the id from readId. When a result comes back, it is stored on the entity and
 * handed to fillDefaults. fillFields copies the common fields and is there for subclasses to call.
 */
package cn.renberix.free.anteater.den.parser;

import cn.renberix.free.anteater.den.result.item.BaseItem;
import cn.renberix.free.anteater.den.result.item.NewsItem;
import cn.renberix.free.anteater.den.decode.DecodeManager;
import cn.renberix.free.anteater.den.decode.DecodeResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for news-style parsers. Subclasses build the entity from the JSON, and fillDefaults may
 * add decode data to it.
 */
public abstract class ArticleParser<T extends NewsItem> extends BaseParser {

    /**
     * Subclasses may override this to choose the id sent to the decode lookup; a missing "id" key
     * gives null.
     */
    protected String readId(JSONObject json) {
        return json.optString("id", null);
    }

    protected abstract void fillDefaults(final T article, DecodeResult decodeResult);

    protected void fillFields(T article, JSONObject json) throws JSONException {
        article.setTitle(json.optString("title", null));
        article.setUrl(json.optString("url", null));
        article.setSource(json.optString("source", null));
        article.setDeepLink(json.optString("deep_link", null));
        // A "time" key in epoch milliseconds wins over "time_text" and is formatted in the default
        // locale and time zone; if "time" cannot be read as a number, getLong throws
        // JSONException.
        if (json.has("time")) {
            long time = json.getLong("time");
            String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(new Date(time));
            article.setTimeText(timeText);
        } else {
            article.setTimeText(json.optString("time_text", null));
        }
        // The save time is the moment of parsing, not the article's own time.
        article.setSaveTime(System.currentTimeMillis());
    }

    protected T parseArticle(String packageName, String channel, String event, String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        T article = createEntity(json);
        if (article == null) {
            return null;
        }
        // This runs after createEntity, so the lookup sees the URL the subclass set. fillDefaults
        // runs only when decode returns a result.
        DecodeResult decodeResult = DecodeManager.getInstance().decode(packageName, article.getUrl(), readId(json));
        if (decodeResult != null) {
            article.setDecodeResult(decodeResult);
            fillDefaults(article, decodeResult);
        }
        return article;
    }

    /**
     * Returning null makes parseArticle return null before any decode lookup.
     */
    protected abstract T createEntity(JSONObject json) throws JSONException;

    @Override
    protected BaseItem parseEntity(String packageName, String channel, String event, String data) throws JSONException {
        // Routes through parseArticle so the decode step runs for every subclass.
        return parseArticle(packageName, channel, event, data);
    }
}
