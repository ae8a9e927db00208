package cn.renberix.free.anteater.den.task.loader;

import cn.renberix.free.anteater.den.config.ConfigRule;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.network.task.base.JsonTask;
import cn.renberix.free.anteater.den.template.model.HtmlTemplate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the content of a newer HTML template from the rule server.
 */
public class HtmlTemplateLoader extends JsonTask {

    private ConfigRule rule;

    private HtmlTemplateCallback callback;

    public HtmlTemplateLoader(ConfigRule rule) {
        super(2);
        this.rule = rule;
    }

    public void setCallback(HtmlTemplateCallback callback) {
        this.callback = callback;
    }

    public void load() {
        submit();
    }

    @Override
    public String getName() {
        return "HtmlTemplateLoader";
    }

    @Override
    protected Map<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    protected String getUrlPath() {
        return "html_template";
    }

    @Override
    protected String getBody() {
        try {
            return new JSONArray().put(rule.toJson()).toString();
        } catch (JSONException e) {
            return "[]";
        }
    }

    @Override
    protected void onSuccess2(String str) {
        try {
            JSONObject json = new JSONArray(str).getJSONObject(0);
            HtmlTemplate template = new HtmlTemplate();
            template.setData(json.getString("data"));
            template.setSaveTime(json.getLong("version"));
            callback.onSuccess(template);
        } catch (JSONException e) {
            Logger.warn(getName(), e.getMessage(), e);
            onFinish();
        }
    }

    @Override
    protected void onFinish() {
        callback.onFailure();
    }

    public interface HtmlTemplateCallback {

        void onSuccess(HtmlTemplate htmlTemplate);

        void onFailure();

    }
}
