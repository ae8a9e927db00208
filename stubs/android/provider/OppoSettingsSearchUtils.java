package android.provider;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the ROM's class of the same name: when a settings screen is opened from the
 * system settings search, scrolls its list to the preference whose key the search passed, as
 * stock Settings names it in the ":settings:fragment_args_key" extra.
 */
public class OppoSettingsSearchUtils {
    private static final String EXTRA_KEY = ":settings:fragment_args_key";

    public static void highlightPreference(PreferenceScreen screen, final ListView listView, Bundle extras) {
        String key = extras == null ? null : extras.getString(EXTRA_KEY);
        if (key == null || screen == null || listView == null) {
            return;
        }
        ListAdapter adapter = screen.getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                // Posted: the screen binds its list to the preferences in a posted step too.
                final int position = i;
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(position);
                    }
                });
                return;
            }
        }
    }
}
