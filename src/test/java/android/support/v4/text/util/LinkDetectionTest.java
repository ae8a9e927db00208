/*
 * Runs one test twice, once with SDK_INT forced to 26 and once at the runner's own level. Each
 * pass asserts the exact links found in one sentence and that plain text gets none.
 */
package android.support.v4.text.util;

import android.os.Build;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Web URLs and e-mail addresses found by LinkifyCompat: by its own matching on API 26, by the platform's above.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkDetectionTest {

    @Test
    public void webUrlsAndEmailsAreLinked() {
        int sdk = Build.VERSION.SDK_INT;
        try {
            for (int level : new int[]{26, sdk}) {
                // SDK_INT is static final, so it is set by reflection, and the finally block puts
                // the real value back for later tests.
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
                SpannableString text = new SpannableString("Mail bob@example.com or open HTTP://Example.com/a and www.example.org.");
                assertTrue(LinkifyCompat.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES));
                List<String> urls = new ArrayList<>();
                for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                    urls.add(span.getURL());
                }
                assertEquals("API " + level, Arrays.asList("mailto:bob@example.com", "http://Example.com/a",
                        "http://www.example.org"), urls);
                assertFalse(LinkifyCompat.addLinks(new SpannableString("no links here"), Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES));
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
