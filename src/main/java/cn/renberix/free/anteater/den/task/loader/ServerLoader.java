package cn.renberix.free.anteater.den.task.loader;

import cn.renberix.free.anteater.den.config.ConfigRule;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.network.task.base.JsonTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Posts rules to a path of the rule server and hands what its answer's JSON array holds to the
 * callback; an answer that can't be read, or none, is a failure.
 */
public abstract class ServerLoader<T> extends JsonTask {

    private final String name;
    private final String urlPath;

    private ResultCallback<T> callback;

    protected ServerLoader(String name, String urlPath) {
        super(2);
        this.name = name;
        this.urlPath = urlPath;
    }

    protected void setResultCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }

    public void load() {
        submit();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    protected Map<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    protected String getUrlPath() {
        return urlPath;
    }

    /**
     * @return the rules' JSON in an array; a rule that can't be written ends the array there.
     */
    protected String toBody(List<ConfigRule> rules) {
        JSONArray array = new JSONArray();
        try {
            for (ConfigRule rule : rules) {
                array.put(rule.toJson());
            }
        } catch (JSONException e) {
            Logger.warn(getName(), e.getMessage(), e);
        }
        return array.toString();
    }

    /**
     * @return what the answer's array holds.
     */
    protected abstract T read(JSONArray array) throws JSONException;

    @Override
    protected void onSuccess(String str) {
        try {
            callback.onSuccess(read(new JSONArray(str)));
        } catch (JSONException e) {
            Logger.warn(getName(), e.getMessage(), e);
            onFinish();
        }
    }

    @Override
    protected void onFinish() {
        callback.onFailure();
    }

    public interface ResultCallback<T> {

        void onSuccess(T result);

        void onFailure();

    }
}
