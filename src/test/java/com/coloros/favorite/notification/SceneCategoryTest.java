/*
 * Checks how SceneCategory maps keywords: fromKeywords returns the category matched, falling back
 * to PAGE when no keyword matches, and allFromKeywords returns every matched category, ARTICLE
 * before MERCHANDISE, or an empty list when none match.
 */
package com.coloros.favorite.notification;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class SceneCategoryTest {

    @Test
    public void keywordsPickCategoriesInDeclarationOrderWithPageForTheRest() {
        // Of these keywords only BaiduVideo matches a category; x and Takeaway match nothing.
        assertEquals(SceneCategory.VIDEO, SceneCategory.fromKeywords(Arrays.asList("x", "BaiduVideo", "Takeaway")));
        assertEquals(SceneCategory.PAGE, SceneCategory.fromKeywords(Arrays.asList("x")));
        assertEquals(Arrays.asList(SceneCategory.ARTICLE, SceneCategory.MERCHANDISE),
                SceneCategory.allFromKeywords(Arrays.asList("Takeaway", "Image", "SinaNews", "TmallMerchandise")));
        assertEquals(Collections.emptyList(), SceneCategory.allFromKeywords(Arrays.asList("x")));
    }
}
