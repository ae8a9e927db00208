package com.color.util;

/**
 * Stand-in for the ROM's class of the same name. The ROM caps how far large font scales grow a
 * text size; stock Android does not, so the size from the resources is kept.
 */
public class ColorChangeTextUtil {

    public static float getSuitableFontSize(float size, float fontScale, int level) {
        return size;
    }
}
