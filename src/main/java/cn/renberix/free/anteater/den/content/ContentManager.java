package cn.renberix.free.anteater.den.content;

import android.content.ContentValues;
import android.net.Uri;

import cn.renberix.free.anteater.den.d.items.Item;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.provider.UriConstants;
import cn.renberix.free.anteater.den.remote.RuleResources;
import cn.renberix.free.anteater.den.sync2.AnteaterBase;
import cn.renberix.free.anteater.den.util.PackageUtils;

/**
 * Holds the parse rules of the apps that share content, and stores parsed items in the client's
 * result provider.
 */
public class ContentManager extends AnteaterBase {

    private static ContentManager instance = null;

    private RuleResources ruleResources;

    private ContentManager() {
    }

    public static ContentManager getInstance() {
        if (instance == null) {
            synchronized (ContentManager.class) {
                if (instance == null) {
                    instance = new ContentManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        ruleResources = new RuleResources();
        ruleResources.prepare();
        ruleResources.load();
    }

    public RuleResources getRuleResources() {
        return ruleResources;
    }

    /**
     * Inserts the item, with the package it came from and that package's version name, into the
     * client's result provider.
     *
     * @return the uri of the new row, or null if the client refused it.
     */
    public Uri saveItem(String packageName, Item item) {
        ContentValues values = new ContentValues();
        values.put(UriConstants.CLIENT_RESULT_COLUMN_PACKAGE_NAME, packageName);
        values.put(UriConstants.CLIENT_RESULT_COLUMN_VERSION, PackageUtils.getVersionName(packageName));
        item.putValues(values);
        Uri resultUri = new Uri.Builder().scheme("content").authority(UriConstants.CLIENT_AUTHORITY)
                .path(UriConstants.CLIENT_PATH_RESULT).build();
        Uri uri = getContext().getContentResolver().insert(resultUri, values);
        Logger.info("ContentManager", "saveItem() Result = " + uri);
        return uri;
    }

}
