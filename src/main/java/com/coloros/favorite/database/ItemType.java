/*
 * String tags for the kinds of saved content; the tag text is what goes into the result table's
 * type column.
 */
package com.coloros.favorite.database;

public enum ItemType {

    ARTICLE("article"), //文章
    IMAGE("image"), //图片
    VIDEO("video"), //视频
    MERCHANDISE("merchandise"), //商品
    TAKEAWAY("takeaway"), //外卖
    MAP("map"),//地图
    MOVIE("movie"),//电影
    FLIGHT("flight"),//航班
    TRAIN("train"),//车次
    HOTEL("hotel"),//宾馆
    GOODIES("goodies"),
    CELEBRITY("celebrity"),//名人信息
    TEAM("team"),//球队信息
    MATCH("match"),//赛事结果
    LIVE("live"),//直播
    NOTE("note"),//笔记
    OTHER("other");//其他

    private final String value;

    ItemType(String type) {
        this.value = type;
    }

    /**
     * Linear match on the stored tag. Unknown or null input falls back to ARTICLE, e.g. "podcast"
     * gives ARTICLE.
     */
    public static ItemType fromValue(String type) {
        for (ItemType itemType : values()) {
            if (itemType.getValue().equals(type)) {
                return itemType;
            }
        }
        return ARTICLE;
    }

    public String getValue() {
        return value;
    }
}
