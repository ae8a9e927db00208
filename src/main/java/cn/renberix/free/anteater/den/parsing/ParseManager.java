package cn.renberix.free.anteater.den.parsing;

import cn.renberix.free.anteater.den.sync2.AnteaterBase;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.parser.DefaultParser;
import cn.renberix.free.anteater.den.parsing.parser.MerchandiseParser;
import cn.renberix.free.anteater.den.parsing.parser.TakeawayParser;
import cn.renberix.free.anteater.den.parser.ArticleParser;
import cn.renberix.free.anteater.den.parsing.parser.content.ImageParser;
import cn.renberix.free.anteater.den.parsing.parser.content.VideoParser;
import cn.renberix.free.anteater.den.parsing.parser.site.BaiduSearchBoxVideoParser;
import cn.renberix.free.anteater.den.parsing.parser.site.BaiduTiebaArticleParser;
import cn.renberix.free.anteater.den.parsing.parser.site.BaiduVideoParser;
import cn.renberix.free.anteater.den.parsing.parser.site.BaiduWaimaiParser;
import cn.renberix.free.anteater.den.parsing.parser.site.BrowserArticleParser;
import cn.renberix.free.anteater.den.parser.site.FlipboardParser;
import cn.renberix.free.anteater.den.parsing.parser.site.SSArticleParser;
import cn.renberix.free.anteater.den.parsing.parser.site.SinaNewsParser;
import cn.renberix.free.anteater.den.parsing.parser.site.TmallMerchandiseParser;
import cn.renberix.free.anteater.den.parsing.parser.site.ZAKERArticleParser;

import java.util.HashMap;
import java.util.Map;

public class ParseManager extends AnteaterBase {

    private static ParseManager instance = null;

    private Map<String, Parser> parsers;

    private ParseManager() {
    }

    public static ParseManager getInstance() {
        if (instance == null) {
            synchronized (ParseManager.class) {
                if (instance == null) {
                    instance = new ParseManager();
                }
            }
        }
        return instance;
    }

    public Parser getParser(String name) {
        if (parsers.containsKey(name)) {
            return parsers.get(name);
        } else {
            Logger.warn("ParseManager", "Unknown parser " + name);
            Logger.warn("ParseManager", "User DefaultParser instead");
            return parsers.get("DefaultParser");
        }
    }

    public void registerParsers() {
        parsers = new HashMap<>();

        parsers.put("DefaultParser", new DefaultParser());
        parsers.put("ArticleParser", new ArticleParser());
        parsers.put("ImageParser", new ImageParser());
        parsers.put("VideoParser", new VideoParser());
        parsers.put("MerchandiseParser", new MerchandiseParser());
        parsers.put("TakeawayParser", new TakeawayParser());
        parsers.put("SinaNewsParser", new SinaNewsParser());
        parsers.put("FlipboardParser", new FlipboardParser());
        parsers.put("SSArticleParser", new SSArticleParser());
        parsers.put("BaiduVideoParser", new BaiduVideoParser());
        parsers.put("TmallMerchandiseParser", new TmallMerchandiseParser());
        parsers.put("BaiduSearchBoxVideoParser", new BaiduSearchBoxVideoParser());
        parsers.put("BaiduWaimaiParser", new BaiduWaimaiParser());
        parsers.put("ZAKERArticleParser", new ZAKERArticleParser());
        parsers.put("BaiduTiebaArticleParser", new BaiduTiebaArticleParser());
        parsers.put("OppoBrowserArticleParser", new BrowserArticleParser());
    }
}
