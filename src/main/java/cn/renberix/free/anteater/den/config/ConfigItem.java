package cn.renberix.free.anteater.den.config;

/**
 * An entry a config module reports to the rule server in RemoteConfigManager.refresh: its kind
 * (name), its rule key (value), its version (time, the save time) and url.
 */
public abstract class ConfigItem {

    public abstract String name();

    public abstract String value();

    public abstract long time();

    public abstract String url();

    public abstract void setTime(long time);

}
