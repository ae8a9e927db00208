package cn.renberix.free.anteater.den.task.loader;

import cn.renberix.free.anteater.den.config.ConfigRule;
import cn.renberix.free.anteater.den.d.rules.JavascriptRule;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.network.task.base.JsonTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the scripts of newer JavaScript rules from the rule server.
 */
public class JavascriptRuleLoader extends JsonTask {

    private List<ConfigRule> rules;

    private JavascriptRuleCallback callback;

    public JavascriptRuleLoader(List<ConfigRule> rules) {
        super(2);
        this.rules = rules;
    }

    public void setCallback(JavascriptRuleCallback callback) {
        this.callback = callback;
    }

    public void load() {
        submit();
    }

    @Override
    public String getName() {
        return "JavascriptRuleLoader";
    }

    @Override
    protected Map<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    protected String getUrlPath() {
        return "javascript_rule";
    }

    @Override
    protected String getBody() {
        JSONArray array = new JSONArray();
        try {
            for (ConfigRule rule : rules) {
                array.put(rule.toJson());
            }
        } catch (JSONException e) {
            Logger.warn(getName(), e.getMessage(), e);
        }
        return array.toString();
    }

    @Override
    protected void onSuccess2(String str) {
        try {
            JSONArray array = new JSONArray(str);
            List<JavascriptRule> result = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                JavascriptRule rule = new JavascriptRule();
                rule.setValue(json.getString("value"));
                rule.setSourcePath(json.getString("data"));
                rule.setSaveTime(json.getLong("version"));
                result.add(rule);
            }
            callback.onSuccess(result);
        } catch (JSONException e) {
            Logger.warn(getName(), e.getMessage(), e);
            onFinish();
        }
    }

    @Override
    protected void onFinish() {
        callback.onFailure();
    }

    public interface JavascriptRuleCallback {

        void onSuccess(List<JavascriptRule> rules);

        void onFailure();

    }
}
