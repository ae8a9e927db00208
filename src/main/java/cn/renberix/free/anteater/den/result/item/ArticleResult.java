/*
 * An article item that stores a cover image and its HTML, in addition to the columns its
 * superclasses write.
 */
package cn.renberix.free.anteater.den.result.item;

import android.content.ContentValues;

import cn.renberix.free.anteater.den.provider.UriConstants;

public class ArticleResult extends NewsItem {

    private String coverImage;

    private String html;

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    @Override
    protected String getType() {
        return UriConstants.CLIENT_RESULT_TYPE_ARTICLE;
    }

    @Override
    public void putValues(ContentValues values) {
        // The superclasses first write the type, title, link, deep link, save time and original
        // data; this method adds the two article columns.
        super.putValues(values);
        values.put(UriConstants.CLIENT_RESULT_COLUMN_COVER_IMAGE, coverImage);
        values.put(UriConstants.CLIENT_RESULT_COLUMN_HTML, html);
    }

}
