package android.support.v4.text.a;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.v4.util.m;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backport of Linkify link detection. On newer platform levels each public method hands the work
 * to android.text.util.Linkify; otherwise the matching is done here.
 */
public final class a_2 {
    /**
     * Shared empty array used when schemes is null or empty, so only the default scheme is tried.
     */
    private static final String[] a = new String[0];
    // Orders by start ascending, then by end descending
    private static final Comparator<a_3> b = new Comparator<a_3>() {
        @Override
        public int compare(a_3 linkSpec, a_3 linkSpec2) {
            int i = linkSpec.c;
            int i2 = linkSpec2.c;
            // With equal starts the longer span sorts first, e.g. (0,10) before (0,5), so the
            // overlap pass always meets the containing link first.
            return i < i2 ? -1 : i > i2 ? 1 : linkSpec.d < linkSpec2.d ? 1 : linkSpec.d == linkSpec2.d ? 0 : -1;
        }
    };

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public @interface b {
    }

    /**
     * One candidate link. a is an existing URLSpan, or null for a new match; b is the URL; c and d
     * are the start and end offsets in the text.
     */
    private static class a_3 {
        URLSpan a;
        String b;
        int c, d;

        a_3() {
        }
    }

    /**
     * Returns true only when at least one link is left after overlaps are resolved. A mask of 0
     * returns false and leaves the text untouched.
     */
    public static final boolean a(@NonNull Spannable text, int mask) {
        if (Build.VERSION.SDK_INT >= 27) {
            return Linkify.addLinks(text, mask);
        }
        if (mask == 0) {
            return false;
        }
        // Every URLSpan is cleared before matching, so links set earlier by callers do not survive
        // a call with a nonzero mask.
        URLSpan[] old = text.getSpans(0, text.length(), URLSpan.class);
        for (int i = old.length - 1; i >= 0; i--) {
            text.removeSpan(old[i]);
        }
        // Bit 4 is handed to the platform, which adds spans directly. Those spans are read back
        // and compete with the other matches in the overlap pass.
        if ((mask & 4) != 0) {
            Linkify.addLinks(text, 4);
        }
        ArrayList<a_3> links = new ArrayList<>();
        if ((mask & 1) != 0) {
            a(links, text, m.e, new String[]{"http://", "https://", "rtsp://"}, Linkify.sUrlMatchFilter, null);
        }
        if ((mask & 2) != 0) {
            a(links, text, m.f, new String[]{"mailto:"}, null, null);
        }
        if ((mask & 8) != 0) {
            a(links, text);
        }
        // Runs after all finders so overlaps between every kind of match, including the spans just
        // added, are settled in one sorted pass.
        b(links, text);
        // The old URLSpans have already been removed even when false is returned here.
        if (links.size() == 0) {
            return false;
        }
        // Only new links get a span; existing URLSpans are kept as they are
        for (a_3 link : links) {
            if (link.a == null) {
                a(link.b, link.c, link.d, text);
            }
        }
        return true;
    }

    /**
     * Plain CharSequence text is copied into a SpannableString and set back only if links were
     * found. Spannable text is changed in place, so no setText is needed there.
     */
    public static final boolean a(@NonNull TextView text, int mask) {
        if (Build.VERSION.SDK_INT >= 26) {
            return Linkify.addLinks(text, mask);
        }
        if (mask == 0) {
            return false;
        }
        CharSequence t = text.getText();
        if (!(t instanceof Spannable)) {
            SpannableString s = SpannableString.valueOf(t);
            if (!a(s, mask)) {
                return false;
            }
            a(text);
            text.setText(s);
            return true;
        } else if (!a((Spannable) t, mask)) {
            return false;
        } else {
            a(text);
            return true;
        }
    }

    public static final void a(@NonNull TextView text, @NonNull Pattern pattern, @Nullable String scheme) {
        if (Build.VERSION.SDK_INT >= 26) {
            Linkify.addLinks(text, pattern, scheme);
        } else {
            a(text, pattern, scheme, null, null, null);
        }
    }

