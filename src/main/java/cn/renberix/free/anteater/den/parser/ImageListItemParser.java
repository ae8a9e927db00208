/*
 * Builds image-gallery entries from feed JSON and backfills missing text fields and images from a
 * decoded page. parseImageList gathers the image_list array into URLs. fillDefaults fills only
 * empty fields, except the HTML, which it always replaces.
 */
package cn.renberix.free.anteater.den.parser;

import android.text.TextUtils;

import cn.renberix.free.anteater.den.decode.DecodeResult;
import cn.renberix.free.anteater.den.result.item.ImageResult;
import cn.renberix.free.anteater.den.result.item.NewsItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageListItemParser extends ArticleParser {
	@Override
	protected void fillDefaults(NewsItem item, DecodeResult decodeResult) {
		// Throws ClassCastException if the item is not an ImageResult.
		fillDefaults((ImageResult) item, decodeResult);
	}

	protected void fillDefaults(ImageResult entity, DecodeResult decodeResult) {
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
		// parseImageList always sets a list, which is empty when the JSON has no usable images, so
		// the size check is what triggers the fallback.
		if ((entity.getImageList() == null || entity.getImageList().size() == 0)) {
			entity.setImageList(decodeResult.getImageUrls());
		}
		entity.setHtml(decodeResult.getContentHtml());
	}

	@Override
	protected NewsItem createEntity(JSONObject itemObject) throws JSONException {
		return parseImageList(itemObject);
	}

	protected ImageResult parseImageList(JSONObject imageObject)
			throws JSONException {
		ImageResult result = new ImageResult();
		fillFields(result, imageObject);
		List<String> imageList = new ArrayList<String>();
		// A missing or non-array image_list leaves the list empty rather than failing.
		JSONArray photoArray = imageObject.optJSONArray("image_list");
		if (photoArray != null) {
			for (int i = 0; i < photoArray.length(); i++) {
				Object value = photoArray.get(i);
				// Elements may be plain URL strings or objects with a url key. For example, ["a",
				// {"url":"b"}, {}, 3] yields [a, b], since objects without url and values of other
				// types are skipped.
				if (value instanceof String) {
					imageList.add(photoArray.getString(i));
				} else if (value instanceof JSONObject) {
					JSONObject valueObject = (JSONObject) value;
					String url = valueObject.optString("url", null);
					if (url != null) {
						imageList.add(url);
					}
				}
			}
		}
		result.setImageList(imageList);
		return result;
	}
}
