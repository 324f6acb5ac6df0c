/*
 * Static helpers for SQLite schema changes, sqlite_master lookups, cursor reads and row counts,
 * over Android's SQLiteDatabase and, for some operations, androidx SupportSQLiteDatabase. Table,
 * column, index and trigger names are formatted into the SQL text as given, not bound as
 * parameters. Schema checks such as tableExists and columnExists are meant to run before the
 * changes that depend on them, as isColumnMissing and renameTable do.
 */
package com.heytap.browser.jsapi.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.heytap.browser.jsapi.ApiLog;

import java.util.Locale;

public class DBUtils {
    private DBUtils() {
    }

    public static void addColumn(SQLiteDatabase db, String tableName,
                                 String columnName, String dataType) {
        // For example, ("t", "flag", "INTEGER DEFAULT 0") produces ALTER TABLE t ADD COLUMN flag
        // INTEGER DEFAULT 0. execSQL throws if the column already exists, so check with
        // isColumnMissing first.
        String sql = String.format("ALTER TABLE %s ADD COLUMN %s %s", tableName,
                columnName, dataType);
        db.execSQL(sql);
    }

    public static void addColumn(SupportSQLiteDatabase db, String tableName,
                                 String columnName, String dataType) {
        String sql = String.format("ALTER TABLE %s ADD COLUMN %s %s", tableName,
                columnName, dataType);
        db.execSQL(sql);
    }

    public static boolean isColumnMissing(SQLiteDatabase db, String tableName, String columnName) {
        // A missing table reports false, so callers never try to add a column to a table that does
        // not exist.
        if (!tableExists(db, tableName)) {
            return false;
        }
        return !columnExists(db, tableName, columnName);
    }

    public static void closeCursor(Cursor c) {
        if (c != null) {
            c.close();
        }
    }

