/*
 * Keeps parse rules in a map keyed by package name, seeded from the rule asset folder, stored in a
 * database table and merged with remote downloads. resetToDefault and loadFromPersistence each
 * build a new map that the other methods read, so one of them has to run first. A successful
 * download also notifies content observers registered on the rule URI.
 */
package cn.renberix.free.anteater.den.remote;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import cn.renberix.free.anteater.den.config.ConfigItem;
import cn.renberix.free.anteater.den.config.ConfigModule;
import cn.renberix.free.anteater.den.config.ConfigRule;
import cn.renberix.free.anteater.den.rule.ParseRule;
import cn.renberix.free.anteater.den.database.core.DatabaseManager;
import cn.renberix.free.anteater.den.database.table.RuleTable;
import cn.renberix.free.anteater.den.task.loader.RuleLoader;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.provider.UriConstants;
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

public class RuleResources extends ConfigModule {
	private static final String TAG = "RuleResources";

	/**
	 * Looked up once at construction and used by the persistence methods and the download
	 * callback.
	 */
	private RuleTable persistenceDao;

	/**
	 * Null until resetToDefault or loadFromPersistence runs; getRule, getRules, getItems and
	 * saveToPersistence throw NullPointerException if called before that.
	 */
	private Map<String, ParseRule> rulesByName;

	public RuleResources() {
		persistenceDao = DatabaseManager.getInstance().getDatabase()
				.getDao(RuleTable.class);
	}

	@Override
	public void applyRules(List<ConfigRule> rules) {
		Logger.info(TAG, "loadFromRemote()");

		for (ConfigRule rule : rules) {
			// Each rule's url is set to the version name that PackageUtils resolves from its
			// value, before the loader receives the list.
			rule.setUrl(PackageUtils.getVersionName(rule.getValue()));
		}

		RuleLoader task = new RuleLoader(rules);
		task.setCallback(new RuleLoader.RuleCallback() {
			@Override
			public void onSuccess(List<ParseRule> parseRules) {
				Logger.info(TAG, "loadFromRemote.onSuccess()");
				Logger.info(TAG,
						"Updated = " + Arrays.toString(parseRules.toArray()));
				synchronized (RuleResources.this) {
					// Downloaded rules overwrite entries with the same key. Keys absent from the
					// download remain in memory, while the table is replaced by the downloaded
					// list only.
					for (ParseRule rule : parseRules) {
						rulesByName.put(rule.getRuleKey(), rule);
					}
					persistenceDao.replaceRules(parseRules);
				}

				// tell observers of the rule provider that the rules changed
				Uri uri = new Uri.Builder().scheme("content")
						.authority(UriConstants.AUTHORITY)
						.path(UriConstants.PATH_RULE).build();
				// The notification is sent only on success and after the lock is released, so the
				// map and table are already updated when observers are told.
				AppContextHolder.getInstance().getContext()
						.getContentResolver().notifyChange(uri, null);
			}

			@Override
			public void onFailure() {
				Logger.info(TAG, "loadFromRemote.onFailure()");
			}
		});
		task.load();
	}

	/**
	 * Returns the rule of the package, or null if it has none.
	 */
	public synchronized ParseRule getRule(String packageName) {
		return rulesByName.get(packageName);
	}

	public synchronized List<ParseRule> getRules() {
		// Returns a copy, so callers can iterate it without holding the lock while downloads
		// change the map.
		return new ArrayList<ParseRule>(rulesByName.values());
	}

	@Override
	public String getName() {
		return "RuleResources";
	}

	@Override
	public String getKey() {
		return "parse_rule";
	}

	@Override
	public synchronized List<? extends ConfigItem> getItems() {
		List<ParseRule> result = new ArrayList<ParseRule>();
		for (ParseRule rule : rulesByName.values()) {
			// Only rules whose key resolves to a version name are returned, and that name is
			// stored as the rule's url.
			String version = PackageUtils.getVersionName(rule.getRuleKey());
			if (version != null) {
				rule.setUrl(version);
				result.add(rule);
			}
		}
		return result;
	}

	@Override
	public synchronized boolean resetToDefault() {
		Logger.info(TAG, "resetToDefault()");
		boolean result = false;

		// The map is replaced before reading, so an IOException keeps only the rules read so far
		// and returns false.
		rulesByName = new HashMap<String, ParseRule>();
		try {
			Context context = AppContextHolder.getInstance().getContext();
			AssetManager am = context.getAssets();
			String[] fileNames = am.list("rule");
			for (String fileName : fileNames) {
				String assetName = "rule" + File.separator + fileName;
				InputStream stream = context.getAssets().open(assetName);
				ParseRule rule = new ParseRule();
				// Only the last extension is stripped, so a file named a.b.c.json gets the key and
				// package name a.b.c. A name without a dot makes substring throw, and the
				// exception is not caught.
				String key = fileName.substring(0, fileName.lastIndexOf("."));
				String rawValue = StreamUtils.readToString(stream);

				rule.setPackageName(key);
				rule.setData(rawValue);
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
		boolean result = persistenceDao.insertRules(new ArrayList<ParseRule>(
				rulesByName.values()));
		Logger.info(TAG, "saveToPersistence() Result = " + result);
		return result;
	}

	@Override
	public synchronized boolean loadFromPersistence() {
		Logger.info(TAG, "loadFromPersistence()");
		boolean result = false;

		// Starts from an empty map. A null or empty result from the table gives false, and rows
		// sharing a key keep the last one.
		rulesByName = new HashMap<String, ParseRule>();
		List<ParseRule> rules = persistenceDao.loadRules();
		if (rules != null) {
			for (ParseRule rule : rules) {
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
}
