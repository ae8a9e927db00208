/*
 * Adds clickable URLSpans to text on older platform levels and hands each call to the platform
 * Linkify on newer ones. The mask form of addLinks first clears existing URLSpans and lets the
 * platform add phone spans. It then gathers web, email and map candidates as LinkSpec records
 * through gatherLinks and gatherMapLinks. pruneOverlaps merges the phone spans into that list,
 * sorts it with COMPARATOR and drops overlaps, and applyLink spans the new survivors. The pattern
 * forms skip the overlap pass and span each accepted regex match directly, with makeUrl fixing the
 * scheme. TextView forms run the Spannable form on the view's text and install LinkMovementMethod
 * through addLinkMovementMethod.
 */
package android.support.v4.text.util;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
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

public final class LinkifyCompat {
    /**
     * Shared empty array used when no extra schemes are given, so schemesCopy then holds only the
     * default scheme.
     */
    private static final String[] EMPTY_STRING = new String[0];
    // Orders by start ascending, then by end descending
    private static final Comparator<LinkSpec> COMPARATOR = new Comparator<LinkSpec>() {
        @Override
        public int compare(LinkSpec a, LinkSpec b) {
            // Example: (0,10) and (0,4) share a start, so (0,10) sorts first and pruneOverlaps
            // sees the longer span as a.
            return a.start < b.start ? -1 : a.start > b.start ? 1 : a.end < b.end ? 1 : a.end == b.end ? 0 : -1;
        }
    };

    /**
     * Source-retained, so it exists only at compile time; its use is restricted to the library
     * group.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public @interface LinkifyMask {
    }

    /**
     * One candidate link. frameworkAddedSpan is an existing URLSpan, or null for a new match; url is
     * the URL; start and end are the offsets in the text.
     */
    private static class LinkSpec {
        URLSpan frameworkAddedSpan;
        String url;
        int start, end;

        LinkSpec() {
        }
    }

