package cn.renberix.free.anteater.den.network;

import android.net.Uri;

import cn.renberix.free.anteater.den.core.AnteaterBase;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.network.task.base.NetworkTask;
import cn.renberix.free.anteater.den.preference.PreferenceStore;
import cn.renberix.free.anteater.den.remote.UrlResources;
import cn.renberix.free.anteater.den.util.UrlBuilder;

import com.calrorix.android.contacts.common.DeviceInfo;
import com.calrorix.android.contacts.common.device.DesCrypto;
import com.calrorix.android.contacts.common.device.HexCodec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NetworkManager extends AnteaterBase {

    private static volatile NetworkManager instance = null;

    private OkHttpClient client;
    private UrlResources urlResources;

    private List<Cookie> cookies = new ArrayList<>();

    private List<String> signedParamNames = new ArrayList<>();
    private volatile boolean enabled;

    private NetworkManager() {
        enabled = PreferenceStore.getInstance().getPreferences().getBoolean("network_enabled", false);
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    private String addCommonParams(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("source", "examplevendor");
        params.put("sdk_version", String.valueOf(1005));
        params.putAll(getExtraParams());
        return UrlBuilder.appendParams(url, params);
    }

    private String signUrl(String url) {
        Uri original = Uri.parse(url);

        Uri.Builder uriBuilder = original.buildUpon()
                .appendQueryParameter("timestamp", String.valueOf(System.currentTimeMillis()));
        original = uriBuilder.build();

        // 按key对Uri中的参数进行升序排序
        TreeMap<String, String> treeMap = new TreeMap<>();
        for (String key : original.getQueryParameterNames()) {
            treeMap.put(key, original.getQueryParameter(key));
        }
        uriBuilder = original.buildUpon().clearQuery();
        for (String key : treeMap.keySet()) {
            uriBuilder = uriBuilder.appendQueryParameter(key, treeMap.get(key));
        }

        // 对Uri的query字段进行MD5
        Uri uri = uriBuilder.build();
        String query = uri.getQuery();

        String token = query + "YOUR_SIGNING_SALT";
        byte[] hash = DesCrypto.md5(token.getBytes());
        String sign = HexCodec.encode(hash);

        // 向Uri中添加token字段
        return uri.buildUpon()
                .appendQueryParameter("token", sign)
                .build()
                .toString();
    }

    private boolean isSignedParam(String name) {
        for (String signedName : signedParamNames) {
            if (signedName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, String> getExtraParams() {
        Map<String, String> result = new HashMap<>();
        DeviceInfo info = DeviceInfo.getInstance(getContext());
        String params = info.toString();
        String[] array = params.split("\\|");
        for (String pair : array) {
            String[] fields = pair.split("=");
            if (fields.length == 2 && isSignedParam(fields[0])) {
                if (fields[0].equals("p2")) {
                    byte[] bytes = fields[1].getBytes();
                    fields[1] = HexCodec.encode(DesCrypto.md5(bytes));
                }
                result.put(fields[0], fields[1]);
            }
        }
        return result;
    }

    public String convert(String input) {
        return urlResources.getUrl(input);
    }

    public void startSignedTask(NetworkTask task) {
        if (enabled) {
            Logger.info("NetworkManager", "startTask() " + task.getName());
            Request request = task.buildRequest();
            String signedUrl = signUrl(addCommonParams(request.url().toString()));
            Request newRequest = request.newBuilder()
                    .url(signedUrl)
                    .build();
            client.newCall(newRequest).enqueue(task.getCallback());
            Logger.info("NetworkManager", newRequest.url().toString());
        } else {
            Logger.info("NetworkManager", "startTask() Aborted. " + task.getName() + ". Network is disabled.");
            Callback callback = task.getCallback();
            if (callback != null) {
                callback.onFailure(null, new IOException("Network is disabled."));
            }
        }
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            PreferenceStore.getInstance().getPreferences().edit()
                    .putBoolean("network_enabled", enabled).apply();
        }
    }

    public void init() {
        client = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> matching = new ArrayList<>();
                        synchronized (cookies) {
                            for (Cookie cookie : cookies) {
                                if (cookie.matches(url) && cookie.expiresAt() > System.currentTimeMillis()) {
                                    matching.add(cookie);
                                }
                            }
                        }
                        return matching;
                    }

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        synchronized (NetworkManager.this.cookies) {
                            for (Cookie cookie : cookies) {
                                Iterator<Cookie> stored = NetworkManager.this.cookies.iterator();
                                while (stored.hasNext()) {
                                    Cookie old = stored.next();
                                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                                            && old.path().equals(cookie.path())) {
                                        stored.remove();
                                    }
                                }
                                NetworkManager.this.cookies.add(cookie);
                            }
                        }
                    }
                }).build();
        urlResources = new UrlResources();
        urlResources.load();

        // 注册所有需要签名的参数名
        signedParamNames.add("p2");
        signedParamNames.add("p4");
        signedParamNames.add("p5");
        signedParamNames.add("p21");
    }

    public void startUnsignedTask(NetworkTask task) {
        if (enabled) {
            Logger.info("NetworkManager", "startTask() " + task.getName());
            Request request = task.buildRequest();
            Callback callback = task.getCallback();
            client.newCall(request).enqueue(callback);
        } else {
            Logger.info("NetworkManager", "startTask() " + task.getName() + ". Network is disabled.");
            Callback callback = task.getCallback();
            if (callback != null) {
                callback.onFailure(null, new IOException("Network is disabled."));
            }
        }
    }

    public void clearCookies() {
        synchronized (cookies) {
            cookies.clear();
        }
    }
}
