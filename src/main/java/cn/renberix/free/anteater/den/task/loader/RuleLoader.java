package cn.renberix.free.anteater.den.task.loader;

import cn.renberix.free.anteater.den.config.ConfigRule;
import cn.renberix.free.anteater.den.rule.ParseRule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the data of newer parse rules from the rule server.
 */
public class RuleLoader extends ServerLoader<List<ParseRule>> {

    private List<ConfigRule> rules;

    public RuleLoader(List<ConfigRule> rules) {
        super("RuleLoader", "parse_rule");
        this.rules = rules;
    }

    public void setCallback(RuleCallback callback) {
        setResultCallback(callback);
    }

    @Override
    protected String getBody() {
        return toBody(rules);
    }

    @Override
    protected List<ParseRule> read(JSONArray array) throws JSONException {
        List<ParseRule> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            ParseRule rule = new ParseRule();
            rule.setPackageName(json.getString("value"));
            rule.setData(json.getString("data"));
            rule.setSaveTime(json.getLong("version"));
            result.add(rule);
        }
        return result;
    }

    public interface RuleCallback extends ResultCallback<List<ParseRule>> {
    }
}
