/*
 * Registered modules are reported to the rule server, and the newer rules it answers with are
 * handed back to them. register, called from ConfigModule.prepare, adds a module to a list guarded
 * by this instance's lock. refresh copies that list, builds a JSON body with one array of non-null
 * items under each module's key, and submits a JsonTask with that body. The answer is read by the
 * same keys, and each non-empty array becomes ConfigRule objects passed to that module's
 * applyRules. The test-mode flag is read from preferences in init, written back by
 * setTestModeEnabled, and read again when the task builds its params.
 */
package cn.renberix.free.anteater.den.config;

import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.network.task.base.JsonTask;
import cn.renberix.free.anteater.den.preference.PreferenceStore;
import cn.renberix.free.anteater.den.core.AnteaterBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the rule server which rules of the registered modules are newer, and hands them to the
 * modules.
 */
public class RemoteConfigManager extends AnteaterBase {
    private static final String TAG = "RemoteConfigManager";

    private static RemoteConfigManager instance = null;

    /**
     * Guarded by this instance's monitor: register and the copy taken in refresh both synchronize
     * on it.
     */
    private final List<ConfigModule> modules = new ArrayList<>();

    /**
     * volatile makes each write from init or setTestModeEnabled visible to whichever thread later
     * reads it in getParams.
     */
    private volatile boolean testModeEnabled;

    private RemoteConfigManager() {
        super();
    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        // Stays false when the preference was never written.
        testModeEnabled = PreferenceStore.getInstance().getPreferences().getBoolean("test_mode_enabled", false);
    }

    public synchronized void register(ConfigModule module) {
        modules.add(module);
    }

    /**
     * Test mode: the sync request carries test_mode=1.
     */
    public void setTestModeEnabled(boolean enabled) {
        // Writing only on a change means an unchanged value causes no preference edit.
        if (this.testModeEnabled != enabled) {
            this.testModeEnabled = enabled;
            PreferenceStore.getInstance().getPreferences().edit()
                    .putBoolean("test_mode_enabled", enabled).apply();
        }
    }

    /**
     * Posts each module's items and hands each module the newer rules of the answer.
     */
    public void refresh() {
        Logger.info(TAG, "refresh()");
        final List<ConfigModule> targets;
        // The copy is taken under the lock so register may run during a refresh. Both the body and
        // the answer handling use this snapshot, so a module registered later is neither reported
        // nor updated by this refresh.
        synchronized (this) {
            targets = new ArrayList<>(modules);
        }
        final JSONObject body = new JSONObject();
        try {
            for (ConfigModule module : targets) {
                JSONArray items = new JSONArray();
                // Null items are skipped. A module with no items still sends its key with an empty
                // array.
                for (ConfigItem item : module.getItems()) {
                    if (item != null) {
                        JSONObject json = new JSONObject();
                        json.put("name", item.name());
                        json.put("value", item.value());
                        json.put("version", item.time());
                        json.put("url", item.url());
                        items.put(json);
                    }
                }
                // JSONObject.put replaces an existing key, so if two modules share a key, only the
                // later one's items are sent.
                body.put(module.getKey(), items);
            }
        } catch (JSONException e) {
            // Any JSON failure abandons the whole refresh before a request is built.
            Logger.warn(TAG, e.getMessage(), e);
            return;
        }
        new JsonTask(2) {
            @Override
            public String getName() {
                return TAG;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The flag is read when the request params are built, not when refresh was called.
                if (testModeEnabled) {
                    params.put("test_mode", "1");
                }
                return params;
            }

            @Override
            protected String getUrlPath() {
                return "config";
            }

            @Override
            protected String getBody() {
                return body.toString();
            }

            @Override
            protected void onSuccess(String str) {
                try {
                    JSONObject result = new JSONObject(str);
                    for (ConfigModule module : targets) {
                        // A missing or empty array means no newer rules, and applyRules is not
                        // called for that module.
                        JSONArray array = result.optJSONArray(module.getKey());
                        if (array != null && array.length() > 0) {
                            List<ConfigRule> rules = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // getJSONObject throws if an element is not an object. The catch
                                // below then stops the loop, so this module and every later one
                                // get nothing, while earlier modules keep the rules already
                                // applied.
                                rules.add(new ConfigRule(array.getJSONObject(i)));
                            }
                            Logger.info(TAG, module.getName() + " newer = " + rules);
                            module.applyRules(rules);
                        }
                    }
                } catch (JSONException e) {
                    Logger.warn(TAG, e.getMessage(), e);
                }
            }

            @Override
            protected void onFinish() {
                // Nothing to do.
            }
        }.submit();
    }

}
