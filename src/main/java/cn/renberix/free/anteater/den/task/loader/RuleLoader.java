package cn.renberix.free.anteater.den.task.loader;

import cn.renberix.free.anteater.den.config.ConfigRule;
import cn.renberix.free.anteater.den.d.scripts.ParseRule;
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
 * Fetches the data of newer parse rules from the rule server.
 */
public class RuleLoader extends JsonTask {

    private List<ConfigRule> rules;

    private RuleCallback callback;

    public RuleLoader(List<ConfigRule> rules) {
        super(2);
        this.rules = rules;
    }

    public void setCallback(RuleCallback callback) {
        this.callback = callback;
    }

    public void load() {
        submit();
    }

    @Override
    public String getName() {
        return "RuleLoader";
    }

    @Override
    protected Map<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    protected String getUrlPath() {
        return "parse_rule";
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
            List<ParseRule> result = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                ParseRule rule = new ParseRule();
                rule.setPackageName(json.getString("value"));
                rule.setData(json.getString("data"));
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

    public interface RuleCallback {

        void onSuccess(List<ParseRule> rules);

        void onFailure();

    }
}
