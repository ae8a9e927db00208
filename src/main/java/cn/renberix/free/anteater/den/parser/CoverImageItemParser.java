/*
 * Builds article entries that carry a cover image from feed JSON, then backfills empty text fields
 * and the cover from a decoded page. createEntity makes the ArticleResult and reads cover_image
 * after the inherited common fields. The fillDefaults override narrows the item type and hands off
 * to the typed overload.
 */
package cn.renberix.free.anteater.den.parser;

import android.text.TextUtils;

import cn.renberix.free.anteater.den.decode.DecodeResult;
import cn.renberix.free.anteater.den.result.item.ArticleResult;
import cn.renberix.free.anteater.den.result.item.NewsItem;

import org.json.JSONException;
import org.json.JSONObject;

public class CoverImageItemParser extends ArticleParser {
	@Override
	protected void fillDefaults(NewsItem item, DecodeResult decodeResult) {
		// The cast assumes an ArticleResult, which is what createEntity returns here; any other
		// NewsItem throws ClassCastException.
		fillDefaults((ArticleResult) item, decodeResult);
	}

	protected void fillDefaults(ArticleResult entity, DecodeResult decodeResult) {
		if (entity == null || decodeResult == null) {
			return;
		}

		if (TextUtils.isEmpty(entity.getTitle())) {
			entity.setTitle(decodeResult.getTitle());
		}
		if (TextUtils.isEmpty(entity.getSource())) {
			entity.setSource(decodeResult.getSource());
		}
		if (TextUtils.isEmpty(entity.getDeepLink())) {
			entity.setDeepLink(decodeResult.getDeepLink());
		}
		if (TextUtils.isEmpty(entity.getTimeText())) {
			entity.setTimeText(decodeResult.getTime());
		}
		if (TextUtils.isEmpty(entity.getCoverImage())) {
			entity.setCoverImage(decodeResult.getCoverImage());
		}
		// Unlike the fields above, the HTML is overwritten even when it is already set.
		entity.setHtml(decodeResult.getContentHtml());
	}

	@Override
	protected NewsItem createEntity(JSONObject itemObject) throws JSONException {
		return parseCoverImage(itemObject);
	}

	protected ArticleResult parseCoverImage(JSONObject json)
			throws JSONException {
		ArticleResult result = new ArticleResult();
		fillFields(result, json);
		result.setCoverImage(json.optString("cover_image", null));
		return result;
	}
}
