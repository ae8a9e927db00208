/*
 * Saves shares through the library's result uri and reads the stored rows back. Each insert
 * returns the uri of the saved row, and the test queries that uri for the columns it checks. The
 * same share sent again must be refused with null. The closing count compares the rows of the two
 * packages before and after, so rows saved by other tests do not disturb it.
 */
package cn.renberix.free.anteater.den.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.coloros.favorite.provider.ResultUris;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A page another app shares, parsed through the library's provider into the favorites.
 */
@RunWith(RobolectricTestRunner.class)
public class AnteaterProviderTest {

    /**
     * Insert target for shares; the saved rows are read back through the uri each insert returns,
     * or through ResultUris.CONTENT_URI.
     */
    private static final Uri LIBRARY = Uri.parse("content://cn.renberix.free.anteater.den.provider/result");

    @Test
    public void sharedPageIsParsedIntoTheFavoritesOnce() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Taken before any insert so the final check is relative: exactly two new rows, whatever
        // was stored already.
        int before = count(resolver);
        // The bundled rule of this package names TmallMerchandiseParser, which completes the url.
        String page = "{\"title\":\"Shoes\",\"url\":\"//detail.tmall.com/item.htm?id=7\",\"cover_image\":\"http://img.example.com/7.jpg\"}";
        // share() supplies the package, channel, event and page json; the returned uri names the
        // stored row.
        Uri saved = resolver.insert(LIBRARY, share("com.tmall.wireless", page));
        try (Cursor cursor = resolver.query(saved, new String[]{"title", "url", "cover_image", "type"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("Shoes", cursor.getString(0));
            // The scheme-relative "//detail..." url is expected back with "https:" in front.
            assertEquals("https://detail.tmall.com/item.htm?id=7", cursor.getString(1));
            assertEquals("http://img.example.com/7.jpg", cursor.getString(2));
            assertEquals("merchandise", cursor.getString(3));
        }
        // The same package and data again must give no row, which is why the final count grows by
        // two and not three.
        assertNull(resolver.insert(LIBRARY, share("com.tmall.wireless", page)));

        // A package without a rule gets DefaultParser: an article with what the data has.
        saved = resolver.insert(LIBRARY, share("com.example.notes", "{\"title\":\"Note\",\"url\":\"http://example.com/n\"}"));
        try (Cursor cursor = resolver.query(saved, new String[]{"title", "url", "type"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("Note", cursor.getString(0));
            assertEquals("http://example.com/n", cursor.getString(1));
            assertEquals("article", cursor.getString(2));
        }
        // Earlier tests in this JVM may have saved rows of these packages too.
        assertEquals(before + 2, count(resolver));
    }

    /**
     * Counts only rows of the two packages used here, through the favorites provider's content uri
     * with a two-argument selection.
     */
    private static int count(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(ResultUris.CONTENT_URI, null, "package_name in (?, ?)",
                new String[]{"com.tmall.wireless", "com.example.notes"}, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Every share here uses channel "share" and event "favorite"; only the package and the data
     * vary.
     */
    private static ContentValues share(String packageName, String data) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("channel", "share");
        values.put("event", "favorite");
        values.put("data", data);
        return values;
    }
}
