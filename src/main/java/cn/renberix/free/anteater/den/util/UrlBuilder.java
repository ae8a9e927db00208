package cn.renberix.free.anteater.den.util;

import android.net.Uri;

import java.util.Map;

public class UrlBuilder {

    /**
     * Appends each parameter, encoded, to the query of the url in the map's order. A null or
     * empty map gives the url unchanged.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

}
