/*
 * Wraps an SQLiteDatabase with insert, replace, update, delete, query, count, transaction and
 * table-name helpers that log elapsed time. Most of them catch any Throwable and return -1 or a
 * null cursor on failure. Before writes, handleContentValues copies the values and passes String
 * values in TEXT and BLOB columns through convertStr; before filtered reads, updates and deletes,
 * handleWhereValues does the same to the matching where-args in place. Both rely on getTableInfo,
 * which reads a table's CREATE statement from Sqlite_master once and caches its TEXT and BLOB
 * column names in tableMap. Table names come from a DBTableNameCache that is filled lazily on
 * first use.
 */
package com.platform.usercenter.support.dbwrapper.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.platform.usercenter.support.dbwrapper.util.DBTableNameCache;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NearmeDatabase {
    private static final String TAG = "NearmeDatabase";
    /**
     * getTableInfo binds "table" and the table name to this query, which returns that table's
     * CREATE statement.
     */
    static final String SQL_GET_TABLE_ATTR = "select sql from Sqlite_master where type=? and name=?";
    /**
     * Public and possibly null. Methods that check it skip the work; insert, update, delete and
     * query call it inside try, so a null db ends up caught and they return -1 or null.
     */
    public SQLiteDatabase db = null;
    /**
     * Maps a where-clause string to the column names found before each "?" placeholder, in order
     * of appearance.
     */
    private final Map<String, ArrayList<String>> queryCacheMap = new HashMap<>();
    private DBTableNameCache mTableNameCache;
    /**
     * Maps a table name to its TEXT column names followed by its BLOB column names. A table with
     * no Sqlite_master row gets no entry, so it is looked up again on every call.
     */
    private final Map<String, ArrayList<String>> tableMap = new HashMap<>();

    /**
     * Holds the cursor through a WeakReference so that this record does not keep the cursor from
     * being garbage-collected.
     */
    public class DbHistory {
        public WeakReference<Cursor> cursor;
        public StackTraceElement[] history;
        public String sql;

        public DbHistory() {
        }
    }

    public NearmeDatabase(SQLiteDatabase db, DBTableNameCache tableNameCache) {
        this.db = db;
        this.mTableNameCache = tableNameCache;
    }

    public void setLockingEnabled(boolean lockingEnabled) {
        SQLiteDatabase database = this.db;
        if (database != null) {
            database.setLockingEnabled(lockingEnabled);
        }
    }

    /**
     * Returns true in every case, including when db is null and nothing runs. Exceptions from
     * SQLiteDatabase.execSQL are not caught here, unlike in insert or query.
     */
    public boolean execSQL(String sql, Object[] bindArgs) {
        SQLiteDatabase database = this.db;
        if (database != null) {
            database.execSQL(sql, bindArgs);
        } else {
            UCLogUtil.i(TAG, "execSql but db is null");
        }
        return true;
    }

    public boolean execSQL(String sql) {
        SQLiteDatabase database = this.db;
        if (database != null) {
            database.execSQL(sql);
        } else {
            UCLogUtil.i(TAG, "execSql but db is null");
        }
        return true;
    }

    /**
     * Returns the new row id, or -1 either when SQLiteDatabase.insert reports an error or when it
     * throws. The cost time is logged only on success.
     */
    public long insert(String table, String nullColumnHack, ContentValues value) {
        long start = System.currentTimeMillis();
        ContentValues result = handleContentValues(table, value);
        long returnNum = -1;
        try {
            returnNum = this.db.insert(table, nullColumnHack, result);
            long end = System.currentTimeMillis();
            String tag = TAG;
            UCLogUtil.i(tag, "insert-operation cost time : " + (end - start));
        } catch (Throwable e) {
            String tag = TAG;
            UCLogUtil.e(tag, "insert error,exception occured : " + e.getMessage());
        }
        return returnNum;
    }

    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        long start = System.currentTimeMillis();
        ContentValues result = handleContentValues(table, initialValues);
        long returnNum = -1;
        try {
            returnNum = this.db.replace(table, nullColumnHack, result);
            long end = System.currentTimeMillis();
            String tag = TAG;
            UCLogUtil.i(tag, "replace-operation cost time : " + (end - start));
        } catch (Throwable e) {
            String tag = TAG;
            UCLogUtil.e(tag, "replace error,exception occured : " + e.getMessage());
        }
        return returnNum;
    }

    /**
     * handleWhereValues can rewrite entries of the caller's whereArgs array in place before the
     * update runs. The method returns the number of rows changed, or -1 on an exception.
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        long start = System.currentTimeMillis();
        ContentValues result = handleContentValues(table, values);
        handleWhereValues(table, whereClause, whereArgs);
        int updateNum = -1;
        try {
            updateNum = this.db.update(table, result, whereClause, whereArgs);
            long end = System.currentTimeMillis();
            String tag = TAG;
            UCLogUtil.i(tag, "update-operation cost time : " + (end - start));
        } catch (Throwable e) {
            String tag = TAG;
            UCLogUtil.e(tag, "update error,exception occured : " + e.getMessage());
        }
        return updateNum;
    }

    /**
     * Same where-arg rewriting as update. It returns the number of rows deleted, or -1 on an
     * exception.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        long start = System.currentTimeMillis();
        handleWhereValues(table, whereClause, whereArgs);
        int delNum = -1;
        try {
            delNum = this.db.delete(table, whereClause, whereArgs);
            long end = System.currentTimeMillis();
            String tag = TAG;
            UCLogUtil.i(tag, "delete-operation cost time : " + (end - start));
        } catch (Throwable e) {
            String tag = TAG;
            UCLogUtil.e(tag, "delete error,exception occured : " + e.getMessage());
        }
        return delNum;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String sortOrder, String limit) {
        return query(false, table, columns, selection, selectionArgs, null, null, sortOrder, limit);
    }

    public Cursor query(String table, String selection, String[] selectionArgs) {
        return query(false, table, null, selection, selectionArgs, null, null, null, null);
    }

    /**
     * Both public overloads land here with groupBy and having set to null. The cursor is null
     * after an exception, and closing a returned cursor is the caller's job.
     */
    private Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        long start = System.currentTimeMillis();
        handleWhereValues(table, selection, selectionArgs);
        Cursor cursor = null;
        try {
            cursor = this.db.query(false, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            long end = System.currentTimeMillis();
            String tag = TAG;
            UCLogUtil.i(tag, "query-operation cost time : " + (end - start));
        } catch (Throwable e) {
            String tag = TAG;
            UCLogUtil.e(tag, "query error,exception occured : " + e.getMessage());
        }
        return cursor;
    }

    /**
     * table and selection are used only to rewrite selectionArgs; the sql string itself runs
     * exactly as given.
     */
    public Cursor rawQuery(String sql, String table, String selection, String[] selectionArgs) {
        handleWhereValues(table, selection, selectionArgs);
        Cursor cursor = null;
        try {
            cursor = this.db.rawQuery(sql, selectionArgs);
        } catch (Throwable e) {
            String tag = TAG;
            UCLogUtil.e(tag, "rawQuery error,exception occured : " + e.getMessage());
        }
        return cursor;
    }

    /**
     * Runs with no arg rewriting. getCount, count and getTableInfo use this overload.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = this.db.rawQuery(sql, selectionArgs);
        } catch (Throwable e) {
            String tag = TAG;
            UCLogUtil.e(tag, "rawQuery error,exception occured : " + e.getMessage());
        }
        return cursor;
    }

    /**
     * The table name is concatenated into the SQL. The method returns 0 when the cursor is null or
     * has no row.
     */
    public int getCount(String table) {
        long start = System.currentTimeMillis();
        String sql = "select count() from " + table;
        int count = 0;
        Cursor cursor = rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        long end = System.currentTimeMillis();
        String tag = TAG;
        UCLogUtil.i(tag, "getCount-operation cost time : " + (end - start));
        return count;
    }

    public int count(String table, String whereClause, String[] whereArgs) {
        long start = System.currentTimeMillis();
        int count = 0;
        String countSQL = "select count(*) from " + table;
        // The where clause is appended whenever it is non-empty, with or without args. Without a
        // clause, the whole table is counted.
        if (whereClause != null && whereClause.length() > 0) {
            handleWhereValues(table, whereClause, whereArgs);
            countSQL = countSQL + " where " + whereClause;
        }
        Cursor cursor = rawQuery(countSQL, whereArgs);
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        long end = System.currentTimeMillis();
        String tag = TAG;
        UCLogUtil.i(tag, "count-operation cost time : " + (end - start));
        return count;
    }

    public void beginTransaction() {
        SQLiteDatabase database = this.db;
        if (database != null) {
            database.beginTransaction();
        }
    }

    /**
     * Only marks the transaction successful. finishTransaction must still be called to end it, and
     * ending it without this mark rolls the work back.
     */
    public void commitTransaction() {
        SQLiteDatabase database = this.db;
        if (database != null) {
            database.setTransactionSuccessful();
        }
    }

    public void finishTransaction() {
        SQLiteDatabase database = this.db;
        if (database != null) {
            database.endTransaction();
        }
    }

    public void close() {
        SQLiteDatabase database = this.db;
        if (database != null) {
            database.close();
        }
    }

    /**
     * Fills the cache first if it is not yet initialised, so the first call reads Sqlite_master.
     */
    public String[] getAllTableNameFromCache() {
        buildTableNameCache();
        return this.mTableNameCache.getAllTableNames();
    }

    /**
     * Queries the database only while the cache reports mInit as false.
     */
    public void buildTableNameCache() {
        if (!this.mTableNameCache.mInit) {
            this.mTableNameCache.init(getAllTableNameFromDB());
        }
    }

    public boolean containsTable(String table) {
        buildTableNameCache();
        DBTableNameCache tableNameCache = this.mTableNameCache;
        if (tableNameCache != null) {
            return tableNameCache.isTableInCache(table);
        }
        return false;
    }

    /**
     * Returns null, not an empty array, when db is null or Sqlite_master has no rows. DISTINCT
     * lists each table once, even when indexes or triggers also name it.
     */
    private String[] getAllTableNameFromDB() {
        String[] tables = null;
        if (this.db != null) {
            Cursor cursor = this.db.rawQuery("select distinct tbl_name from Sqlite_master", null);
            if (cursor != null && cursor.moveToFirst()) {
                tables = new String[cursor.getCount()];
                int index = 0;
                // Writes the current row, then advances, and stops when moveToNext fails. For
                // example, 3 rows fill indexes 0, 1 and 2, exactly cursor.getCount() entries.
                while (true) {
                    int nextIndex = index + 1;
                    tables[index] = cursor.getString(0);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    index = nextIndex;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return tables;
    }

    /**
     * Changes only the in-memory cache; no SQL runs, so the caller must create the table itself.
     */
    public void addToTableCache(String table) {
        this.mTableNameCache.addTableNameCache(table);
    }

    public void removeFromTableCache(String table) {
        this.mTableNameCache.removeTableNameCache(table);
    }

    /**
     * Null or empty input is returned as the same object. Otherwise a copy is returned, so the
     * caller's ContentValues is never changed; with no schema row for the table, the copy comes
     * back unrewritten.
     */
    private ContentValues handleContentValues(String table, ContentValues initialValues) {
        if (initialValues == null || initialValues.size() <= 0) {
            return initialValues;
        }
        ContentValues result = new ContentValues(initialValues);
        ArrayList<String> tableInfo = getTableInfo(table);
        if (tableInfo != null) {
            handleContentValuesInner(initialValues, result, tableInfo);
        }
        return result;
    }

    /**
     * Walks the TEXT and BLOB column list. Only keys that are present with a non-empty String
     * value are put back through convertStr; other types and empty strings stay as copied.
     */
    private void handleContentValuesInner(ContentValues initialValues, ContentValues result, ArrayList<String> tableInfo) {
        for (String key : tableInfo) {
            if (initialValues.containsKey(key) && initialValues.get(key) instanceof String) {
                String value = (String) initialValues.get(key);
                if (value != null && value.length() > 0) {
                    result.put(key, convertStr(value));
                }
            }
        }
    }

    /**
     * For example, "CREATE TABLE u (id INTEGER, name TEXT, pic BLOB)" is cached as [name, pic]. A
     * missing row caches nothing and returns null.
     */
    private ArrayList<String> getTableInfo(String table) {
        if (!this.tableMap.containsKey(table)) {
            Cursor cr = rawQuery(SQL_GET_TABLE_ATTR, new String[]{"table", table});
            if (cr != null) {
                if (cr.moveToFirst()) {
                    this.tableMap.put(table, analyseTableField(cr.getString(0), new String[]{"TEXT", "BLOB"}));
                }
                cr.close();
            }
        }
        return this.tableMap.get(table);
    }

    /**
     * Pairs the i-th column found before a "?" with whereArgs[i]. For example, for "age > ? AND
     * name = ?" with args ["3","bob"], the columns are [age, name]; if name is TEXT, whereArgs[1]
     * is replaced. Nothing happens when the clause, the args or the table info is null.
     */
    private void handleWhereValues(String table, String whereClause, String[] whereArgs) {
        ArrayList<String> tableInfo;
        if (whereClause != null && whereArgs != null && (tableInfo = getTableInfo(table)) != null) {
            ArrayList<String> rawQueryWhere = analyseRawQueryWhere(whereClause);
            for (int i = 0; i < rawQueryWhere.size(); i++) {
                if (tableInfo.contains(rawQueryWhere.get(i)) && (whereArgs[i] instanceof String)) {
                    whereArgs[i] = convertStr(whereArgs[i]);
                }
            }
        }
    }

    /**
     * null stays null; anything else becomes its toString(), so a String comes back equal to
     * itself.
     */
    private String convertStr(Object srcValue) {
        if (srcValue == null) {
            return null;
        }
        return srcValue.toString();
    }

    /**
     * A match is a word, a comparison operator and "?", with optional spaces around them, and the
     * first word in the match is taken as the column. For example, " name = ? " becomes "name".
     * The cached list object is returned on repeat calls with the same clause.
     */
    private ArrayList<String> analyseRawQueryWhere(String where) {
        if (this.queryCacheMap.containsKey(where)) {
            return this.queryCacheMap.get(where);
        }
        Matcher matcher = Pattern.compile("\\s*\\w+\\s*(>|<|=|>=|<=|!=|=!|<>)\\s*\\?\\s*").matcher(where);
        ArrayList<String> result = new ArrayList<>();
        while (matcher.find()) {
            String strMatcher = matcher.group().trim();
            Matcher columnMatcher = Pattern.compile("\\w+").matcher(strMatcher);
            columnMatcher.find();
            result.add(columnMatcher.group());
        }
        this.queryCacheMap.put(where, result);
        return result;
    }

    /**
     * Takes the text between the first "(" and the first ")", splits it on commas, and compares
     * each item's second space-separated token with each type, ignoring case. The result is
     * grouped in valueTypes order, so all TEXT columns come before all BLOB columns.
     */
    private ArrayList<String> analyseTableField(String sqlString, String[] valueTypes) {
        String[] items = sqlString.substring(sqlString.indexOf("(") + 1, sqlString.indexOf(")")).split(",");
        ArrayList<String> result = new ArrayList<>();
        for (String loopType : valueTypes) {
            String type = loopType.toLowerCase();
            for (String loopItem : items) {
                String[] att = loopItem.trim().split(" ");
                if (att.length > 1 && type.equals(att[1].toLowerCase())) {
                    result.add(att[0]);
                }
            }
        }
        return result;
    }

    /**
     * Appends a comma after every element and writes nulls as "null". For example, {a, null} gives
     * "a,null,", and an empty array gives "".
     */
    private static String objectArrayToString(Object[] strings) {
        StringBuilder sb = new StringBuilder();
        for (Object string : strings) {
            if (string == null) {
                sb.append("null,");
            } else {
                sb.append(string.toString());
                sb.append(',');
            }
        }
        return sb.toString();
    }
}
