/*
 * Fetches a URL with a plain GET and no extra headers, run by NetworkManager as an unsigned task,
 * and hands the whole body as a string to a callback. The callback must be set before execute.
 */
package cn.renberix.free.anteater.den.network.request;

import cn.renberix.free.anteater.den.network.NetworkManager;
import cn.renberix.free.anteater.den.network.task.base.NetworkTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a page a decode script asks for (unsigned).
 */
public class JsRequest extends NetworkTask {

    private String url;

    private JsRequestCallback callback;

    public JsRequest(String url) {
        this.url = url;
    }

    public void setCallback(JsRequestCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        NetworkManager.getInstance().startUnsignedTask(this);
    }

    @Override
    public String getName() {
        return "JsRequest";
    }

    @Override
    public Request buildRequest() {
        return new Request.Builder().url(url).get().build();
    }

    @Override
    public Callback getCallback() {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This is a network error before any response, so there is nothing to close.
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx status with a body counts as success; the body is read whole into a
                // string before the response is closed.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body().string());
                } else {
                    callback.onFailure();
                }
                response.close();
            }
        };
    }

    public interface JsRequestCallback {

        void onFailure();

        void onSuccess(String result);

    }
}
