/*
 * Keeps JavaScript rules in a map keyed by rule key, seeded from the javascript_rule asset folder,
 * stored in a database table and merged with remote downloads. resetToDefault and
 * loadFromPersistence each build a new map that the other methods read, so one of them has to run
 * first. The synchronized methods and the download callback share the instance lock; getRule and
 * getCommonRule read without it.
 */
package cn.renberix.free.anteater.den.remote;

import android.content.Context;
import android.content.res.AssetManager;

import cn.renberix.free.anteater.den.config.ConfigItem;
import cn.renberix.free.anteater.den.config.ConfigModule;
import cn.renberix.free.anteater.den.config.ConfigRule;
import cn.renberix.free.anteater.den.rule.JavascriptRule;
import cn.renberix.free.anteater.den.database.core.DatabaseManager;
import cn.renberix.free.anteater.den.database.table.JavascriptRuleTable;
import cn.renberix.free.anteater.den.task.loader.JavascriptRuleLoader;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.core.AppContextHolder;
import cn.renberix.free.anteater.den.util.PackageUtils;
import cn.renberix.free.anteater.den.util.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavascriptRuleResources extends ConfigModule {
	private static final String TAG = "JavascriptRuleResources";

	private JavascriptRuleTable persistenceDao;

	/**
	 * Replaced wholesale by resetToDefault and loadFromPersistence, and merged into by the
	 * download callback.
	 */
	private Map<String, JavascriptRule> rulesByName;

	public JavascriptRuleResources() {
		persistenceDao = DatabaseManager.getInstance().getDatabase()
				.getDao(JavascriptRuleTable.class);
	}

	public JavascriptRule getRule(String ruleKey) {
		// The map is null until resetToDefault or loadFromPersistence has run, so calling this earlier throws
		// NullPointerException.
		return rulesByName.get(ruleKey);
	}

	@Override
	public void applyRules(List<ConfigRule> rules) {
		Logger.info(TAG, "loadFromRemote()");

		for (ConfigRule rule : rules) {
			// Each rule's url is set to the version name that PackageUtils resolves from its
			// value, before the loader receives the list.
			rule.setUrl(PackageUtils.getVersionName(rule.getValue()));
		}

		JavascriptRuleLoader task = new JavascriptRuleLoader(rules);
		task.setCallback(new JavascriptRuleLoader.JavascriptRuleCallback() {
			@Override
			public void onSuccess(List<JavascriptRule> rules) {
				Logger.info(TAG, "loadFromRemote.onSuccess()");
				Logger.info(TAG,
						"Updated = " + Arrays.toString(rules.toArray()));

				synchronized (JavascriptRuleResources.this) {
					// Entries with the same rule key are overwritten. Keys missing from the
					// update stay in the map, while the database gets only the update list.
					for (JavascriptRule rule : rules) {
						rulesByName.put(rule.getRuleKey(), rule);
					}
					persistenceDao.replaceRules(rules);
				}

			}

			@Override
			public void onFailure() {
				Logger.info(TAG, "loadFromRemote.onFailure()");
			}
		});
		task.load();
	}

	@Override
	public String getName() {
		return "JavascriptRuleResources";
	}

	@Override
	public String getKey() {
		return "javascript_rule";
	}

	@Override
	public synchronized List<? extends ConfigItem> getItems() {
		List<JavascriptRule> result = new ArrayList<JavascriptRule>();
		// Only rules whose key resolves to a version name are returned. That name is written into
		// the rule object held in the map.
		for (JavascriptRule rule : rulesByName.values()) {
			String version = PackageUtils.getVersionName(rule.getRuleKey());
			if (version != null) {
				rule.setUrl(version);
				result.add(rule);
			}
		}
		// The common rule is appended unconditionally. It appears twice if its key also resolved
		// to a version, and the list ends with null if the map has no common entry.
		result.add(rulesByName.get("common"));
		return result;
	}

	@Override
	public synchronized boolean resetToDefault() {
		Logger.info(TAG, "resetToDefault()");
		boolean result = false;

		// The map is replaced before reading, so an IOException leaves only the rules read so far
		// and returns false.
		rulesByName = new HashMap<String, JavascriptRule>();
		try {
			Context context = AppContextHolder.getInstance().getContext();
			AssetManager am = context.getAssets();
			String[] fileNames = am.list("javascript_rule");
			for (String fileName : fileNames) {
				String assetName = "javascript_rule" + File.separator
						+ fileName;
				InputStream stream = context.getAssets().open(assetName);
				JavascriptRule rule = new JavascriptRule();
				// The key is the file name without its last extension, so common.js becomes
				// common. A name without a dot makes substring throw
				// StringIndexOutOfBoundsException, which is not caught here.
				String key = fileName.substring(0, fileName.lastIndexOf("."));
				String rawValue = StreamUtils.readToString(stream);

				rule.setValue(key);
				rule.setScript(rawValue);
				rule.setSaveTime(0);

				rulesByName.put(key, rule);
				stream.close();
			}
			Logger.info(TAG, "Loaded size = " + rulesByName.size());
			result = true;
		} catch (IOException e) {
			Logger.warn(TAG, e.getMessage(), e);
		}
		Logger.info(TAG, "resetToDefault() Result = " + result);
		return result;
	}

	@Override
	public synchronized boolean saveToPersistence() {
		Logger.info(TAG, "saveToPersistence()");
		// Saves a copy of the map's values, so the table receives whatever the last reset, load or
		// download left in memory.
		boolean result = persistenceDao.insertRules(new ArrayList<JavascriptRule>(
				rulesByName.values()));
		Logger.info(TAG, "saveToPersistence() Result = " + result);
		return result;
	}

	@Override
	public synchronized boolean loadFromPersistence() {
		Logger.info(TAG, "loadFromPersistence()");
		boolean result = false;

		// The map is emptied first. If the table returns null or no rows, the result is false and
		// the map stays empty; rows sharing a key keep the last one.
		rulesByName = new HashMap<String, JavascriptRule>();
		List<JavascriptRule> rules = persistenceDao.loadRules();
		if (rules != null) {
			for (JavascriptRule rule : rules) {
				rulesByName.put(rule.getRuleKey(), rule);
			}
			result = rules.size() > 0;
		}
		Logger.info(TAG, "loadFromPersistence() Result = " + result);
		return result;
	}

	@Override
	public synchronized boolean clearPersistence() {
		Logger.info(TAG, "clearPersistence()");
		boolean result = persistenceDao.clearRules();
		Logger.info(TAG, "clearPersistence() Result = " + result);
		return result;
	}

	public JavascriptRule getCommonRule() {
		// Returns null if no rule has the key common.
		return rulesByName.get("common");
	}
}
