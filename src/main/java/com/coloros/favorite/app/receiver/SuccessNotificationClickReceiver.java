/*
 * Turns a tap on the success notification into an activity launch. getIntent packs the saved
 * item's fields into an explicit intent aimed at this receiver. onReceive unpacks them, picks a
 * target by item type, starts it as a new task, and then records an analytics event. The extra
 * keys are shared by the two methods, so renaming one key affects both.
 */
package com.coloros.favorite.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.coloros.favorite.database.ItemType;
import com.coloros.favorite.util.Analytics;
import com.coloros.favorite.util.AppUtils;

public class SuccessNotificationClickReceiver extends BroadcastReceiver {
    private static final String EXTRA_LINK = "link";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_HTML = "html";
    private static final String EXTRA_LABEL = "label";
    private static final String EXTRA_ID = "id";

    /**
     * Builds an explicit intent for this class. The extras set here are the same ones onReceive
     * reads back, so the two methods must stay in step.
     */
    public static Intent getIntent(@NonNull Context context, String link, String type, String url, String html, String label, long id) {
        Intent intent = new Intent(context, SuccessNotificationClickReceiver.class);
        intent.putExtra(EXTRA_LINK, link);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_HTML, html);
        intent.putExtra(EXTRA_LABEL, label);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String link = intent.getStringExtra(EXTRA_LINK);
        final String type = intent.getStringExtra(EXTRA_TYPE);
        final String url = intent.getStringExtra(EXTRA_URL);
        final String html = intent.getStringExtra(EXTRA_HTML);
        final String label = intent.getStringExtra(EXTRA_LABEL);
        // Gives -1 when the intent has no id extra, and that value is passed on to the detail
        // intent as it is.
        final long id = intent.getLongExtra(EXTRA_ID, -1);

        // pick the intent to open by the item type
        Intent intentToOpen = null;
        // The item type picks the target. Takeaway and merchandise items open their link directly,
        // and every other type opens the in-app detail view.
        switch (ItemType.fromValue(type)) {
            case TAKEAWAY:
            case MERCHANDISE:
                // Only the link is used here. url, html, label and id are ignored for these two
                // types.
                intentToOpen = AppUtils.getLinkIntent(link, null);
                break;
            default:
                // The current time is passed as the timestamp, so it records when the tap happened
                // rather than when the item was saved.
                intentToOpen = AppUtils.getDetailIntent(context, id, url, link, html, label, System.currentTimeMillis(), false);
                break;
        }

        // The activity start is skipped if the chosen AppUtils helper returned null, but the
        // analytics event below is still sent.
        if (intentToOpen != null) {
            intentToOpen.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK is needed because the context of a broadcast receiver is not an activity.
            // After the remove and add, the flag is set exactly once.
            intentToOpen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentToOpen);
        }

        // send analytics event
        Analytics.onEvent(context, "event_collect_success_notification_click");
    }
}
