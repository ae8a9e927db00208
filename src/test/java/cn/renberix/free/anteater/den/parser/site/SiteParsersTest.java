/*
 * Looks up site parsers by name from ParseManager and feeds each one a JSON string through parse,
 * with a fixed package, channel and event. The returned item is then flattened into ContentValues
 * to check its url, title and type. Each test targets one branch: escaped titles, a link built
 * from an id, a missing current id, and a fallback URL.
 */
package cn.renberix.free.anteater.den.parser.site;

import android.content.ContentValues;

import cn.renberix.free.anteater.den.result.item.Item;
import cn.renberix.free.anteater.den.parsing.ParseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Site parsers' own branches, called as the library's provider calls them: by the parser name a
 * rule gives, then parse(package, channel, event, data).
 */
@RunWith(RobolectricTestRunner.class)
public class SiteParsersTest {

    @Test
    public void titleFromUnicodeEscapes() {
        ContentValues values = parse("BaiduSearchBoxVideoParser",
                "{\"url\":\"http://video.example.com/1\",\"title_unicode\":\"u6536u85cf\"}");
        // The title_unicode value holds u-prefixed hex codes without backslashes, and the parser
        // turns each into its character.
        assertEquals("\u6536\u85cf", values.getAsString("title"));
        assertEquals("video", values.getAsString("type"));
    }

    @Test
    public void sinaLinkBuiltFromTheIdWhenTheUrlIsEmpty() {
        ContentValues values = parse("SinaNewsParser", "{\"id\":\"12345-comos\",\"url\":\"\",\"title\":\"News\"}");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // The part of the id before the dash becomes i12345, and the date is today's, formatted
        // yyyy-MM-dd. An id with no dash, such as 678, is used whole.
        assertEquals("https://news.sina.cn/gn/" + today + "/detail-i12345.d.html?sinawapsharesource=newsapp",
                values.getAsString("url"));
        values = parse("SinaNewsParser", "{\"id\":\"678\",\"url\":\"\",\"title\":\"News\"}");
        assertEquals("https://news.sina.cn/gn/" + today + "/detail-i678.d.html?sinawapsharesource=newsapp",
                values.getAsString("url"));
    }

    @Test
    public void articleListWithoutTheCurrentIdGivesNoItem() {
        // The list has only id 1 while current_id is 2, so no article is picked and parse returns
        // null.
        assertNull(ParseManager.getInstance().getParser("ZAKERArticleParser").parse("com.example.news", "share",
                "favorite", "{\"current_id\":\"2\",\"article_list\":[{\"id\":\"1\",\"url\":\"http://a.example/1\"}]}"));
    }

    @Test
    public void sourceUrlTakenWhenTheIdIsEmpty() {
        ContentValues values = parse("SSArticleParser",
                "{\"id\":\"\",\"source_url\":\"http://news.example.com/a\",\"title\":\"A\"}");
        assertEquals("http://news.example.com/a", values.getAsString("url"));
        assertEquals("article", values.getAsString("type"));
    }

    private static ContentValues parse(String parserName, String data) {
        Item item = ParseManager.getInstance().getParser(parserName)
                .parse("com.example.news", "share", "favorite", data);
        ContentValues values = new ContentValues();
        // Throws if the parser returned null, so the test that expects no item calls the parser
        // directly.
        item.putValues(values);
        return values;
    }
}
