/*
 * An image item that stores its HTML; its image list is kept on the object and is not written to
 * the stored values.
 */
package cn.renberix.free.anteater.den.result.item;

import android.content.ContentValues;

import cn.renberix.free.anteater.den.provider.UriConstants;

import java.util.List;

public class ImageResult extends NewsItem {

    private List<String> imageList;

    private String html;

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    @Override
    protected String getType() {
        // BaseItem.putValues calls this, so rows from this item carry the client's image type
        // value.
        return UriConstants.CLIENT_RESULT_TYPE_IMAGE;
    }

    @Override
    public void putValues(ContentValues values) {
        super.putValues(values);
        values.put(UriConstants.CLIENT_RESULT_COLUMN_HTML, html);
    }

}
