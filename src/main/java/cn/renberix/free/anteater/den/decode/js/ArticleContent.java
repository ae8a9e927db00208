/*
 * Wraps the JSON object returned by a decode script. The constructor walks content_list once,
 * collecting image src values, keeping a video entry and joining each entry's html. The getters
 * read top-level fields. getContentHtml and renderHtml both place a body into the HTML template
 * through its placeholders, and renderHtml rebuilds that body so image entries point at local
 * files when a path is known.
 */
package cn.renberix.free.anteater.den.decode.js;

import android.text.TextUtils;

import cn.renberix.free.anteater.den.decode.DecodeResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The extracted article content.
 */
public class ArticleContent implements DecodeResult {

    private JSONObject json;

    private JSONArray contentList;

    private String html;

    private List<String> imageUrls;

    private JSONObject videoObject;

    private String htmlTemplate;

    /**
     * Create an Article object with json got from JS execution result.
     *
     * @param json    json from javascript.
     * @param htmlTemplate HTML template the content is placed in.
     */
    public ArticleContent(JSONObject json, String htmlTemplate) {
        Objects.requireNonNull(json);
        this.json = json;
        this.htmlTemplate = htmlTemplate;
        // optJSONArray gives null when content_list is missing or is not an array, which leaves no
        // image URLs and an empty html.
        this.contentList = json.optJSONArray("content_list");
        this.imageUrls = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        if (this.contentList != null) {
            int length = this.contentList.length();
            for (int i = 0; i < length; i++) {
                // Entries that are not JSON objects are skipped, here and in renderHtml.
                JSONObject object = this.contentList.optJSONObject(i);
                if (object != null) {
                    String type = object.optString("type");
                    if ("image".equals(type)) {
                        this.imageUrls.add(object.optString("src"));
                    } else if ("video".equals(type)) {
                        // When several video entries appear, only the last one is kept.
                        this.videoObject = object;
                    }
                    // optString yields an empty string for a missing html key, and image and video
                    // entries add their html too.
                    sb.append(object.optString("html"));
                }
            }
        }
        this.html = sb.toString();
    }

    private String applyTemplate(String fullContent) {
        // With no template, or a null or empty body, the body is returned unchanged.
        if (TextUtils.isEmpty(fullContent) || this.htmlTemplate == null) {
            return fullContent;
        }
        // String.replace substitutes every occurrence literally, and a missing title, source or
        // time becomes an empty string.
        return this.htmlTemplate.replace("{{title}}", getTitle())
                        .replace("{{source}}", getSource())
                        .replace("{{time}}", getTime())
                        .replace("{{content}}", fullContent);
    }

    @Override
    public String getTitle() {
        return this.json.optString("title");
    }

    @Override
    public String renderHtml(Map<String, String> imageUrlsToPaths) {
        StringBuilder sb = new StringBuilder();
        if (this.contentList != null) {
            int length = this.contentList.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = this.contentList.optJSONObject(i);
                if (object != null) {
                    String type = object.optString("type");
                    if ("image".equals(type)) {
                        String url = object.optString("src");
                        String template = object.optString("html");
                        String path = imageUrlsToPaths.get(url);
                        if (path != null && path.length() > 0) {
                            url = "file://" + path;
                        }
                        // Only the first ALTSRC marker in the entry's html is replaced, and
                        // quoteReplacement keeps any dollar sign or backslash in the URL literal.
                        sb.append(template.replaceFirst("ALTSRC", Matcher.quoteReplacement(url)));
                    } else {
                        sb.append(object.optString("html"));
                    }
                }
            }
        }
        return applyTemplate(sb.toString());
    }

    @Override
    public String getTime() {
        return json.optString("time");
    }

    @Override
    public String getSource() {
        return json.optString("source");
    }

    @Override
    public String getCoverImage() {
        return json.optString("cover_image");
    }

    @Override
    public List<String> getImageUrls() {
        // Returns the list built by the constructor itself, not a copy.
        return this.imageUrls;
    }

    @Override
    public String getVideoPoster() {
        // Returns an empty string when content_list had no video entry.
        return this.videoObject == null ? "" : this.videoObject.optString("poster");
    }

    @Override
    public String getVideoUrl() {
        return this.videoObject == null ? "" : this.videoObject.optString("src");
    }

    @Override
    public String getContentHtml() {
        return applyTemplate(this.html);
    }

    @Override
    public String getDeepLink() {
        return json.optString("deep_link");
    }

}
