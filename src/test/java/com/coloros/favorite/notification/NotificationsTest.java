/*
 * Exercises the app's notifications end to end: GlobalService posts the save prompt as
 * notification 1000 from a NotifyStart intent, and MessageManager posts save results as 1001.
 * click sends a notification's content PendingIntent and idles the main looper, so the broadcasts
 * and activity starts it causes are recorded. Failure reports can show a "FavoriteToast" window
 * overlay, which popups finds through the window manager's shadow, and setProcess makes the
 * current pid report a chosen process name so the process check can be switched. PromptStyle picks
 * between that overlay and a Toast.
 */
package com.coloros.favorite.notification;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.coloros.favorite.app.activity.DetailActivity;
import com.coloros.favorite.app.activity.SettingsActivity;
import com.coloros.favorite.app.receiver.PromptNotificationClickReceiver;
import com.coloros.favorite.app.service.GlobalService;
import com.coloros.favorite.handler.MessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Shared by every helper; notifications, broadcasts and started activities are all read from
     * this application's shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    @Test
    public void promptFromGlobalServiceOpensSettingsWhenTapped() throws Exception {
        // BaiduVideo and SinaNews match the video and article categories and Unknown matches none,
        // giving "article/video" in the title; with no scene list the category part is empty,
        // leaving the double space in the expected text.
        Notification prompt = prompt(new ArrayList<>(Arrays.asList("BaiduVideo", "Unknown", "SinaNews")));
        assertEquals("favorite_guide", prompt.getChannelId());
        assertEquals("com.coloros.directui can save this article/video from com.example.news",
                prompt.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tap to save it, then find it in com.coloros.assistantscreen",
                prompt.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("com.coloros.directui can save this  from com.example.news",
                prompt(null).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Tapping the prompt first sends a broadcast aimed at PromptNotificationClickReceiver,
        // then the PromptClick broadcast, and finally opens SettingsActivity with extra_from_type
        // 1.
        click(prompt);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(PromptNotificationClickReceiver.class.getName(), broadcasts.get(0).getComponent().getClassName());
        assertEquals("com.coloros.favorite.FavoriteBroadcast.PromptClick", broadcasts.get(1).getAction());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("oppo.intent.action.favorite.SETTINGS", started.getAction());
        assertEquals(1, started.getIntExtra("extra_from_type", -1));
    }

    @Test
    public void successClickOpensTheDetailOrTheShopLink() throws Exception {
        // An article result opens DetailActivity, carrying the saved values and id 7 as extras.
        click(success("article", 7));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getLongExtra("detail_id", -1));
        assertEquals("https://news.example/a", detail.getStringExtra("detail_url"));
        assertEquals("news://a", detail.getStringExtra("detail_link"));
        assertEquals("<p>a</p>", detail.getStringExtra("detail_html"));
        assertEquals("News", detail.getStringExtra("detail_label"));
        assertFalse(detail.getBooleanExtra("detail_is_default", true));
        // The start comes from a non-activity context, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A merchandise result opens its deep link through an implicit ACTION_VIEW intent with no
        // component.
        click(success("merchandise", 8));
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("news://a", link.getDataString());
        assertNull(link.getComponent());
    }

    @Test
    public void failureBroadcastPopsUpNoNetworkOutsideTheMainProcessOnly() throws Exception {
        Intent failed = new Intent("com.coloros.favorite.FavoriteBroadcast.NotifyFailed");
        // In the app's main process the failure broadcast shows no overlay.
        setProcess(app.getPackageName());
        app.sendBroadcast(failed);
        idle();
        assertTrue(popups().isEmpty());

        // The process GlobalService runs in comes from its service info; reporting that name makes
        // the same broadcast show one overlay.
        setProcess(app.getPackageManager().getServiceInfo(new ComponentName(app, GlobalService.class), 0).processName);
        app.sendBroadcast(failed);
        idle();
        List<View> popups = popups();
        assertEquals(1, popups.size());
        assertEquals("No network connection", ((TextView) popups.get(0)).getText().toString());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popups.get(0).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // The overlay sits bottom-centred, 64 dp above the bottom edge: y = round(64 × density),
        // so 128 px at a density of 2.0.
        assertEquals(Math.round(64 * app.getResources().getDisplayMetrics().density), params.y);

        // A second failure 1000 ms after the first still leaves one overlay; 1500 ms after it the
        // overlay is shown and 2500 ms after it the overlay has gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        MessageManager.getInstance().notifyFavoriteFailed(app);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, popups().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(popups().isEmpty());
    }

    @Test
    public void popupStyleReplacesItsOverlayAndToastStyleUsesAToast() {
        PromptStyle.POPUP.show(app, "first");
        // A second popup replaces the first, so one overlay remains, showing the latest text.
        PromptStyle.POPUP.show(app, "second");
        idle();
        List<View> popups = popups();
        assertEquals(1, popups.size());
        assertEquals("second", ((TextView) popups.get(0)).getText().toString());

        // The toast style uses a Toast and leaves the existing overlay alone.
        PromptStyle.TOAST.show(app, "toast");
        assertEquals("toast", ShadowToast.getTextOfLatestToast());
        assertEquals(1, popups().size());

        // Between detach and attach a toast show produces nothing, so the shown count stays at 1.
        PromptStyle.TOAST.detach();
        PromptStyle.TOAST.show(app, "detached");
        PromptStyle.TOAST.attach();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void bootCreatesTheGuideChannelWithSoundAndTheResultChannelSilent() {
        // Booting the application creates exactly two channels: the guide channel at high
        // importance with the default notification sound and vibration, and the result channel
        // with neither.
        assertEquals(2, nm.getNotificationChannels().size());
        NotificationChannel guide = nm.getNotificationChannel("favorite_guide");
        assertEquals("Save prompts", guide.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, guide.getImportance());
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, guide.getSound());
        assertTrue(guide.shouldVibrate());
        NotificationChannel result = nm.getNotificationChannel("favorite_result");
        assertEquals("Save results", result.getName().toString());
        assertNull(result.getSound());
        assertFalse(result.shouldVibrate());
    }

    /**
     * Starts GlobalService with a NotifyStart intent through onStartCommand (flags 0, start id 1)
     * and returns notification 1000; scenes may be null.
     */
    private Notification prompt(ArrayList<String> scenes) {
        Intent intent = new Intent("com.coloros.favorite.FavoriteService.NotifyStart")
                .putExtra("package_name", "com.example.news")
                .putStringArrayListExtra("scene_list", scenes);
        Robolectric.buildService(GlobalService.class, intent).create().startCommand(0, 1);
        return shadowOf(nm).getNotification(1000);
    }

    /**
     * Posts a save result through MessageManager for the given type and id, idles so the posted
     * work runs, and returns notification 1001.
     */
    private Notification success(String type, long id) {
        ContentValues values = new ContentValues();
        values.put("package_name", "com.example.news");
        values.put("package_label", "News");
        values.put("type", type);
        values.put("title", "A");
        values.put("url", "https://news.example/a");
        values.put("html", "<p>a</p>");
        values.put("deep_link", "news://a");
        MessageManager.getInstance().notifyFavoriteSuccess(app, values, id);
        idle();
        return shadowOf(nm).getNotification(1001);
    }

    private void click(Notification notification) throws Exception {
        // send() can throw PendingIntent.CanceledException, hence the throws clause on the
        // callers.
        notification.contentIntent.send();
        idle();
    }

    private void setProcess(String name) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // The one reported process has the current pid, so any lookup of the current process name
        // gets this name.
        info.processName = name;
        info.pid = Process.myPid();
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(info));
    }

    private List<View> popups() {
        List<View> popups = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            // Only windows titled FavoriteToast count, so other windows added through the window
            // manager are ignored.
            if ("FavoriteToast".contentEquals(((WindowManager.LayoutParams) view.getLayoutParams()).getTitle())) {
                popups.add(view);
            }
        }
        return popups;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