    /**
     * Returns true only if at least one link survives pruning, counting phone spans kept from the
     * platform pass. A zero mask returns false before any span is removed.
     */
    public static final boolean addLinks(@NonNull Spannable text, int mask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return Linkify.addLinks(text, mask);
        }
        if (mask == 0) {
            return false;
        }
        // Every URLSpan already in the text is removed, so links from earlier calls are not kept.
        // Only the phone spans added next take part in pruning alongside the new matches.
        URLSpan[] old = text.getSpans(0, text.length(), URLSpan.class);
        for (int i = old.length - 1; i >= 0; i--) {
            text.removeSpan(old[i]);
        }
        // Phone numbers are handed to the platform, which adds spans directly. Those spans are read back
        // and compete with the other matches in the overlap pass.
        if ((mask & Linkify.PHONE_NUMBERS) != 0) {
            Linkify.addLinks(text, Linkify.PHONE_NUMBERS);
        }
        ArrayList<LinkSpec> links = new ArrayList<>();
        if ((mask & Linkify.WEB_URLS) != 0) {
            gatherLinks(links, text, Patterns.WEB_URL, new String[]{"http://", "https://", "rtsp://"}, Linkify.sUrlMatchFilter, null);
        }
        if ((mask & Linkify.EMAIL_ADDRESSES) != 0) {
            gatherLinks(links, text, Patterns.EMAIL_ADDRESS, new String[]{"mailto:"}, null, null);
        }
        if ((mask & Linkify.MAP_ADDRESSES) != 0) {
            gatherMapLinks(links, text);
        }
        // Must run before any span is applied, because it reads the phone spans back from the text
        // and may remove some of them.
        pruneOverlaps(links, text);
        if (links.size() == 0) {
            return false;
        }
        // Only new links get a span; existing URLSpans are kept as they are
        for (LinkSpec link : links) {
            if (link.frameworkAddedSpan == null) {
                applyLink(link.url, link.start, link.end, text);
            }
        }
        return true;
    }

    /**
     * If the text is not Spannable, links go onto a SpannableString and it is set back only on
     * success, so a view whose text yields no links is left untouched. If the text is Spannable,
     * spans land on the view's own text, so no setText is needed.
     */
    public static final boolean addLinks(@NonNull TextView text, int mask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Linkify.addLinks(text, mask);
        }
        if (mask == 0) {
            return false;
        }
        CharSequence t = text.getText();
        if (!(t instanceof Spannable)) {
            SpannableString s = SpannableString.valueOf(t);
            if (!addLinks(s, mask)) {
                return false;
            }
            addLinkMovementMethod(text);
            text.setText(s);
            return true;
        } else if (!addLinks((Spannable) t, mask)) {
            return false;
        } else {
            addLinkMovementMethod(text);
            return true;
        }
    }

    public static final void addLinks(@NonNull TextView text, @NonNull Pattern pattern, @Nullable String scheme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Linkify.addLinks(text, pattern, scheme);
        } else {
            addLinks(text, pattern, scheme, null, null, null);
        }
    }

    public static final void addLinks(@NonNull TextView text, @NonNull Pattern pattern, @Nullable String scheme, @Nullable Linkify.MatchFilter matchFilter, @Nullable Linkify.TransformFilter transformFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Linkify.addLinks(text, pattern, scheme, matchFilter, transformFilter);
        } else {
            addLinks(text, pattern, scheme, null, matchFilter, transformFilter);
        }
    }

    /**
     * Works on SpannableString.valueOf of the view's text and calls setText and
     * addLinkMovementMethod only when at least one match was linked.
     */
    public static final void addLinks(@NonNull TextView text, @NonNull Pattern pattern, @Nullable String scheme, @Nullable String[] schemes, @Nullable Linkify.MatchFilter matchFilter, @Nullable Linkify.TransformFilter transformFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Linkify.addLinks(text, pattern, scheme, schemes, matchFilter, transformFilter);
            return;
        }
        SpannableString spannable = SpannableString.valueOf(text.getText());
        if (addLinks(spannable, pattern, scheme, schemes, matchFilter, transformFilter)) {
            text.setText(spannable);
            addLinkMovementMethod(text);
        }
    }

    public static final boolean addLinks(@NonNull Spannable s, @NonNull Pattern pattern, @Nullable String defaultScheme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Linkify.addLinks(s, pattern, defaultScheme);
        }
        return addLinks(s, pattern, defaultScheme, null, null, null);
    }

    public static final boolean addLinks(@NonNull Spannable s, @NonNull Pattern pattern, @Nullable String defaultScheme, @Nullable Linkify.MatchFilter matchFilter, @Nullable Linkify.TransformFilter transformFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Linkify.addLinks(s, pattern, defaultScheme, matchFilter, transformFilter);
        }
        return addLinks(s, pattern, defaultScheme, null, matchFilter, transformFilter);
    }

    /**
     * Unlike the mask form, this keeps existing URLSpans and does no overlap check, so each
     * accepted match gets its own span even over older links. Returns true if any match passed the
     * filter.
     */
    public static final boolean addLinks(@NonNull Spannable s, @NonNull Pattern pattern, @Nullable String defaultScheme, @Nullable String[] schemes, @Nullable Linkify.MatchFilter matchFilter, @Nullable Linkify.TransformFilter transformFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Linkify.addLinks(s, pattern, defaultScheme, schemes, matchFilter, transformFilter);
        }
        // A null default scheme and a null or empty scheme list are normalized here, so
        // schemesCopy has at least one entry and no null entries.
        if (defaultScheme == null) {
            defaultScheme = "";
        }
        if (schemes == null || schemes.length < 1) {
            schemes = EMPTY_STRING;
        }
        // Default scheme first, followed by the lower-cased extra schemes
        String[] schemesCopy = new String[schemes.length + 1];
        // Locale.ROOT makes the lowering independent of the device locale.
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
                // m.group(0) is the whole match; makeUrl applies the transform filter first and
                // then fixes the scheme prefix.
                applyLink(makeUrl(m.group(0), schemesCopy, m, transformFilter), start, end, s);
                hasMatches = true;
            }
        }
        return hasMatches;
    }

    /**
     * Installs the shared LinkMovementMethod only if the view has no LinkMovementMethod (or
     * subclass) and its links are clickable; a method already set is kept.
     */
    private static void addLinkMovementMethod(@NonNull TextView textView) {
        MovementMethod mmi = textView.getMovementMethod();
        if (mmi == null || !(mmi instanceof LinkMovementMethod)) {
            if (textView.getLinksClickable()) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    // Normalizes the case of a known prefix, or prepends the first prefix if none matches
    private static String makeUrl(@NonNull String url, @NonNull String[] prefixes, Matcher matcher, @Nullable Linkify.TransformFilter filter) {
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
        // With an empty prefix array, the url is returned as transformed.
        if (hasPrefix || prefixes.length <= 0) {
            return url;
        }
        return prefixes[0] + url;
    }

    /**
     * Collects accepted matches as new LinkSpecs without touching the text. frameworkAddedSpan
     * stays null, which marks them for applyLink later.
     */
    private static void gatherLinks(ArrayList<LinkSpec> links, Spannable s, Pattern pattern, String[] schemes, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {
        Matcher m = pattern.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            if (matchFilter == null || matchFilter.acceptMatch(s, start, end)) {
                LinkSpec spec = new LinkSpec();
                spec.url = makeUrl(m.group(0), schemes, m, transformFilter);
                spec.start = start;
                spec.end = end;
                links.add(spec);
            }
        }
    }

    private static void applyLink(String url, int start, int end, Spannable text) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the link outside the span.
        text.setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // Finds postal addresses and links them as geo: URIs
    private static final void gatherMapLinks(ArrayList<LinkSpec> links, Spannable s) {
        // Searches a shrinking suffix: string is cut after each found address, and base counts the
        // characters cut so far, so offsets map back to s. Example: an address at 5..20 of the
        // suffix with base 30 gives span 35..50, and base becomes 50.
        String string = s.toString();
        int base = 0;
        while (true) {
            try {
                String address = WebView.findAddress(string);
                if (address == null) {
                    return;
                }
                // indexOf takes the first occurrence of the returned text as its position; -1 ends
                // the search.
                int start = string.indexOf(address);
                if (start >= 0) {
                    LinkSpec spec = new LinkSpec();
                    int length = address.length() + start;
                    spec.start = start + base;
                    spec.end = base + length;
                    string = string.substring(length);
                    base += length;
                    try {
                        // The address is URL-encoded into the query of a geo:0,0 URI. If encoding
                        // fails, the link is not added, but string and base have already moved
                        // past it.
                        String encodedAddress = URLEncoder.encode(address, "UTF-8");
                        spec.url = "geo:0,0?q=" + encodedAddress;
                        links.add(spec);
                    } catch (UnsupportedEncodingException e) {
                    }
                } else {
                    return;
                }
            } catch (UnsupportedOperationException e) {
                return;
            }
        }
    }

    // Merges existing URLSpans into the list and drops the shorter of two overlapping links
    private static final void pruneOverlaps(ArrayList<LinkSpec> spans, Spannable s) {
        // Existing URLSpans join the list with their own offsets and no url; in addLinks these are
        // the phone spans.
        URLSpan[] old = s.getSpans(0, s.length(), URLSpan.class);
        for (int i = 0; i < old.length; i++) {
            LinkSpec spec = new LinkSpec();
            spec.frameworkAddedSpan = old[i];
            spec.start = s.getSpanStart(old[i]);
            spec.end = s.getSpanEnd(old[i]);
            spans.add(spec);
        }
        Collections.sort(spans, COMPARATOR);
        int i = 0;
        int count = spans.size();
        while (i < count - 1) {
            LinkSpec a = spans.get(i);
            LinkSpec b = spans.get(i + 1);
            // Sorting guarantees a.start <= b.start, so the pair overlaps when b starts before a ends.
            if (a.start <= b.start && a.end > b.start) {
                int remove;
                // If b lies inside a, b is dropped: for a=(0,10) and b=(2,6), b.end 6 <= 10. In a
                // partial overlap the longer span wins, so a=(0,5) and b=(3,12) removes a. Equal
                // lengths, such as (0,5) and (3,8), keep both.
                if (b.end <= a.end) {
                    remove = i + 1;
                } else if (a.end - a.start > b.end - b.start) {
                    remove = i + 1;
                } else if (a.end - a.start < b.end - b.start) {
                    remove = i;
                } else {
                    remove = -1;
                }
                // After a removal, i stays put so the survivor is compared with its next
                // neighbour. A removed existing span is also taken off the text.
                if (remove != -1) {
                    URLSpan span = spans.get(remove).frameworkAddedSpan;
                    if (span != null) {
                        s.removeSpan(span);
                    }
                    spans.remove(remove);
                    count--;
                    continue;
                }
            }
            i++;
        }
    }

    /**
     * Private constructor, since only static methods are used.
     */
    private LinkifyCompat() {
    }
}
