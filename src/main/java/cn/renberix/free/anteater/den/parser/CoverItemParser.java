/*
 * Builds video entries from feed JSON and backfills their cover and video URL from a decoded page
 * when those are empty. createEntity reads cover_image after the inherited common fields, and
 * fillDefaults casts to VideoResult before calling the typed overload.
 */
package cn.renberix.free.anteater.den.parser;

import android.text.TextUtils;

import cn.renberix.free.anteater.den.decode.DecodeResult;
import cn.renberix.free.anteater.den.result.item.VideoResult;
import cn.renberix.free.anteater.den.result.item.NewsItem;

import org.json.JSONException;
import org.json.JSONObject;

public class CoverItemParser extends ArticleParser {
	@Override
	protected void fillDefaults(NewsItem item, DecodeResult decodeResult) {
		fillDefaults((VideoResult) item, decodeResult);
	}

	protected void fillDefaults(VideoResult entity, DecodeResult decodeResult) {
		if (entity == null || decodeResult == null) {
			return;
		}
		if (TextUtils.isEmpty(entity.getCoverImage())) {
			// An empty cover falls back to the decoded video poster rather than a page image;
			// title, source and HTML are left as parsed.
			entity.setCoverImage(decodeResult.getVideoPoster());
		}
		if (TextUtils.isEmpty(entity.getVideoUrl())) {
			entity.setVideoUrl(decodeResult.getVideoUrl());
		}
	}

	@Override
	protected NewsItem createEntity(JSONObject itemObject) throws JSONException {
		return parseCoverItem(itemObject);
	}

	protected VideoResult parseCoverItem(JSONObject json)
			throws JSONException {
		VideoResult result = new VideoResult();
		fillFields(result, json);
		result.setCoverImage(json.optString("cover_image", null));
		return result;
	}
}