    public static final void a(@NonNull TextView text, @NonNull Pattern pattern, @Nullable String scheme, @Nullable Linkify.MatchFilter matchFilter, @Nullable Linkify.TransformFilter transformFilter) {
        if (Build.VERSION.SDK_INT >= 26) {
            Linkify.addLinks(text, pattern, scheme, matchFilter, transformFilter);
        } else {
            a(text, pattern, scheme, null, matchFilter, transformFilter);
        }
    }

    /**
     * Works on a copy of the text and calls setText only when at least one match passed the
     * filter.
     */
    public static final void a(@NonNull TextView text, @NonNull Pattern pattern, @Nullable String scheme, @Nullable String[] schemes, @Nullable Linkify.MatchFilter matchFilter, @Nullable Linkify.TransformFilter transformFilter) {
        if (Build.VERSION.SDK_INT >= 26) {
            Linkify.addLinks(text, pattern, scheme, schemes, matchFilter, transformFilter);
            return;
        }
        SpannableString spannable = SpannableString.valueOf(text.getText());
        if (a(spannable, pattern, scheme, schemes, matchFilter, transformFilter)) {
            text.setText(spannable);
            a(text);
        }
    }

    public static final boolean a(@NonNull Spannable s, @NonNull Pattern pattern, @Nullable String defaultScheme) {
        if (Build.VERSION.SDK_INT >= 26) {
            return Linkify.addLinks(s, pattern, defaultScheme);
        }
        return a(s, pattern, defaultScheme, null, null, null);
    }

    public static final boolean a(@NonNull Spannable s, @NonNull Pattern pattern, @Nullable String defaultScheme, @Nullable Linkify.MatchFilter matchFilter, @Nullable Linkify.TransformFilter transformFilter) {
        if (Build.VERSION.SDK_INT >= 26) {
            return Linkify.addLinks(s, pattern, defaultScheme, matchFilter, transformFilter);
        }
        return a(s, pattern, defaultScheme, null, matchFilter, transformFilter);
    }

