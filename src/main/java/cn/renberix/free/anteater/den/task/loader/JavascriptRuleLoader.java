package cn.renberix.free.anteater.den.task.loader;

import cn.renberix.free.anteater.den.config.ConfigRule;
import cn.renberix.free.anteater.den.rule.JavascriptRule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the scripts of newer JavaScript rules from the rule server.
 */
public class JavascriptRuleLoader extends ServerLoader<List<JavascriptRule>> {

    private List<ConfigRule> rules;

    public JavascriptRuleLoader(List<ConfigRule> rules) {
        super("JavascriptRuleLoader", "javascript_rule");
        this.rules = rules;
    }

    public void setCallback(JavascriptRuleCallback callback) {
        setResultCallback(callback);
    }

    @Override
    protected String getBody() {
        return toBody(rules);
    }

    @Override
    protected List<JavascriptRule> read(JSONArray array) throws JSONException {
        List<JavascriptRule> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            JavascriptRule rule = new JavascriptRule();
            rule.setValue(json.getString("value"));
            rule.setScript(json.getString("data"));
            rule.setSaveTime(json.getLong("version"));
            result.add(rule);
        }
        return result;
    }

    public interface JavascriptRuleCallback extends ResultCallback<List<JavascriptRule>> {
    }
}
