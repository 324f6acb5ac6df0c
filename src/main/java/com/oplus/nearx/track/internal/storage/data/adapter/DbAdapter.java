/*
 * Persists tracking counters, timestamps and records. The count, timestamp and upload count are
 * written as JSON updates of the form {"value": ...} through a DataOperation, against URIs from
 * DbParams. They are read back as the first string of a query limited to one result. Event and
 * upload records are inserted as ContentValues, while exit data, the first day and the first-start
 * flag go to SharePreferenceHelper instead. The two-argument getInstance creates the single
 * instance, and the no-argument form throws IllegalStateException until that has happened.
 */
package com.oplus.nearx.track.internal.storage.data.adapter;

import android.content.ContentValues;
import android.content.Context;

import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper;
import com.oplus.nearx.track.internal.utils.TrackExtKt;

import org.json.JSONException;
import org.json.JSONObject;

public class DbAdapter {
    private static final String TAG = "DbAdapter";

    private static final String KEY_APP_EXIT_DATA = "app_exit_data";
    private static final String KEY_FIRST_DAY = "first_day";
    private static final String KEY_FIRST_START = "first_start";

    /**
     * Assigned by the first getInstance(Context, String) call. Later calls return this same object
     * and ignore their own context and packageName.
     */
    private static DbAdapter instance = null;
    private final DbParams params;

    private DataOperation dataOperation;

    private DbAdapter(Context context, String packageName) {
        params = DbParams.getInstance(packageName);
        // The application context is used, so a passed Activity is not kept alive by this adapter.
        dataOperation = new PersistentDataOperation(context.getApplicationContext());
    }

    public static DbAdapter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("The static method getInstance(Context context, String packageName) should be called before calling getInstance()");
        }
        return instance;
    }

    public static DbAdapter getInstance(Context context, String packageName) {
        if (instance == null) {
            instance = new DbAdapter(context, packageName);
        }
        return instance;
    }

    public int insertRecord(long appId, int dataType, int uploadType, int insertSize) {
        ContentValues values = new ContentValues();
        values.put("appId", Long.valueOf(appId));
        values.put("dataType", Integer.valueOf(dataType));
        values.put("uploadType", Integer.valueOf(uploadType));
        values.put("insertSize", Integer.valueOf(insertSize));
        // Returns whatever the DataOperation implementation's insert reports.
        return this.dataOperation.insert(this.params.getTrackEventUri(), values);
    }

    public void saveCount(int count) {
        try {
            // A count of 5 is sent as {"value":5}, and the update's return value is discarded.
            dataOperation.update(this.params.getCountUri(), new JSONObject().put("value", count));
        } catch (JSONException e) {
            TrackExtKt.getLogger().error(TAG, e.toString(), null);
        }
    }

    public void saveAppExitData(String exitData) {
        SharePreferenceHelper.getInstance().putString(KEY_APP_EXIT_DATA, exitData);
    }

    public void saveTimestamp(long timestamp) {
        try {
            dataOperation.update(this.params.getTimestampUri(), new JSONObject().put("value", timestamp));
        } catch (JSONException e) {
            TrackExtKt.getLogger().error(TAG, e.toString(), null);
        }
    }

    public void saveFirstDay(String firstDay) {
        SharePreferenceHelper.getInstance().putString(KEY_FIRST_DAY, firstDay);
    }

    public void saveFirstStart(Boolean firstStart) {
        SharePreferenceHelper.getInstance().putBoolean(KEY_FIRST_START, firstStart);
    }

    public void saveUploadCount(int count) {
        try {
            dataOperation.update(this.params.getUploadCountUri(), new JSONObject().put("value", count));
        } catch (JSONException e) {
            TrackExtKt.getLogger().error(TAG, e.toString(), null);
        }
    }

    public int getCount() {
        // Only the first element is used, and a null or empty result gives 0. There is no try
        // block here, so a stored value that is not numeric lets NumberFormatException reach the
        // caller.
        String[] values = dataOperation.query(this.params.getCountUri(), 1);
        if (values == null || values.length <= 0) {
            return 0;
        }
        return Integer.parseInt(values[0]);
    }

    public String getAppExitData() {
        // A missing value reads as an empty string, whereas getFirstDay returns null when nothing
        // is stored.
        return SharePreferenceHelper.getInstance().getString(KEY_APP_EXIT_DATA, "");
    }

    public long getTimestamp() {
        try {
            // Query failures and parse errors are both logged and fall through to 0, so 0 also
            // covers "never saved".
            String[] values = dataOperation.query(this.params.getTimestampUri(), 1);
            if (values != null && values.length > 0) {
                return Long.parseLong(values[0]);
            }
        } catch (Exception e) {
            TrackExtKt.getLogger().error(TAG, e.toString(), null);
        }
        return 0;
    }

    public String getFirstDay() {
        return SharePreferenceHelper.getInstance().getString(KEY_FIRST_DAY, null);
    }

    public Boolean getFirstStart() {
        // The default is true, so a read before any saveFirstStart call reports a first start.
        return SharePreferenceHelper.getInstance().getBoolean(KEY_FIRST_START, true);
    }

    public int getUploadCount() {
        try {
            String[] values = dataOperation.query(this.params.getUploadCountUri(), 1);
            if (values != null && values.length > 0) {
                return Integer.parseInt(values[0]);
            }
        } catch (Exception e) {
            TrackExtKt.getLogger().error(TAG, e.toString(), null);
        }
        return 0;
    }

    /**
     * Unlike insertRecord, this writes no insertSize column and ignores the insert result.
     */
    public void insertUploadRecord(long appId, int dataType, int uploadType) {
        ContentValues values = new ContentValues();
        values.put("appId", Long.valueOf(appId));
        values.put("dataType", Integer.valueOf(dataType));
        values.put("uploadType", Integer.valueOf(uploadType));
        this.dataOperation.insert(this.params.getUploadRecordUri(), values);
    }
}
