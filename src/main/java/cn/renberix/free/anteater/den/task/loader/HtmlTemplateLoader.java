package cn.renberix.free.anteater.den.task.loader;

import cn.renberix.free.anteater.den.config.ConfigRule;
import cn.renberix.free.anteater.den.template.model.HtmlTemplate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the content of a newer HTML template from the rule server.
 */
public class HtmlTemplateLoader extends ServerLoader<HtmlTemplate> {

    private ConfigRule rule;

    public HtmlTemplateLoader(ConfigRule rule) {
        super("HtmlTemplateLoader", "html_template");
        this.rule = rule;
    }

    public void setCallback(HtmlTemplateCallback callback) {
        setResultCallback(callback);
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
    protected HtmlTemplate read(JSONArray array) throws JSONException {
        JSONObject json = array.getJSONObject(0);
        HtmlTemplate template = new HtmlTemplate();
        template.setData(json.getString("data"));
        template.setSaveTime(json.getLong("version"));
        return template;
    }

    public interface HtmlTemplateCallback extends ResultCallback<HtmlTemplate> {
    }
}
