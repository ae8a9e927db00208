package cn.renberix.free.anteater.den.rule;

import cn.renberix.free.anteater.den.config.ConfigItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parse rule of one app, keyed by its package name. Its data is JSON naming the parser,
 * e.g. {"parser":"SinaNewsParser"}.
 */
public class ParseRule extends ConfigItem {

    private String packageName;
    private String data;
    private long saveTime;
    private String url;

    public String getRuleKey() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * @return the parser the data names, or null if it names none.
     */
    public String getParserName() {
        try {
            return new JSONObject(data).optString("parser", null);
        } catch (JSONException e) {
            return null;
        }
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String name() {
        return "parse_rule";
    }

    @Override
    public String value() {
        return packageName;
    }

    @Override
    public long time() {
        return saveTime;
    }

    /**
     * Version name of the app the rule is for, set before the rule is reported.
     */
    @Override
    public String url() {
        return url;
    }

    @Override
    public void setTime(long time) {
        this.saveTime = time;
    }

    @Override
    public String toString() {
        return packageName + "@" + saveTime;
    }
}
