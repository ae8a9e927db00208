package android.support.v4.util;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Stand-in for a support-library class known here only by its shortened name: the patterns
 * android.support.v4.text.a.a_2 finds links with, taken from android.util.Patterns.
 */
public final class m {
    /** Web URLs. */
    public static final Pattern e = Patterns.WEB_URL;
    /** E-mail addresses. */
    public static final Pattern f = Patterns.EMAIL_ADDRESS;
}
