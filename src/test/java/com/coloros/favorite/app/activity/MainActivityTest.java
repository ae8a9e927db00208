package com.coloros.favorite.app.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.coloros.favorite.R;
import com.coloros.favorite.provider.ResultUris;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void explore() {
        long now = System.currentTimeMillis();
        save("com.example.news", "Older", now - 3_600_000L, "https://a.example/1", null, "<p>one</p>", "article");
        save("com.example.news", "Newer", now - 60_000L, "https://a.example/2", "app://x/2", "<p>two</p>", "video");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.getListView();
        waitFor(() -> list.getAdapter().getCount() > 2);
        System.out.println("COUNT1 " + list.getAdapter().getCount() + " " + activity.getDatabasePath("result") + " " + com.coloros.favorite.database.DatabaseManager.getInstance().getResultHelper().getReadableDatabase().getPath());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("ROW " + i + " " + ((TextView) row.findViewById(R.id.title)).getText() + " | " + ((TextView) row.findViewById(R.id.summary)).getText());
        }
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("STARTED " + next + " " + next.getExtras());
    }

    @Test
    public void explore2() {
        long now = System.currentTimeMillis();
        save("com.example.news", "Older", now - 3_600_000L, "https://a.example/1", null, "<p>one</p>", "article");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.getListView();
        waitFor(() -> list.getAdapter().getCount() > 1);
        System.out.println("COUNT2 " + list.getAdapter().getCount() + " " + com.coloros.favorite.database.DatabaseManager.getInstance().getResultHelper().getDatabaseName()+ " " + activity.getDatabasePath("result"));
    }

    private static void save(String pkg, String title, long time, String url, String link, String html, String type) {
        ContentValues values = new ContentValues();
        values.put("package_name", pkg);
        values.put("title", title);
        values.put("save_time", time);
        values.put("url", url);
        values.put("deep_link", link);
        values.put("html", html);
        values.put("type", type);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ResultUris.CONTENT_URI, values);
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
