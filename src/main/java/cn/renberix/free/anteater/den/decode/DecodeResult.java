package cn.renberix.free.anteater.den.decode;

import java.util.List;
import java.util.Map;

/**
 * Content decoded from a page by DecodeManager.
 */
public interface DecodeResult {

    String getTitle();

    /**
     * The content in the HTML template, with each image URL found in the map replaced by its
     * local file.
     */
    String renderHtml(Map<String, String> imageUrlsToPaths);

    String getTime();

    String getSource();

    String getCoverImage();

    List<String> getImageUrls();

    String getVideoPoster();

    String getVideoUrl();

    /**
     * The content in the HTML template.
     */
    String getContentHtml();

    String getDeepLink();

}
