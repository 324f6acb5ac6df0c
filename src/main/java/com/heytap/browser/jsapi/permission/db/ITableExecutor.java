/*
 * Contract for running content-provider operations against one table, where match is the
 * UriMatcher code already resolved for the URI.
 */
package com.heytap.browser.jsapi.permission.db;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

public interface ITableExecutor {
    public Cursor query(SQLiteDatabase db, int match, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder);

    public String getType(Uri uri, int match);

    public int update(SQLiteDatabase db, int match, Uri uri, ContentValues values,
            String selection, String[] selectionArgs);

    public Uri insert(SQLiteDatabase db, int match, Uri uri, ContentValues values);

    public int delete(SQLiteDatabase db, int match, Uri uri, String selection,
            String[] selectionArgs);

    /**
     * Implementations add their URIs to the shared matcher, take codes from counter and record
     * themselves in executors, so that a code leads back to its executor.
     */
    public void register(UriMatcher matcher, AtomicInteger counter,
            SparseArray<ITableExecutor> executors);
}
