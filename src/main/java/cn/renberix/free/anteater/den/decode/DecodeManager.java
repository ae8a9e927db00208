package cn.renberix.free.anteater.den.decode;

import android.text.TextUtils;

import cn.renberix.free.anteater.den.core.AnteaterBase;
import cn.renberix.free.anteater.den.decode.js.ArticleContent;
import cn.renberix.free.anteater.den.decode.js.JsBridge;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.network.NetworkManager;
import cn.renberix.free.anteater.den.remote.HtmlTemplateResources;
import cn.renberix.free.anteater.den.remote.JavascriptRuleResources;

import org.json.JSONObject;

/**
 * Content decode manager. Provide interface to decode obtained web content,
 * return a structured ArticleContent object.
 */
public class DecodeManager extends AnteaterBase {

    private static DecodeManager instance = null;

    private JavascriptRuleResources decodeResultStore;

    private HtmlTemplateResources configStore;

    private DecodeManager() {
        // Nothing to do.
    }

    /**
     * @return singleton object of DecodeManager.
     */
    public static DecodeManager getInstance() {
        if (instance == null) {
            synchronized (DecodeManager.class) {
                if (instance == null) {
                    instance = new DecodeManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param source source name.
     * @return if the source is supported to extract.
     */
    private boolean isSupported(String source) {
        return decodeResultStore.getRule(source) != null;
    }

    /**
     * Extract content for the source from specified HTML content. If failed or source not
     * supported, return null.
     */
    public DecodeResult decode2(String url, String html, String deepLink) {
        ArticleContent result = null;
        try {
            NetworkManager.getInstance().clearCookies();
            if (html != null && isSupported(url)) {
                if (deepLink == null) {
                    deepLink = "";
                }
                String commonRule = decodeResultStore.getCommonRule().getScript();
                String sourceRule = decodeResultStore.getRule(url).getScript();
                String decodeExpr = "decode(" + JSONObject.quote(html) + ", " + JSONObject.quote(url)
                        + ", " + JSONObject.quote(deepLink) + ")";
                String jsResult = JsBridge.getInstance().evaluate(commonRule, sourceRule, decodeExpr);
                Logger.info("DecodeManager", "Decode JS result = " + jsResult);
                if (!TextUtils.isEmpty(jsResult)) {
                    JSONObject json = new JSONObject(jsResult);
                    result = new ArticleContent(json, configStore.getTemplate().getText());
                }
            }
        } catch (Exception e) {
            Logger.warn("DecodeManager", e.getMessage(), e);
        }
        return result;
    }

    public void init() {
        configStore = new HtmlTemplateResources();
        configStore.prepare();
        configStore.load();

        decodeResultStore = new JavascriptRuleResources();
        decodeResultStore.prepare();
        decodeResultStore.load();

        JsBridge.getInstance().init();
    }

}
