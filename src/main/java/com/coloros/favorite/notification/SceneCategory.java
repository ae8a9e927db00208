/*
 * Maps lists of keyword strings to one of four scene categories, each carrying a string resource
 * id for its label. The constructor copies the given keywords into a per-constant list.
 * fromKeywords returns a single category, the first in declaration order that shares any keyword
 * with the input, falling back to PAGE. allFromKeywords returns every category that matches, each
 * at most once and in declaration order.
 */
package com.coloros.favorite.notification;

import com.coloros.favorite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息类别
 *
 */
public enum SceneCategory {
    /**
     * 文章类
     */
    ARTICLE(R.string.scene_article, "Article", "Flipboard", "Image", "SSArticle", "SinaNews", "ZAKERArticle"),
    // 视频类-百度视频、搜索框视频
    VIDEO(R.string.scene_video, "Video", "BaiduVideo", "BaiduSearchBoxVideo"),
    // 外卖、百度外卖、天猫商品列表
    MERCHANDISE(R.string.scene_merchandise, "Merchandise", "Takeaway", "BaiduWaimai", "TmallMerchandise"),
    /**
     * PAGE is built with no keywords, so neither lookup ever matches it by keyword; it is reached
     * only as the fallback of fromKeywords.
     */
    PAGE(R.string.page);

    private final List<String> keywords = new ArrayList<>();

    private final int labelRes;

    SceneCategory(int labelRes, String... keywords) {
        this.labelRes = labelRes;
        if (keywords != null) {
            for (String keyword : keywords) {
                this.keywords.add(keyword);
            }
        }
    }

    public int getLabelRes() {
        return labelRes;
    }

    /**
     * The outer loop runs over categories, so declaration order decides ties: input ["Takeaway",
     * "Video"] returns VIDEO because VIDEO is declared before MERCHANDISE. An empty input returns
     * PAGE.
     */
    public static SceneCategory fromKeywords(List<String> keywords) {
        // 遍历每一个枚举类值
        for (SceneCategory category : SceneCategory.values()) {
            // 遍历传入的关键字
            // 如果包含这个
            for (String word : keywords) {
                if (category.keywords.contains(word)) {
                    return category;
                }
            }
        }
        // 如果不匹配任何一条，就默认是页面
        return PAGE;
    }

    public static List<SceneCategory> allFromKeywords(List<String> keywords) {
        List<SceneCategory> categories = new ArrayList<>();
        // 遍历每一个枚举类值
        for (SceneCategory category : SceneCategory.values()) {
            // 遍历传入的关键字
            // 如果包含这个
            for (String word : keywords) {
                if (category.keywords.contains(word)) {
                    categories.add(category);
                    // The break stops scanning the input once a category matches, so a category
                    // whose keywords appear several times is still added only once.
                    break;
                }
            }
        }
        return categories;
    }
}
