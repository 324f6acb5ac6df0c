/*
 * Reads and writes tracking data through the Android ContentResolver taken from the context given
 * at construction. Subclasses supply insert, update and query. The shared delete and row-count
 * helpers catch every exception and only log it: delete then does nothing more, and the count
 * comes back as 0.
 */
package com.oplus.nearx.track.internal.storage.data.adapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.oplus.nearx.track.internal.utils.TrackExtKt;

import org.json.JSONObject;

abstract class DataOperation {
    private static final String TAG = "DataOperation";

    private Context context;
    /**
     * Set once in the constructor and package-visible, so subclasses in this package can issue
     * their own resolver calls through it.
     */
    ContentResolver resolver = null;

    DataOperation(Context context) {
        this.context = context;
        resolver = this.context.getContentResolver();
    }

    // "DB_DELETE_ALL" clears the table, any other value deletes all rows up to that id
    void delete(Uri uri, String id) {
        try {
            if ("DB_DELETE_ALL".equals(id)) {
                resolver.delete(uri, null, null);
            } else {
                // The id is bound as a selection argument, so "42" removes every row whose _id is
                // 42 or lower.
                resolver.delete(uri, "_id <= ?", new String[]{id});
            }
        } catch (Exception e) {
            TrackExtKt.getLogger().error(TAG, e.toString(), null);
        }
    }

    int count(Uri uri) {
        return queryCount(uri, null, null, null, null);
    }

    abstract int insert(Uri uri, ContentValues values);

    abstract int update(Uri uri, JSONObject json);

    abstract String[] query(Uri uri, int limit);

    /**
     * Runs a query only to measure it, and the result is the cursor's row count. A null cursor or
     * any exception also gives 0, so 0 cannot tell an empty table from a failed query. The finally
     * block closes the cursor on every path.
     */
    int queryCount(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = this.resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            if (cursor == null) {
                return 0;
            }
            return cursor.getCount();
        } catch (Exception e) {
            TrackExtKt.getLogger().error(TAG, e.toString(), null);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
