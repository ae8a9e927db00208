package cn.renberix.free.anteater.den.template.model;

import cn.renberix.free.anteater.den.config.ConfigItem;

/**
 * The HTML template decoded content is placed in, with the placeholders {{title}}, {{source}},
 * {{time}} and {{content}}.
 */
public class HtmlTemplate extends ConfigItem {

    private String data;
    private long saveTime;

    public String getText() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public String name() {
        return "html_template";
    }

    /**
     * There is one template; its key is the bundled asset's name.
     */
    @Override
    public String value() {
        return "html_tpl";
    }

    @Override
    public long time() {
        return saveTime;
    }

    @Override
    public String url() {
        return null;
    }

    @Override
    public void setTime(long time) {
        this.saveTime = time;
    }

    @Override
    public String toString() {
        return value() + "@" + saveTime;
    }
}
