package cn.renberix.free.anteater.den.remote;

import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.core.AppContextHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Names of the rule server's URLs, read from the asset "remote/urls.properties". Its "host"
 * entry is the server's address; a system property "anteater.host" replaces it.
 */
public class UrlResources {
    private static final String TAG = "UrlResources";

    private final Map<String, String> urls = new HashMap<>();

    public void load() {
        Properties properties = new Properties();
        try (InputStream is = AppContextHolder.getInstance().getContext()
                .getAssets().open("remote/urls.properties")) {
            properties.load(is);
        } catch (IOException e) {
            Logger.warn(TAG, e.getMessage(), e);
        }
        String host = System.getProperty("anteater.host", properties.getProperty("host", ""));
        for (String name : properties.stringPropertyNames()) {
            urls.put(name, properties.getProperty(name).replace("{host}", host));
        }
        Logger.info(TAG, "load() host = " + host);
    }

    /**
     * @return the URL of the name, or the name itself if it is no name here.
     */
    public String getUrl(String name) {
        String url = urls.get(name);
        return url != null ? url : name;
    }
}
