/*
 * Shared values: the animated property name translationX, a duration of 300 and a fixed id
 * returned by getCheckId.
 */
package com.coloros.favorite.base.widget;

/**
 * SlideView的属性值
 */

public class SlideConstants {

    public static final String PROPERTY_TRANSLATION_X = "translationX";

    public static final int DURATION = 300;

    public static int getCheckId() {
        return 201457665;
    }
}
