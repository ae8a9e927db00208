package cn.renberix.free.anteater.den.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A rule the rule server reports as newer than the module's item: its key (value), version and
 * url. A module's loader fetches its content.
 */
public class ConfigRule {

    private String value;
    private long version;
    private String url;

    public ConfigRule(JSONObject json) {
        value = json.optString("value", null);
        version = json.optLong("version");
        url = json.optString("url", null);
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("value", value);
        json.put("version", version);
        json.put("url", url);
        return json;
    }

    @Override
    public String toString() {
        return value + "@" + version;
    }
}
