package cn.renberix.free.anteater.den.content;

import android.content.ContentValues;
import android.net.Uri;

import cn.renberix.free.anteater.den.result.item.Item;
import cn.renberix.free.anteater.den.result.item.NewsItem;
import cn.renberix.free.anteater.den.decode.image.ImageSaver;
import cn.renberix.free.anteater.den.decode.DecodeResult;
import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.provider.UriConstants;
import cn.renberix.free.anteater.den.remote.RuleResources;
import cn.renberix.free.anteater.den.core.AnteaterBase;
import cn.renberix.free.anteater.den.util.PackageUtils;

import java.util.Map;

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
        if (uri != null && item instanceof NewsItem) {
            saveImages(resultUri, values, (NewsItem) item);
        }
        return uri;
    }

    /**
     * Saves the images of the item's decoded page, then writes the page, with the images that
     * were saved as local files, into the row that saveItem inserted.
     */
    private void saveImages(final Uri resultUri, ContentValues values, NewsItem item) {
        final DecodeResult result = item.getDecodeResult();
        if (result == null || result.getImageUrls().isEmpty()) {
            return;
        }
        // The client matches a "rowid=?" update by the row's type, save time and package.
        final ContentValues row = new ContentValues();
        row.put(UriConstants.CLIENT_RESULT_COLUMN_TYPE, values.getAsString(UriConstants.CLIENT_RESULT_COLUMN_TYPE));
        row.put(UriConstants.CLIENT_RESULT_COLUMN_SAVE_TIME, values.getAsLong(UriConstants.CLIENT_RESULT_COLUMN_SAVE_TIME));
        row.put(UriConstants.CLIENT_RESULT_COLUMN_PACKAGE_NAME, values.getAsString(UriConstants.CLIENT_RESULT_COLUMN_PACKAGE_NAME));
        ImageSaver.getInstance().saveImages(item.getUrl(), result.getImageUrls(), new ImageSaver.ImageCallback() {
            @Override
            public void onImagesSaved(Map<String, String> imageUrlsToPaths) {
                row.put(UriConstants.CLIENT_RESULT_COLUMN_HTML, result.renderHtml(imageUrlsToPaths));
                getContext().getContentResolver().update(resultUri, row, "rowid=?", null);
            }
        });
    }

}
