/*
 * Holds the single HTML template as a config module. The template can be seeded from a bundled
 * asset, loaded from and saved to a database table, or replaced by a remote download. Every method
 * here that touches the template field, except getTemplate, locks the instance. The download
 * callback takes the same lock before it swaps the template and rewrites the table.
 */
package cn.renberix.free.anteater.den.remote;

import cn.renberix.free.anteater.den.config.ConfigItem;
import cn.renberix.free.anteater.den.config.ConfigModule;
import cn.renberix.free.anteater.den.config.ConfigRule;
import cn.renberix.free.anteater.den.database.core.DatabaseManager;
import cn.renberix.free.anteater.den.database.table.HtmlTemplateTable;
import cn.renberix.free.anteater.den.task.loader.HtmlTemplateLoader;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.core.AppContextHolder;
import cn.renberix.free.anteater.den.template.model.HtmlTemplate;
import cn.renberix.free.anteater.den.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HtmlTemplateResources extends ConfigModule {
	private static final String TAG = "HtmlTemplateResources";

	/**
	 * Looked up once at construction and shared by the persistence methods and the download
	 * callback.
	 */
	private HtmlTemplateTable persistenceDao;

	private HtmlTemplate htmlTemplate;

	public HtmlTemplateResources() {
		persistenceDao = DatabaseManager.getInstance().getDatabase()
				.getDao(HtmlTemplateTable.class);
	}

	@Override
	public void applyRules(List<ConfigRule> rules) {
		Logger.info(TAG, "loadFromRemote()");
		// Only a single rule starts a download; an empty list or several rules do nothing.
		if (rules.size() == 1) {
			HtmlTemplateLoader task = new HtmlTemplateLoader(rules.get(0));
			task.setCallback(new HtmlTemplateLoader.HtmlTemplateCallback() {
				@Override
				public void onSuccess(HtmlTemplate htmlTemplate) {
					Logger.info(TAG, "loadFromRemote.onSuccess()");
					Logger.info(TAG, "Updated = " + htmlTemplate);

					synchronized (HtmlTemplateResources.this) {
						HtmlTemplateResources.this.htmlTemplate = htmlTemplate;
						// The table is cleared before saving so that it keeps only the newly
						// downloaded template.
						persistenceDao.clearTemplates();
						persistenceDao.saveTemplate(htmlTemplate);
					}
				}

				@Override
				public void onFailure() {
					Logger.info(TAG, "loadFromRemote.onFailure()");
				}
			});
			task.load();
		}
	}

	@Override
	public String getName() {
		return "HtmlTemplateResources";
	}

	@Override
	public String getKey() {
		return "html_template";
	}

	@Override
	public synchronized List<? extends ConfigItem> getItems() {
		List<HtmlTemplate> result = new ArrayList<HtmlTemplate>();
		// The list always has exactly one element, which is null when no template is held.
		result.add(htmlTemplate);
		return result;
	}

	@Override
	public synchronized boolean resetToDefault() {
		Logger.info(TAG, "resetToDefault()");
		boolean result = false;
		try {
			// load from asset
			InputStream is = AppContextHolder.getInstance().getContext()
					.getAssets().open("decode_rule/html_tpl.html");
			final String rawValue = StreamUtils.readToString(is);

			// If opening or reading the asset fails, this line is never reached, so the previous
			// template is kept and false is returned.
			htmlTemplate = new HtmlTemplate();
			htmlTemplate.setData(rawValue);
			htmlTemplate.setSaveTime(0);
			is.close();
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
		boolean result = persistenceDao.saveTemplate(htmlTemplate);
		Logger.info(TAG, "saveToPersistence() Result = " + result);
		return result;
	}

	@Override
	public synchronized boolean loadFromPersistence() {
		Logger.info(TAG, "loadFromPersistence()");
		// A missing stored template sets the field to null, discarding any template held before.
		htmlTemplate = persistenceDao.loadTemplate();
		boolean result = htmlTemplate != null;
		Logger.info(TAG, "loadFromPersistence() Result = " + result);
		return result;
	}

	@Override
	public synchronized boolean clearPersistence() {
		Logger.info(TAG, "clearPersistence()");
		boolean result = persistenceDao.clearTemplates();
		Logger.info(TAG, "clearPersistence() Result = " + result);
		return result;
	}

	public HtmlTemplate getTemplate() {
		return htmlTemplate;
	}
}
