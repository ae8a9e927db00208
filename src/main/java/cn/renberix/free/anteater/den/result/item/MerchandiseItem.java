/*
 * A merchandise link with a cover image; it extends BaseItem directly, so it has no source, time
 * text or decoded content.
 */
package cn.renberix.free.anteater.den.result.item;

import android.content.ContentValues;

import cn.renberix.free.anteater.den.provider.UriConstants;

public class MerchandiseItem extends BaseItem {

    private String coverImage;

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    @Override
    protected String getType() {
        return UriConstants.CLIENT_RESULT_TYPE_MERCHANDISE;
    }

    @Override
    public void putValues(ContentValues values) {
        super.putValues(values);
        // This is added after BaseItem's columns, so TakeawayItem's values get it too.
        values.put(UriConstants.CLIENT_RESULT_COLUMN_COVER_IMAGE, coverImage);
    }

}
