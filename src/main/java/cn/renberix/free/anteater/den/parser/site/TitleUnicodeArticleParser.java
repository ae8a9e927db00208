/*
 * Fills in a missing title on the item from the parent's parseCoverItem. The title is decoded from
 * "title_unicode", a string of hex code units each preceded by "u".
 */
package cn.renberix.free.anteater.den.parser.site;

import cn.renberix.free.anteater.den.result.item.NewsItem;
import cn.renberix.free.anteater.den.parser.CoverItemParser;
import cn.renberix.free.anteater.den.result.item.VideoResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleUnicodeArticleParser extends CoverItemParser {

    // Decodes a run of backslash-u hex escapes into characters.
    public static String decodeUnicode(String original) {
        StringBuilder result = new StringBuilder();
        for(int index = 0; index > -1; index = original.indexOf("\\u", index + 2)) {
            String next;
            if(original.indexOf("\\u", index + 2) == -1) {
                next = original.substring(index + 2, original.length());
            }else {
                next = original.substring(index + 2, original.indexOf("\\u", index + 2));
            }
            // A chunk that is not hex makes Integer.parseInt throw NumberFormatException; this is
            // unchecked and is not caught as a JSONException.
            char ch = (char) (Integer.parseInt(next, 16));
            result.append(Character.valueOf(ch).toString());
        }
        return result.toString();
    }

    @Override
    protected NewsItem createEntity(JSONObject json) throws JSONException {
        return parseCoverItem(json);
    }

    @Override
    protected VideoResult parseCoverItem(JSONObject json) throws JSONException {
        VideoResult video = super.parseCoverItem(json);
        // The decoded title is used only when the parent produced no title.
        if (video.getTitle() == null && json.has("title_unicode")) {
            String title = json.getString("title_unicode").replaceAll("u", "\\\\u");
            title = decodeUnicode(title);
            video.setTitle(title);
        }
        return video;
    }
}
