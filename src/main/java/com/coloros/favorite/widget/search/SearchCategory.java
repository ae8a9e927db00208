/*
 * Defines the search categories, each with a title string resource and the ItemTypes it covers.
 * CategoryLayout builds one button per value in declaration order and hands that value's item list
 * to its listener.
 */
package com.coloros.favorite.widget.search;

import com.coloros.favorite.R;
import com.coloros.favorite.database.ItemType;

import java.util.ArrayList;
import java.util.List;

public enum SearchCategory {
    ARTICLE(R.string.category_article, ItemType.ARTICLE, ItemType.MOVIE, ItemType.CELEBRITY,
            ItemType.TEAM, ItemType.MATCH, ItemType.IMAGE),
    LIVE(R.string.category_live, ItemType.TAKEAWAY, ItemType.MAP, ItemType.FLIGHT,
            ItemType.TRAIN, ItemType.HOTEL, ItemType.GOODIES, ItemType.LIVE),
    MEDIA(R.string.category_media, ItemType.VIDEO),
    MERCHANDISE(R.string.category_merchandise, ItemType.MERCHANDISE);

    private final int titleRes;
    /**
     * getItems returns this list itself, so every caller shares the same instance.
     */
    private final List<ItemType> items = new ArrayList<>();

    SearchCategory(int title, ItemType... categories) {
        titleRes = title;
        // The varargs are copied one by one; a null array leaves the list empty.
        if (categories != null) {
            for (ItemType category : categories) {
                items.add(category);
            }
        }
    }

    public int getTitleRes() {
        return titleRes;
    }

    public List<ItemType> getItems() {
        return items;
    }
}
