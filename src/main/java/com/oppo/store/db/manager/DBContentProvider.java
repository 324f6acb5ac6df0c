/*
 * Exposes the last_user_signin table through a content provider whose uris are matched by the
 * nested UriMatchHelper, registered by a static block when the class loads. Each operation first
 * matches the uri and returns 0 or null for an unknown one. It then reaches the database through
 * getDatabase, which lazily opens a writable database from the helper cached in onCreate, so
 * onCreate must run before any operation. Deletes, updates and inserts notify observers of the
 * affected uri, while queries return only rows with show_notices = 1.
 */
package com.oppo.store.db.manager;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.oppo.store.db.entity.Condition;

public class DBContentProvider extends ContentProvider {
    /**
     * Both table uris are registered under this authority, so a uri with any other authority fails
     * to match.
     */
    private static final String AUTHORITY = "com.oppo.store.provider.forum2";
    private MySQLiteOpenHelper dbHelper;
    /**
     * Volatile; it is filled once by getDatabase and then shared by every operation.
     */
    private volatile SQLiteDatabase database;
    static {
        UriMatchHelper.init();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // -1 is UriMatcher.NO_MATCH, the default the matcher was built with, so unknown uris
        // delete nothing.
        int mathCode = UriMatchHelper.match(uri);
        if (mathCode == -1) {
            return 0;
        }
        int result = 0;
        String tableName = UriMatchHelper.TABLE_NAME;
        // the caller's selection is ignored; only the id of an item uri restricts the rows
        switch(mathCode) {
            case UriMatchHelper.MATCH_ITEM:
                selection = buildIdCondition(uri, null);
                break;
            default:
                // With a directory uri the selection becomes null, which deletes every row of the
                // table.
                selection = null;
                break;
        }
        result = deleteRows(uri, tableName, selection, null);
        return result;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        int matchCode = UriMatchHelper.match(uri);
        if (matchCode == -1) {
            return null;
        }
        return UriMatchHelper.getMimeType(matchCode);
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int matchCode = UriMatchHelper.match(uri);
        if (matchCode == -1) {
            return null;
        }
        Uri result;
        String tableName = UriMatchHelper.TABLE_NAME;
        switch(matchCode) {
            // Both uri forms insert the same way; for an item uri the new row id is appended after
            // the existing id, so .../last_user_signin/5 with new row 12 yields
            // .../last_user_signin/5/12.
            case UriMatchHelper.MATCH_DIR:
                result = insertRow(uri, tableName, values);
                break;
            case UriMatchHelper.MATCH_ITEM:
                result = insertRow(uri, tableName, values);
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        // Only caches the helper here; the database itself is opened later, on first use, by
        // getDatabase.
        dbHelper = MySQLiteOpenHelper.getInstance(this.getContext().getApplicationContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int matchCode = UriMatchHelper.match(uri);
        if (matchCode == -1) {
            return null;
        }
        String tableName = UriMatchHelper.TABLE_NAME;
        String finalSelection = null;
        // Stays null, so rows come back in the database's default order; the projection,
        // selection, selection arguments and sort order passed in are not used.
        String finalSortOrder = null;
        switch (matchCode) {
            case UriMatchHelper.MATCH_DIR:
                // Directory queries return all columns of rows whose show_notices column is 1.
                finalSelection = "show_notices = 1";
                break;
            case UriMatchHelper.MATCH_ITEM:
                // Item queries add the id to the same filter, so .../last_user_signin/7 restricts
                // the rows to show_notices = 1 and _id=7.
                finalSelection = buildIdCondition(uri, "show_notices = 1");
                break;
        }
        return getDatabase().query(tableName, null, finalSelection, null, null, null, finalSortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int matchCode = UriMatchHelper.match(uri);
        if (matchCode == -1) {
            return 0;
        }
        int result = 0;
        String tableName = UriMatchHelper.TABLE_NAME;
        // the caller's selection is ignored; only the id of an item uri restricts the rows
        switch (matchCode) {
            case UriMatchHelper.MATCH_ITEM:
                selection = buildIdCondition(uri, null);
                break;
            default:
                selection = null;
                break;
        }
        result = updateRows(uri, tableName, values, selection, null);
        return result;
    }

    /**
     * Reads the trailing numeric segment as the row id; the # pattern registered for MATCH_ITEM
     * ensures that segment is digits. With an empty src the result is just _id=<id>; otherwise the
     * id condition is joined to src through Condition.appendAnd.
     */
    private String buildIdCondition(Uri uri, String src) {
        long id = ContentUris.parseId(uri);
        if (TextUtils.isEmpty(src)) {
            return "_id=" + id;
        } else {
            Condition condition = new Condition(src);
            condition.appendAnd("_id=" + id);
            return condition.toString();
        }
    }

    private void notifyChange(Uri uri) {
        ContentResolver resolver = getContext().getContentResolver();
        if (resolver != null) {
            resolver.notifyChange(uri, null);
        }
    }

    /**
     * Notifies only when at least one row was removed, so a delete that matches nothing triggers
     * no observer callbacks.
     */
    private int deleteRows(Uri notifyUri, String tableName, String selection, String[] selectionArgs) {
        int result = getDatabase().delete(tableName, selection, selectionArgs);
        if (result > 0) {
            notifyChange(notifyUri);
        }
        return result;
    }

    /**
     * Unlike deleteRows and updateRows, this notifies even when the insert fails:
     * SQLiteDatabase.insert then returns -1, and the uri with -1 appended is both returned and
     * announced.
     */
    private Uri insertRow(Uri notifyUri, String tableName, ContentValues values) {
        if (notifyUri == null) {
            return null;
        }
        long row = getDatabase().insert(tableName, null, values);
        Uri result = ContentUris.withAppendedId(notifyUri, row);
        if (result != null) {
            ContentResolver resolver = getContext().getContentResolver();
            if (resolver != null) {
                resolver.notifyChange(result, null);
            }
        }
        return result;
    }

    /**
     * Like deleteRows, this notifies only when at least one row changed.
     */
    private int updateRows(Uri notifyUri, String tableName, ContentValues values, String selection, String[] selectionArgs) {
        int result = getDatabase().update(tableName, values, selection, selectionArgs);
        if (result > 0) {
            notifyChange(notifyUri);
        }
        return result;
    }

    /**
     * Synchronized so that two threads calling it first at the same moment open the database only
     * once; later calls return the cached instance. It fails with a NullPointerException if
     * onCreate has not yet set dbHelper.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    private static class UriMatchHelper {
        private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        public static final int MATCH_DIR = 1;
        public static final int MATCH_ITEM = 2;
        /**
         * Serves as both the uri path and the table name, so changing it changes both.
         */
        private static final String TABLE_NAME = "last_user_signin";
        private static final String CONTENT_TYPE_DIR = "vnd.oppo.cursor.dir/LAST_USER_SIGNIN";
        private static final String CONTENT_TYPE_ITEM = "vnd.oppo.cursor.item/LAST_USER_SIGNIN";

        static void init() {
            addUris();
        }

        private static void addUris() {
            matcher.addURI(AUTHORITY, TABLE_NAME, MATCH_DIR);
            matcher.addURI(AUTHORITY, TABLE_NAME + "/#", MATCH_ITEM);
        }

        public static int match(Uri uri) {
            return matcher.match(uri);
        }

        /**
         * Maps each match code to the directory or single-item MIME type; getType has already
         * filtered out -1, so the default branch only catches other unregistered codes.
         */
        public static String getMimeType(int matchCode) {
            switch (matchCode) {
                case MATCH_DIR:
                    return CONTENT_TYPE_DIR;
                case MATCH_ITEM:
                    return CONTENT_TYPE_ITEM;
                default:
                    return null;
            }
        }

    }
}
