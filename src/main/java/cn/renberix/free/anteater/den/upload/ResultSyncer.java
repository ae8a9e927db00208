package cn.renberix.free.anteater.den.upload;

import android.database.Cursor;
import android.net.Uri;

import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.network.task.base.JsonTask;
import cn.renberix.free.anteater.den.preference.PreferenceStore;
import cn.renberix.free.anteater.den.provider.UriConstants;
import cn.renberix.free.anteater.den.core.AnteaterBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the client's results saved since the last upload to the rule server.
 */
public class ResultSyncer extends AnteaterBase {
    private static final String TAG = "ResultSyncer";

    private static ResultSyncer instance = null;

    private ResultSyncer() {
        super();
    }

    public static ResultSyncer getInstance() {
        if (instance == null) {
            synchronized (ResultSyncer.class) {
                if (instance == null) {
                    instance = new ResultSyncer();
                }
            }
        }
        return instance;
    }

    public void uploadPending() {
        Logger.info(TAG, "uploadPending()");
        if (UriConstants.CLIENT_AUTHORITY == null) {
            return;
        }
        final long lastTime = PreferenceStore.getInstance().getPreferences().getLong("last_upload_time", 0);
        Uri uri = new Uri.Builder().scheme("content").authority(UriConstants.CLIENT_AUTHORITY)
                .path(UriConstants.CLIENT_PATH_RESULT).build();
        String[] columns = {
                UriConstants.CLIENT_RESULT_COLUMN_PACKAGE_NAME,
                UriConstants.CLIENT_RESULT_COLUMN_VERSION,
                UriConstants.CLIENT_RESULT_COLUMN_TYPE,
                UriConstants.CLIENT_RESULT_COLUMN_TITLE,
                UriConstants.CLIENT_RESULT_COLUMN_URL,
                UriConstants.CLIENT_RESULT_COLUMN_SAVE_TIME};
        final JSONArray rows = new JSONArray();
        long maxTime = lastTime;
        try (Cursor cursor = getContext().getContentResolver().query(uri, columns,
                UriConstants.CLIENT_RESULT_COLUMN_SAVE_TIME + " > ?",
                new String[]{String.valueOf(lastTime)}, null)) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], cursor.getString(i));
                }
                maxTime = Math.max(maxTime, cursor.getLong(columns.length - 1));
                rows.put(row);
            }
        } catch (RuntimeException | JSONException e) {
            Logger.warn(TAG, e.getMessage(), e);
            return;
        }
        if (rows.length() == 0) {
            return;
        }
        final long uploadedTime = maxTime;
        new JsonTask(2) {
            @Override
            public String getName() {
                return TAG;
            }

            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }

            @Override
            protected String getUrlPath() {
                return "upload";
            }

            @Override
            protected String getBody() {
                return rows.toString();
            }

            @Override
            protected void onSuccess(String str) {
                PreferenceStore.getInstance().getPreferences().edit()
                        .putLong("last_upload_time", uploadedTime).apply();
            }

            @Override
            protected void onFinish() {
                // Nothing to do: the rows are sent again next time.
            }
        }.submit();
    }
}