    public static void closeDatabase(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.close();
            } catch (Throwable e) {
                ApiLog.warn(TAG, "closeDatabase", e);
            }
        }
    }

    public static boolean columnExists(SQLiteDatabase db, String tableName, String column) {
        Cursor c = null;
        try {
            // Finds the table's row in sqlite_master whose stored CREATE text contains the column
            // name (LIKE '%column%'). LIKE ignores ASCII case in SQLite.
            String sql = "select * from sqlite_master where name = ? and sql like ?";
            c = db.rawQuery(sql, new String[]{tableName, "%" + column + "%"});
            // The finally block closes the cursor even after this return. Any query error yields
            // false.
            return c != null && c.moveToFirst();
        } catch (Exception e) {
            ApiLog.error(TAG, "checkColumnExists2..." + e.getMessage());
            return false;
        } finally {
            closeCursor(c);
        }
    }

    public static String buildSelectAll(String tableName) {
        return String.format(Locale.US, "select * from %s", tableName);
    }

    public static void clearTable(SQLiteDatabase db, String tableName) {
        try {
            // The square brackets quote the name, so names with spaces or keywords still parse.
            // Failures are logged, not thrown.
            String sql = String.format("DELETE FROM [%s]", tableName);
            db.execSQL(sql);
        } catch (Exception e) {
            String msg = e.getLocalizedMessage();
            ApiLog.error(TAG, "table error " + tableName + msg);
        }
    }

    public static void dropIndex(SQLiteDatabase db, String indexName) {
        // IF EXISTS makes this a no-op when the index is absent, so it can be repeated safely.
        String sql = String.format("DROP INDEX IF EXISTS [%s]", indexName);
        db.execSQL(sql);
    }

    public static void dropIndex(SupportSQLiteDatabase db, String indexName) {
        String sql = String.format("DROP INDEX IF EXISTS [%s]", indexName);
        db.execSQL(sql);
    }

    public static void dropTable(SQLiteDatabase db, String tableName) {
        String sql = String.format("DROP TABLE IF EXISTS [%s]", tableName);
        db.execSQL(sql);
    }

    public static void dropTrigger(SQLiteDatabase db, String triggerName) {
        String sql = String.format("DROP TRIGGER IF EXISTS [%s]", triggerName);
        db.execSQL(sql);
    }

    public static void dropTrigger(SupportSQLiteDatabase db, String triggerName) {
        String sql = String.format("DROP TRIGGER IF EXISTS [%s]", triggerName);
        db.execSQL(sql);
    }

    public static void dropView(SQLiteDatabase db, String viewName) {
        String sql = String.format("DROP VIEW IF EXISTS [%s]", viewName);
        db.execSQL(sql);
    }

    public static int getCursorInt(Cursor c, String columnName) {
        return getCursorInt(c, columnName, 0);
    }

    public static int getCursorInt(Cursor c, String columnName, int defaultValue) {
        // getColumnIndex returns -1 for an unknown column. That case logs a warning and returns
        // defaultValue. The cursor must already be positioned on a row.
        int index = c.getColumnIndex(columnName);
        if (index < 0) {
            ApiLog.warn(TAG, "getCursorInt: columnName [%s] is not exist!", columnName);
            return defaultValue;
        } else {
            return c.getInt(index);
        }
    }

    public static long getCursorLong(Cursor c, String columnName) {
        int index = c.getColumnIndex(columnName);
        if (index < 0) {
            ApiLog.warn(TAG, "getCursorLong: columnName [%s] is not exist!", columnName);
            // A missing column reads as 0L, just as getCursorInt reads as 0.
            return 0L;
        }
        return c.getLong(index);
    }

    public static String getCursorString(Cursor c, String columnName) {
        int index = c.getColumnIndex(columnName);
        if (index < 0) {
            ApiLog.warn(TAG, "getCursorString: columnName [%s] is not exist!", columnName);
            // A missing column reads as an empty string, not null.
            return "";
        }
        return c.getString(index);
    }

    public static final Uri buildContentUri(String authority, String path) {
        String uriString = String.format("%s://%s/%s", ContentResolver.SCHEME_CONTENT, authority, path);
        return Uri.parse(uriString);
    }

    @Nullable
    public static Cursor queryLegacyDb(SQLiteDatabase db, String sql) {
        Cursor c = null;
        try {
            // Any failure is logged and null is returned, so callers must check for null and close
            // a returned cursor themselves.
            c = db.rawQuery(sql, null);
        } catch (Throwable e) {
            ApiLog.exception(TAG, e, "queryLegacyDb: db path = %s, sql = %s", db.getPath(), sql);
        }
        return c;
    }

    public static void renameTable(SQLiteDatabase db, String srcTable, String destTable) {
        // Does nothing if the source table is absent.
        if (!tableExists(db, srcTable)) {
            return;
        }
        if (tableExists(db, destTable)) {
            // Drops an existing destination table and its rows first, so the rename does not fail
            // on a name clash.
            dropTable(db, destTable);
        }

        String sql = String.format("ALTER TABLE %s RENAME TO %s", srcTable,
                destTable);
        db.execSQL(sql);
    }

    public static int queryCount(ContentResolver resolver, Uri uri, String selection, String[] selectionArgs) {
        // Returns 0 for a null resolver or uri, an empty result, or any exception. Otherwise it
        // reads column 0 of the first row.
        if (resolver == null || uri == null) {
            return 0;
        }

        Cursor c = null;
        try {
            c = resolver.query(uri, COUNT_COLUMNS, selection, selectionArgs, null);
            if (c != null && c.moveToFirst()) {
                return c.getInt(0);
            }
        } catch (Exception e) {
            ApiLog.info(TAG, "queryCount " + e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return 0;
    }

    public static int queryCount(SQLiteDatabase db, String tableName, String whereClause, String[] whereArgs) {
        // Unlike the resolver version, exceptions from db.query reach the caller. Only the cursor
        // is closed in finally.
        Cursor c = db.query(tableName, COUNT_COLUMNS, whereClause, whereArgs, null,
                null, null);
        try {
            if (c != null && c.moveToFirst()) {
                return c.getInt(0);
            }
        } finally {
            closeCursor(c);
        }
        return 0;
    }

    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        // Counts only rows of type 'table', so a view or index with that name reports false. Query
        // errors reach the caller.
        String sql = "select count(*) as c from sqlite_master where type ='table' " +
                "and name = ? ;";
        boolean tableExist = false;
        Cursor cursor = db.rawQuery(sql, new String[]{tableName});
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                tableExist = count > 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tableExist;
    }

    public static String buildIdSelection(Uri uri, String selection) {
        // parseId reads the last path segment. For .../items/42 with selection "deleted=0" this
        // returns (deleted=0) AND (_id=42); with a null selection it returns _id=42.
        long id = ContentUris.parseId(uri);
        if (selection == null) {
            return BaseColumns._ID + "=" + id;
        } else {
            return String.format(Locale.US, "(%s) AND (%s=%d)", selection,
                    BaseColumns._ID, id);
        }
    }

    public static String buildIdSelection(Uri uri, String selection, String idColumn) {
        long id = ContentUris.parseId(uri);
        if (selection == null) {
            // Same as above, but with the caller's id column in place of _id.
            return idColumn + "=" + id;
        } else {
            return String.format(Locale.US, "(%s) AND (%s=%d)", selection,
                    idColumn, id);
        }
    }

    private static final String TAG = "DBUtils";
    public static final long INVALID_ID = -1L;
    public static final long ZERO_ID = 0L;
    /**
     * Projection used by both queryCount methods, which read the count at index 0.
     */
    public static final String[] COUNT_COLUMNS = new String[]{"COUNT(*) as count"};
}
