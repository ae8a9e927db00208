package cn.renberix.free.anteater.den.network.config;

import cn.renberix.free.anteater.den.config.ConfigItem;

public class UrlTask extends ConfigItem {

    private String path;
    private String body;
    private String extra;
    private long timeout;

    @Override
    public String name() {
        return "url";
    }

    @Override
    public String value() {
        return path;
    }

    @Override
    public long time() {
        return timeout;
    }

    public String extra() {
        return extra;
    }

    @Override
    public String url() {
        return null;
    }

    public String body() {
        return body;
    }

    @Override
    public void setTime(long time) {
        this.timeout = time;
    }

    public void setValue(String value) {
        this.path = value;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
