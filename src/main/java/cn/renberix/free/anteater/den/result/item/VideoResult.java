/*
 * A video item that stores a cover image; its video URL is kept on the object and is not written
 * to the stored values.
 */
package cn.renberix.free.anteater.den.result.item;

import android.content.ContentValues;

import cn.renberix.free.anteater.den.provider.UriConstants;

public class VideoResult extends NewsItem {

    private String coverImage;

    private String videoUrl;

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    protected String getType() {
        return UriConstants.CLIENT_RESULT_TYPE_VIDEO;
    }

    @Override
    public void putValues(ContentValues values) {
        // BaseItem's columns, with the video type from getType, come first; the cover image is the
        // only column added here.
        super.putValues(values);
        values.put(UriConstants.CLIENT_RESULT_COLUMN_COVER_IMAGE, coverImage);
    }

}
