package cn.renberix.free.anteater.den.parsing;

import cn.renberix.free.anteater.den.core.AnteaterBase;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.parser.DefaultParser;
import cn.renberix.free.anteater.den.parser.LinkParser;
import cn.renberix.free.anteater.den.parser.PlaceParser;
import cn.renberix.free.anteater.den.parser.CoverImageItemParser;
import cn.renberix.free.anteater.den.parser.ImageListItemParser;
import cn.renberix.free.anteater.den.parser.CoverItemParser;
import cn.renberix.free.anteater.den.parser.site.TitleUnicodeArticleParser;
import cn.renberix.free.anteater.den.parser.site.RichTextArticleParser;
import cn.renberix.free.anteater.den.parser.site.ComicParser;
import cn.renberix.free.anteater.den.parser.site.WatermarkParser;
import cn.renberix.free.anteater.den.parser.site.WindowListParser;
import cn.renberix.free.anteater.den.parser.site.FlipboardParser;
import cn.renberix.free.anteater.den.parser.site.SourceIdParser;
import cn.renberix.free.anteater.den.parser.site.SinaParser;
import cn.renberix.free.anteater.den.parser.site.DetailLinkParser;
import cn.renberix.free.anteater.den.parser.site.CurrentArticleParser;

import java.util.HashMap;
import java.util.Map;

public class ParseManager extends AnteaterBase {

    private static volatile ParseManager instance = null;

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
        parsers.put("ArticleParser", new CoverImageItemParser());
        parsers.put("ImageParser", new ImageListItemParser());
        parsers.put("VideoParser", new CoverItemParser());
        parsers.put("MerchandiseParser", new LinkParser());
        parsers.put("TakeawayParser", new PlaceParser());
        parsers.put("SinaNewsParser", new SinaParser());
        parsers.put("FlipboardParser", new FlipboardParser());
        parsers.put("SSArticleParser", new SourceIdParser());
        parsers.put("BaiduVideoParser", new ComicParser());
        parsers.put("TmallMerchandiseParser", new DetailLinkParser());
        parsers.put("BaiduSearchBoxVideoParser", new TitleUnicodeArticleParser());
        parsers.put("BaiduWaimaiParser", new WatermarkParser());
        parsers.put("ZAKERArticleParser", new CurrentArticleParser());
        parsers.put("BaiduTiebaArticleParser", new RichTextArticleParser());
        parsers.put("OppoBrowserArticleParser", new WindowListParser());
    }
}