    /**
     * Matches are spanned as soon as they are found. There is no overlap check, and existing
     * URLSpans are not removed.
     */
    public static final boolean a(@NonNull Spannable s, @NonNull Pattern pattern, @Nullable String defaultScheme, @Nullable String[] schemes, @Nullable Linkify.MatchFilter matchFilter, @Nullable Linkify.TransformFilter transformFilter) {
        if (Build.VERSION.SDK_INT >= 26) {
            return Linkify.addLinks(s, pattern, defaultScheme, schemes, matchFilter, transformFilter);
        }
        if (defaultScheme == null) {
            defaultScheme = "";
        }
        if (schemes == null || schemes.length < 1) {
            schemes = a;
        }
        // Default scheme first, followed by the lower-cased extra schemes
        String[] schemesCopy = new String[schemes.length + 1];
        schemesCopy[0] = defaultScheme.toLowerCase(Locale.ROOT);
        for (int index = 0; index < schemes.length; index++) {
            String scheme = schemes[index];
            schemesCopy[index + 1] = scheme == null ? "" : scheme.toLowerCase(Locale.ROOT);
        }
        boolean hasMatches = false;
        Matcher m = pattern.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            if (matchFilter == null || matchFilter.acceptMatch(s, start, end)) {
                a(a(m.group(0), schemesCopy, m, transformFilter), start, end, s);
                hasMatches = true;
            }
        }
        return hasMatches;
    }

    /**
     * Installs LinkMovementMethod only when the view's links are clickable and its current
     * movement method is not already a LinkMovementMethod.
     */
    private static void a(@NonNull TextView textView) {
        MovementMethod mmi = textView.getMovementMethod();
        if (mmi == null || !(mmi instanceof LinkMovementMethod)) {
            if (textView.getLinksClickable()) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    // Normalizes the case of a known prefix, or prepends the first prefix if none matches
    private static String a(@NonNull String url, @NonNull String[] prefixes, Matcher matcher, @Nullable Linkify.TransformFilter filter) {
        // The transform runs first, so the prefix check sees the transformed URL.
        if (filter != null) {
            url = filter.transformUrl(matcher, url);
        }
        int i = 0;
        boolean hasPrefix = false;
        while (i < prefixes.length) {
            if (url.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())) {
                hasPrefix = true;
                if (!url.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length())) {
                    url = prefixes[i] + url.substring(prefixes[i].length());
                }
                break;
            } else {
                i++;
            }
        }
        if (hasPrefix || prefixes.length <= 0) {
            return url;
        }
        return prefixes[0] + url;
    }

    /**
     * Only collects specs; spans are set later, once overlaps are resolved.
     */
    private static void a(ArrayList<a_3> links, Spannable s, Pattern pattern, String[] schemes, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {
        Matcher m = pattern.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            if (matchFilter == null || matchFilter.acceptMatch(s, start, end)) {
                a_3 spec = new a_3();
                spec.b = a(m.group(0), schemes, m, transformFilter);
                spec.c = start;
                spec.d = end;
                links.add(spec);
            }
        }
    }

    private static void a(String url, int start, int end, Spannable text) {
        text.setSpan(new URLSpan(url), start, end, 33);
    }

    // Finds postal addresses and links them as geo: URIs
    private static final void a(ArrayList<a_3> links, Spannable s) {
        // base is the offset of the remaining string within the full text. An address at 3 with
        // length 4 ends at 7, so the string is cut there and base becomes 7; a second address at 4
        // in the rest then starts at 11.
        String string = s.toString();
        int base = 0;
        while (true) {
            try {
                String address = WebView.findAddress(string);
                if (address == null) {
                    return;
                }
                int start = string.indexOf(address);
                if (start >= 0) {
                    a_3 spec = new a_3();
                    int length = address.length() + start;
                    spec.c = start + base;
                    spec.d = base + length;
                    string = string.substring(length);
                    base += length;
                    // An encoding failure drops only this address. The search still moves past it
                    // because the string was already cut.
                    try {
                        String encodedAddress = URLEncoder.encode(address, "UTF-8");
                        spec.b = "geo:0,0?q=" + encodedAddress;
                        links.add(spec);
                    } catch (UnsupportedEncodingException e) {
                    }
                } else {
                    return;
                }
            } catch (UnsupportedOperationException e2) {
                return;
            }
        }
    }

    // Merges existing URLSpans into the list and drops the shorter of two overlapping links
    private static final void b(ArrayList<a_3> spans, Spannable s) {
        // Existing spans join the list with their span set, so one that loses an overlap can also
        // be removed from the text.
        URLSpan[] old = s.getSpans(0, s.length(), URLSpan.class);
        for (int i = 0; i < old.length; i++) {
            a_3 spec = new a_3();
            spec.a = old[i];
            spec.c = s.getSpanStart(old[i]);
            spec.d = s.getSpanEnd(old[i]);
            spans.add(spec);
        }
        Collections.sort(spans, b);
        int i2 = 0;
        int count = spans.size();
        // count follows the list size. After a removal the index stays put, so the surviving link
        // is compared with its new neighbour.
        while (i2 < count - 1) {
            a_3 a = spans.get(i2);
            a_3 b = spans.get(i2 + 1);
            // Sorting guarantees a.c <= b.c, so the pair overlaps when b starts before a ends.
            if (a.c <= b.c && a.d > b.c) {
                int remove;
                // A nested b is dropped. Otherwise the longer link wins: (0,10) against (5,12)
                // drops the second, and (0,5) against (3,12) drops the first.
                if (b.d <= a.d) {
                    remove = i2 + 1;
                } else if (a.d - a.c > b.d - b.c) {
                    remove = i2 + 1;
                } else if (a.d - a.c < b.d - b.c) {
                    remove = i2;
                } else {
                    // With equal lengths both links are kept and the pass moves on.
                    remove = -1;
                }
                if (remove != -1) {
                    // Only existing specs carry a span to remove; new ones have none yet.
                    URLSpan span = spans.get(remove).a;
                    if (span != null) {
                        s.removeSpan(span);
                    }
                    spans.remove(remove);
                    count--;
                    continue;
                }
            }
            i2++;
        }
    }

    private a_2() {
    }
}
