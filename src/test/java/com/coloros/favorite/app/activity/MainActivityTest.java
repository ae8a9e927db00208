/*
 * Drives MainActivity over a result database rebuilt for each test, holding two saved favorites
 * and the first-run row. Rows, dialogs and the search UI are used as a user would use them.
 * Loading, filtering and deleting finish off the main thread, so waitFor runs the main looper
 * until the list or the database reaches the expected state. The static helpers are shared with
 * DetailActivityTest: they reset the database, insert and count rows through the provider, and
 * find a detail page's WebView.
 */
package com.coloros.favorite.app.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.color.widget.ColorSearchViewAnim;
import com.coloros.favorite.R;
import com.coloros.favorite.app.dialog.DialogType;
import com.coloros.favorite.database.DatabaseManager;
import com.coloros.favorite.database.ResultHelper;
import com.coloros.favorite.provider.ResultUris;
import com.coloros.favorite.widget.search.ForegroundEmpty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Taken once per test; the save times are set relative to it.
     */
    private final long now = System.currentTimeMillis();
    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        freshDatabase();
        // One hour old, with no deep link.
        save("com.example.news", "Older story", now - 3_600_000L, "article", "https://news.example/1", null, "<p>one</p>");
        // One minute old, with a deep link, so it sorts above the older story and shows a
        // one-minute age.
        save("com.example.video", "Newer clip", now - 60_000L, "video", "https://video.example/2", "videoapp://clip/2", "<p>two</p>");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.getListView();
        // Three rows: the first-run row plus the two saved favorites.
        waitFor(() -> list.getChildCount() == 3);
    }

    @Test
    public void listShowsSavedFavoritesNewestFirstWithTheFirstRunRow() {
        // The first-run row sits at the top, followed by saved rows newest first.
        assertEquals(Arrays.asList(activity.getString(R.string.default_article_title), "Newer clip", "Older story"), titles());
        // The summary is the package, two spaces, then the age: 60,000 ms gives the diff_minute
        // plural for 1.
        assertEquals("com.example.video  " + activity.getResources().getQuantityString(R.plurals.diff_minute, 1, 1),
                text(list.getChildAt(1), R.id.summary));
    }

    @Test
    public void rowOpensItsDetailAndTheFirstRunRowOpensTheDefaultArticle() {
        // Position 1 is the newer clip, because position 0 is the first-run row.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://video.example/2", intent.getStringExtra("detail_url"));
        assertEquals("videoapp://clip/2", intent.getStringExtra("detail_link"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals("com.example.video", detail.getTitle().toString());
        // The saved html is handed to the web view as data instead of loading the url.
        assertEquals("<p>two</p>", shadowOf(webView(detail)).getLastLoadDataWithBaseURL().data);

        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first-run row opens the default article, marked by the detail_is_default extra.
        assertTrue(intent.getBooleanExtra("detail_is_default", false));
        detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        WebView web = webView(detail);
        assertEquals(activity.getString(R.string.app_name), detail.getTitle().toString());
        // The default article's html arrives asynchronously, so the test waits for the load.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Title, app name with the "now" time, and content must all be filled in; no "{{" left
        // means every template placeholder was replaced.
        assertTrue(html, html.contains("<h1>" + activity.getString(R.string.default_article_title) + "</h1>")
                && html.contains(activity.getString(R.string.app_name) + " " + activity.getString(R.string.now))
                && html.contains(activity.getString(R.string.default_article_content)) && !html.contains("{{"));
    }

    @Test
    public void actionModeSelectsAllAndDeletesThemAfterConfirm() {
        // A long click on a row starts the choice action mode with that row checked.
        assertTrue(list.getChildAt(1).performLongClick());
        // ListView keeps its action mode in a private field, read here by reflection.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        assertEquals(1, list.getCheckedItemCount());
        // Select-all checks all three rows, the first-run row included, and the menu title changes
        // to unselect all.
        assertTrue(mode.getMenu().performIdentifierAction(R.id.action_select, 0));
        assertEquals(3, list.getCheckedItemCount());
        assertEquals(activity.getString(R.string.unselect_all), mode.getMenu().findItem(R.id.action_select).getTitle());

        assertTrue(mode.getMenu().performIdentifierAction(R.id.action_delete, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm label carries the count, 3.
        assertEquals(activity.getString(R.string.delete_favorites_multi, 3), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        // Deleting every row also removes the first-run row, so the provider has nothing left.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, rowCount());
        // The empty view is the list's sibling at index 1 of their parent.
        View empty = ((ViewGroup) list.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.main_collect_result_empty), ((TextView) empty).getText().toString());
    }

    @Test
    public void slideDeleteOfOneRowAsksAndRemovesIt() {
        // Row 2 is the older story.
        ViewGroup row = (ViewGroup) list.getChildAt(2);
        // Down near the right edge, then a move through the middle to x = 10, then up: a left
        // swipe along y = 10.
        touch(row, MotionEvent.ACTION_DOWN, row.getWidth() - 10);
        touch(row, MotionEvent.ACTION_MOVE, row.getWidth() / 2);
        touch(row, MotionEvent.ACTION_MOVE, 10);
        touch(row, MotionEvent.ACTION_UP, 10);
        // The swipe reveals the row's child at index 1, whose click asks to delete the row.
        row.getChildAt(1).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete_favorites_single), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        // The first-run row and the newer clip remain, two rows in the database.
        waitForTitles(activity.getString(R.string.default_article_title), "Newer clip");
        assertEquals(2, rowCount());
    }

    @Test
    public void searchFiltersByTextAndByCategoryAndShowsTheEmptyPage() {
        ColorSearchViewAnim header = activity.findViewById(R.id.search_header);
        SearchView search = header.getSearchView();
        // The search button opens search mode, which shows the foreground over the list.
        search.findViewById(com.android.internal.R.id.search_button).performClick();
        View foreground = activity.findViewById(R.id.search_foreground);
        assertEquals(View.VISIBLE, foreground.getVisibility());

        // "older" matches "Older story", so the filter ignores case; a non-empty result hides the
        // foreground.
        search.setQuery("older", false);
        waitForTitles("Older story");
        assertEquals(View.GONE, foreground.getVisibility());

        // A query with no match empties the list and shows the foreground holding the
        // ForegroundEmpty page.
        search.setQuery("nothing like it", false);
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, foreground.getVisibility());
        assertTrue(activity.findViewById(R.id.foreground) instanceof ForegroundEmpty);

        // Clearing the query brings all three rows back.
        search.setQuery("", false);
        waitFor(() -> list.getAdapter().getCount() == 3);
        ViewGroup categories = activity.findViewById(R.id.category_layout);
        // The category at index 2 filters to media, so only the video row matches, and the query
        // hint names that category.
        categories.getChildAt(2).performClick();
        waitForTitles("Newer clip");
        assertEquals(activity.getString(R.string.search_category, activity.getString(R.string.category_media)),
                search.getQueryHint().toString());
        assertEquals(View.GONE, foreground.getVisibility());
    }

    /**
     * The app's singletons outlive a test here (one process runs them all): start each test from
     * a new result database, which gets the first-run row when it is created again.
     */
    static void freshDatabase() {
        // Every DialogType is released before the database is removed.
        for (DialogType type : DialogType.values()) {
            type.release();
        }
        ResultHelper helper = DatabaseManager.getInstance().getResultHelper();
        // Opening the database gives its path; the helper is closed before the delete so no
        // connection is left open on the file.
        File file = new File(helper.getReadableDatabase().getPath());
        helper.close();
        // deleteDatabase removes the file together with its journal files.
        SQLiteDatabase.deleteDatabase(file);
    }

    /**
     * Inserts through the provider and returns the new row id, taken from the last path segment of
     * the returned uri; parseLong throws if that segment is not a number.
     */
    static long save(String pkg, String title, long time, String type, String url, String link, String html) {
        ContentValues values = new ContentValues();
        values.put("package_name", pkg);
        values.put("title", title);
        values.put("save_time", time);
        values.put("type", type);
        values.put("url", url);
        values.put("deep_link", link);
        values.put("html", html);
        return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(ResultUris.CONTENT_URI, values).getLastPathSegment());
    }

    /**
     * Counts every row, the first-run row included.
     */
    static int rowCount() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(ResultUris.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    static WebView webView(android.app.Activity activity) {
        // The detail page's WebView must be the first child of the content view, or the cast
        // fails.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Runs the main looper (and its clock) until done holds; the loader, the filter and the
     * delete run on their own threads.
     */
    static void waitFor(BooleanSupplier done) {
        // The i == 0 check makes the first round always run, so pending work is idled even when
        // done already holds. Up to 300 rounds follow, each advancing the looper clock 10 ms and
        // sleeping 10 ms of real time, about 3 s in all.
        for (int i = 0; i < 300 && (i == 0 || !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being lost.
                throw new AssertionError(e);
            }
        }
        // Checked again so that a timeout fails on the last state.
        assertTrue(done.getAsBoolean());
    }

    private void waitForTitles(String... titles) {
        waitFor(() -> titles().equals(Arrays.asList(titles)));
    }

    /**
     * Reads titles from the list's child views, so only rows that are laid out count.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.title));
        }
        return titles;
    }

    /**
     * The row must contain a TextView with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void touch(View row, int action, float x) {
        // An event at (x, 10) with no meta state, timed now, recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
        row.dispatchTouchEvent(event);
        event.recycle();
    }
}
