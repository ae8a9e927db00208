/*
 * Walks MainActivity's search through its modes: opening the search shows the foreground, picking
 * a category switches to CATEGORY with that category's hint, a query with no match switches to
 * EMPTY, and back or the header's text button return to MAIN. A result row is written straight
 * into the app's database first, so the Articles category has an item, and tearDown deletes that
 * row by its id. waitFor combines looper idling with real sleeps, because some of the screen's
 * loading does not complete by idling alone.
 */
package com.coloros.favorite.base.delegate;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.color.widget.ColorSearchViewAnim;
import com.coloros.favorite.R;
import com.coloros.favorite.app.activity.MainActivity;
import com.coloros.favorite.database.DatabaseManager;
import com.coloros.favorite.widget.search.SearchForeground;
import com.coloros.favorite.widget.search.SearchMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search modes, driven through the header and the foreground of the real list screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchViewAnimDelegateTest {

    /**
     * A query no saved item matches, which takes the foreground to EMPTY mode.
     */
    private static final String NO_MATCH = "no favorite is called this";

    /**
     * Stays -1 if the insert never ran or failed, in which case tearDown's delete matches no row.
     */
    private long mRowId = -1;

    @After
    public void tearDown() {
        database().delete("result", "_id = ?", new String[]{String.valueOf(mRowId)});
    }

    @Test
    public void backLeavesCategoryAndEmptyPagesBeforeTheSearch() {
        // An article of our own, so the Articles category is never empty.
        ContentValues values = new ContentValues();
        values.put("package_name", "com.example.news");
        values.put("package_label", "News");
        values.put("type", "article");
        values.put("title", "Search modes");
        values.put("save_time", System.currentTimeMillis());
        mRowId = database().insert("result", null, values);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ColorSearchViewAnim header = activity.findViewById(R.id.search_header);
        SearchView searchView = header.getSearchView();
        SearchForeground foreground = activity.findViewById(R.id.search_foreground);
        // The query hint is null until loading has finished; the loaded hint is kept to check that
        // back restores it.
        waitFor(() -> searchView.getQueryHint() != null);
        CharSequence loadHint = searchView.getQueryHint();

        // Expanding the search shows the foreground at once, before any loading.
        searchView.setIconified(false);
        assertEquals(View.VISIBLE, foreground.getVisibility());
        ViewGroup categories = foreground.findViewById(R.id.category_layout);
        // The first category tile is Articles, as the hint assertion confirms.
        categories.getChildAt(0).performClick();
        assertEquals(SearchMode.CATEGORY, foreground.getCurrMode());
        assertEquals("Search Articles", searchView.getQueryHint().toString());
        // After a category is picked the foreground hides and the list shows that category.
        waitFor(() -> foreground.getVisibility() == View.GONE);

        searchView.setQuery(NO_MATCH, false);
        // A query with no match brings the foreground back, showing the empty page.
        waitFor(() -> foreground.getCurrMode() == SearchMode.EMPTY);
        assertEquals(View.VISIBLE, foreground.getVisibility());

        // From an empty page reached from a category, back returns to the main page.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(SearchMode.MAIN, foreground.getCurrMode());
        assertEquals(loadHint, searchView.getQueryHint());

        // From an empty page reached from the main page, the text button leaves the search.
        searchView.setQuery(NO_MATCH, false);
        waitFor(() -> foreground.getCurrMode() == SearchMode.EMPTY);
        ((ViewGroup) header).getChildAt(1).performClick();
        assertEquals(SearchMode.MAIN, foreground.getCurrMode());
        assertEquals(View.GONE, foreground.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static SQLiteDatabase database() {
        return DatabaseManager.getInstance().getResultHelper().getWritableDatabase();
    }

    /**
     * Up to 250 rounds, each idling the main looper and sleeping 20 ms while the condition is
     * false, so about 5 seconds at most; the final assertion fails the test if it never holds.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait as a test failure rather than a checked
                    // exception.
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
