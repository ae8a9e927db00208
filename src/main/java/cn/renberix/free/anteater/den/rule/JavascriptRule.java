package cn.renberix.free.anteater.den.rule;

import cn.renberix.free.anteater.den.config.ConfigItem;

/**
 * A decode script, keyed by "common" or by the package name of the app it decodes for.
 */
public class JavascriptRule extends ConfigItem {

    private String value;
    private String script;
    private long saveTime;
    private String url;

    public String getRuleKey() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String name() {
        return "javascript_rule";
    }

    @Override
    public String value() {
        return value;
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
        return value + "@" + saveTime;
    }
}
