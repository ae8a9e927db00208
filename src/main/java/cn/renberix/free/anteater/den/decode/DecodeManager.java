/*
 * Turns fetched page HTML into an ArticleContent by running JavaScript rules through JsBridge.
 * init loads the HTML template and the rule resources and must run before decode. decode looks up
 * the rule for a key, builds a decode(...) call, waits for the script's JSON answer and wraps it
 * with the template text. Any exception along the way is logged and yields null.
 */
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

    /**
     * Created lazily by getInstance with double-checked locking; the resource fields stay null
     * until init runs.
     */
    private static DecodeManager instance = null;

    private JavascriptRuleResources javascriptRuleResources;

    private HtmlTemplateResources htmlTemplateResources;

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
     * @param ruleKey rule key.
     * @return if the source is supported to extract.
     */
    private boolean isSupported(String ruleKey) {
        // A key counts as supported only when the rule resources hold a script for it; before init
        // this throws, and decode catches it.
        return javascriptRuleResources.getRule(ruleKey) != null;
    }

    /**
     * Extract content for the source from specified HTML content. If failed or source not
     * supported, return null.
     */
    public DecodeResult decode(String ruleKey, String source, String deepLink) {
        ArticleContent result = null;
        try {
            // Cookies are cleared on every call, even when the source is null or the key is
            // unsupported.
            NetworkManager.getInstance().clearCookies();
            if (source != null && isSupported(ruleKey)) {
                if (deepLink == null) {
                    deepLink = "";
                }
                String commonRule = javascriptRuleResources.getCommonRule().getScript();
                String sourceRule = javascriptRuleResources.getRule(ruleKey).getScript();
                // JSONObject.quote turns each argument into a quoted, escaped string literal, so
                // for ruleKey news and a null deep link the expression ends with , "news", "").
                String decodeExpr = "decode(" + JSONObject.quote(source) + ", " + JSONObject.quote(ruleKey)
                        + ", " + JSONObject.quote(deepLink) + ")";
                String jsResult = JsBridge.getInstance().evaluate(commonRule, sourceRule, decodeExpr);
                Logger.info("DecodeManager", "Decode JS result = " + jsResult);
                // A null or empty script result, such as after JsBridge's five-second wait runs
                // out, leaves the result null.
                if (!TextUtils.isEmpty(jsResult)) {
                    JSONObject json = new JSONObject(jsResult);
                    result = new ArticleContent(json, htmlTemplateResources.getTemplate().getText());
                }
            }
        } catch (Exception e) {
            Logger.warn("DecodeManager", e.getMessage(), e);
        }
        return result;
    }

    /**
     * The template is loaded before the rules, and each resource is prepared before it is loaded.
     */
    public void init() {
        htmlTemplateResources = new HtmlTemplateResources();
        htmlTemplateResources.prepare();
        htmlTemplateResources.load();

        javascriptRuleResources = new JavascriptRuleResources();
        javascriptRuleResources.prepare();
        javascriptRuleResources.load();

        JsBridge.getInstance().init();
    }

}
