package cn.renberix.free.anteater.den.network.task.base;

import android.text.TextUtils;

import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.network.NetworkManager;
import cn.renberix.free.anteater.den.util.UrlBuilder;

import com.calrorix.android.contacts.common.CommonConfig;
import com.calrorix.android.contacts.common.device.DesCrypto;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonTask extends NetworkTask {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT_TYPE = MediaType.parse("text/plain; charset=utf-8");

    private int method;

    public JsonTask(int method) {
        this.method = method;
    }

    protected abstract void onSuccess(String str);

    protected abstract Map<String, String> getParams();

    protected abstract String getUrlPath();

    protected abstract String getBody();

    @Override
    public Request buildRequest() {
        String urlPath = getUrlPath();
        urlPath = NetworkManager.getInstance().convert(urlPath);
        Map<String, String> params = getParams();
        String url = UrlBuilder.appendParams(urlPath, params);
        Request.Builder builder = new Request.Builder().url(url);
        if (method == 1) {
            builder = builder.get();
        } else if (method == 2) {
            String encrypt = DesCrypto.encrypt(getBody(), CommonConfig.CRYPTO_KEY);
            if (encrypt != null) {
                RequestBody body = RequestBody.create(TEXT_TYPE, encrypt);
                builder = builder.post(body);
            }
        }
        return builder.build();
    }

    @Override
    public okhttp3.Callback getCallback() {
        final String name = getName();
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.warn(name, "onFailure()");
                Logger.warn(name, e.getMessage(), e);
                onFinish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    String str;
                    if (body == null || (str = body.string()) == null) {
                        Logger.warn(name, "onFailure()");
                        Logger.warn(name, "Message = Response has no body");
                        onFinish();
                        return;
                    }
                    String json = DesCrypto.decrypt(str, CommonConfig.CRYPTO_KEY);
                    try {
                        JSONObject obj = new JSONObject(json);
                        if (obj.has("code")) {
                            String code = obj.getString("code");
                            if (TextUtils.equals(code, "0")) {
                                String result = obj.optString("result", null);
                                Logger.info(name, "onSuccess()");
                                onSuccess(result);
                                return;
                            } else {
                                String message = obj.optString("message", null);
                                Logger.warn(name, "onFailure()");
                                Logger.warn(name, "Code = " + code);
                                Logger.warn(name, "Message = " + message);
                            }
                        } else {
                            Logger.warn(name, "onFailure()");
                            Logger.warn(name, "Message = Response has no field of code");
                        }
                    } catch (JSONException e) {
                        Logger.warn(name, "onFailure()");
                        Logger.warn(name, e.getMessage(), e);
                    }
                } else {
                    response.close();
                    Logger.warn(name, "onFailure()");
                    Logger.warn(name, "Response code = " + response.code());
                }
                onFinish();
            }
        };
    }

    protected abstract void onFinish();

}
