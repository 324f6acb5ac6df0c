/*
 * Carries out content-provider style query, insert, update and delete on one SQLite table, picked
 * by a UriMatcher code. register wires the executor into a shared matcher, code counter and
 * code-to-executor map, then drops those references. The codes it obtains tell the whole-table URI
 * apart from a single-row URI ending in an id, which becomes an _id condition. Writes that change
 * rows notify observers only when the URI opts in through the notify_observer query parameter.
 */
package com.heytap.browser.jsapi.permission.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;

import com.heytap.browser.jsapi.permission.IJsApiListColumn;
import com.heytap.browser.jsapi.util.DBUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseTableExecutor implements ITableExecutor {
    public static final String TAG = "BaseTableExecutor";

    protected final Context context;
    protected final String tableName;
    /**
     * Codes for the table path and for table/#, set by registerUris.
     */
    protected int dirMatchCode;
    protected int itemMatchCode;
    private final String packageName;

    private UriMatcher uriMatcher;
    private AtomicInteger codeCounter;
    private SparseArray<ITableExecutor> executors;

    public BaseTableExecutor(Context context, String tableName) {
        this.context = context;
        this.tableName = tableName;

        packageName = context.getPackageName();
    }

    @Override
    public int delete(SQLiteDatabase db, int match, Uri uri,
            String selection, String[] selectionArgs) {
        String finalSelection = selection;
        if (match == itemMatchCode) {
            finalSelection = buildItemSelection(uri, selection);
        }
        int rows = db.delete(tableName, finalSelection, selectionArgs);
        if (rows > 0) {
            notifyChange2(uri);
        }
        return rows;
    }

    @Override
    public Cursor query(SQLiteDatabase db, int match, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        // Row limit and grouping come from the URI's query string, such as ?limit=10, not from the
        // method arguments.
        String limit = uri.getQueryParameter("limit");
        String groupBy = uri.getQueryParameter("groupBy");

        String finalSelection = selection;
        if (match == itemMatchCode) {
            finalSelection = buildItemSelection(uri, selection);
        }
        return db.query(tableName, projection, finalSelection, selectionArgs, groupBy, null, sortOrder, limit);
    }

    @Override
    public int update(SQLiteDatabase db, int match, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        String finalSelection = selection;
        if (match == itemMatchCode) {
            finalSelection = buildItemSelection(uri, selection);
        }

        int rows = db.update(tableName, values, finalSelection, selectionArgs);
        if (rows > 0) {
            notifyChange2(uri);
        }
        return rows;
    }

    @Override
    public void register(UriMatcher matcher, AtomicInteger counter,
            SparseArray<ITableExecutor> executors) {
        // The matcher, counter and map are held only while registerUris runs, so addUri and
        // registerUri work only when called from inside register; at other times these fields are
        // null.
        uriMatcher = matcher;
        codeCounter = counter;
        this.executors = executors;
        registerUris();
        uriMatcher = null;
        codeCounter = null;
        this.executors = null;
    }

    @Override
    public Uri insert(SQLiteDatabase db, int match, Uri uri, ContentValues values) {
        long rowId = db.insert(tableName, null, values);
        // SQLiteDatabase.insert reports failure as -1, which gives null and no notification;
        // otherwise the row id is appended to the URI, as in .../js_api_manager/7.
        if (rowId == -1L) {
            return null;
        }
        notifyChange2(uri);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public String getType(Uri uri, final int match) {
        if (match == itemMatchCode) {
            return "vnd.android.cursor.item/" + tableName;
        } else if (match == dirMatchCode) {
            return "vnd.android.cursor.dir/" + tableName;
        }
        return null;
    }

    /**
     * Registers a caller-chosen code, unlike registerUri, which takes the next value from the
     * shared counter.
     */
    protected final void addUri(String authority, String path, int code) {
        uriMatcher.addURI(authority, path, code);
        executors.put(code, this);
    }

    public boolean isEmpty(SQLiteDatabase db, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, IJsApiListColumn.DEFAULT_COLUMNS, selection, selectionArgs,
                    null, null, null);
            // Any matching row makes the table count as non-empty; the cursor is closed on every
            // path.
            if (cursor != null && cursor.getCount() > 0) {
                return false;
            }
        } finally {
            DBUtils.closeCursor(cursor);
        }
        return true;
    }

    protected void notifyChange2(Uri uri) {
        // Notifies only when the URI carries notify_observer=true, since the default passed here
        // is false.
        if (DbSchema.shouldNotify(uri, false)) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    protected final int registerUri(String authority, String path) {
        // The counter is shared across executors, so codes stay unique across tables; with the
        // counter at 0, this table gets 1 for its table URI and 2 for its item URI.
        int code = codeCounter.incrementAndGet();
        uriMatcher.addURI(authority, path, code);
        executors.put(code, this);
        return code;
    }

    protected void registerUris() {
        dirMatchCode = registerUri(packageName, tableName);
        itemMatchCode = registerUri(packageName, tableName + "/#");
    }

    /**
     * With URI .../js_api_manager/5 and selection 'api_name=?' the result is '(api_name=?) AND
     * (_id=5)'; with no selection it is just '_id=5'.
     */
    protected String buildItemSelection(Uri uri, String selection) {
        long itemId = ContentUris.parseId(uri);
        if (selection == null) {
            return "_id" + "=" + itemId;
        } else {
            return String.format(Locale.US, "(%s) AND (%s=%d)", selection, "_id",
                    itemId);
        }
    }

    /**
     * Same as buildItemSelection, but the id is matched against the given column instead of _id.
     */
    protected String buildItemSelectionWithColumn(Uri uri, String selection, String column) {
        long itemId = ContentUris.parseId(uri);
        if (selection == null) {
            return column + "=" + itemId;
        } else {
            String selectionStr = String.format(Locale.US, "(%s) AND (%s=%d)", selection,
                    column,
                    itemId);
            return selectionStr;
        }
    }
}
