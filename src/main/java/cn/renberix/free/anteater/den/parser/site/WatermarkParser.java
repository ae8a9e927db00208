/*
 * Fills the width and height placeholders in the cover image URL of the TakeawayItem from
 * PlaceParser with 600 and 400. An item without a cover image passes through unchanged.
 */
package cn.renberix.free.anteater.den.parser.site;

import cn.renberix.free.anteater.den.result.item.BaseItem;
import cn.renberix.free.anteater.den.result.item.TakeawayItem;
import cn.renberix.free.anteater.den.parser.PlaceParser;

import org.json.JSONException;

public class WatermarkParser extends PlaceParser {

    @Override
    protected TakeawayItem parsePlace(String packageName, String channel, String event, String data) throws JSONException {
        TakeawayItem takeaway = super.parsePlace(packageName, channel, event, data);
        if (takeaway.getCoverImage() != null) {
            String cover = takeaway.getCoverImage();
            // For example, "img_<wm[width]wm>x<wm[height]wm>.jpg" becomes "img_600x400.jpg"; each
            // placeholder is replaced everywhere it occurs.
            cover = cover.replace("<wm[width]wm>", "600");
            cover = cover.replace("<wm[height]wm>", "400");
            takeaway.setCoverImage(cover);
        }
        return takeaway;
    }

    @Override
    protected BaseItem parseEntity(String packageName, String channel, String event, String data) throws JSONException {
        return parsePlace(packageName, channel, event, data);
    }
}
