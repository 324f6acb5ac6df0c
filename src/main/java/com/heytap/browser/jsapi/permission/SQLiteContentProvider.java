/*
 * Provides a ContentProvider base that runs each insert, update and delete in its own SQLite
 * transaction and hands the actual SQL to subclass methods. applyBatch runs a whole list of
 * operations in one transaction and sets a per-thread flag, so the insert, update and delete calls
 * each operation makes join that transaction instead of opening their own. Changed URIs queued
 * with addPendingUri are sent to the content resolver by notifyPendingChanges after the
 * transaction ends. The database opens lazily in getWritableDb, which every writing path calls
 * before touching the database field.
 */
package com.heytap.browser.jsapi.permission;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Subclass this to implement your own {@link android.content.ContentProvider}.
 * Implement the {@link #insertInternal} and {@link #deleteInternal} and
 * {@link #updateInternal} methods and the {@link #createDbHelper} method.
 * That's it!
 */
public abstract class SQLiteContentProvider extends ContentProvider{
    public static final String TAG = "SQLiteContentProvider";
    /**
     * Longest wait, in milliseconds, when handing the transaction to a contending thread at a
     * yield point.
     */
    private static final int YIELD_TIMEOUT_MS = 4000;
    /**
     * Counting itself, the 500th operation since the last yield point raises an error, so at most
     * 499 may run between yield points.
     */
    private static final int MAX_OPERATIONS_PER_YIELD = 500;
    /**
     * Its result is passed as callerIsSyncAdapter and used as the syncToNetwork flag; this base
     * returns false.
     */
    public boolean shouldSyncUri(Uri uri) {
        return false;
    }

    /**
     * With this default of false, notifyPendingChanges never requests a network sync.
     */
    protected boolean isSyncToNetworkEnabled(Uri uri) {
        return false;
    }

    private SQLiteOpenHelper dbHelper;

    protected SQLiteDatabase database;

    /**
     * URIs changed since the last notification; both methods that touch it lock on the set itself.
     */
    private Set<Uri> pendingUris;

    /**
     * Set only while applyBatch runs on that thread; a thread that never set it reads null, which
     * isInBatch treats as false.
     */
    private final ThreadLocal<Boolean> inBatch = new ThreadLocal<Boolean>();
    private boolean isInBatch() { return inBatch.get() != null && inBatch.get(); }

    /**
     * Acquire the database helper. This will be used in
     * {@link #getWritableDb()} to establish a SQLiteDatabase instance.
     *
     * @param context
     *            the context to use
     * @return the SQLiteOpenHelper instance
     */
    public abstract SQLiteOpenHelper createDbHelper(Context context);

    /**
     * Subclass this to implement your own content provider
     *
     * @param uri
     *            the uri to insert to
     * @param values
     *            the values to insert
     * @param callerIsSyncAdapter
     *            if true, then the caller is a sync adapter
     * @return the uri of the inserted row
     */
    public abstract Uri insertInternal(Uri uri, ContentValues values, boolean callerIsSyncAdapter);

    /**
     * Subclass this to implement your own content provider
     */
    public abstract int updateInternal(Uri uri, ContentValues values, String selection,
                                       String[] selectionArgs, boolean callerIsSyncAdapter);

    /**
     * Subclass this to implement your own content provider
     */
    public abstract int deleteInternal(Uri uri, String selection, String[] selectionArgs,
                                       boolean callerIsSyncAdapter);

    @Override
    public boolean onCreate() {
        // Only the helper is created here; the database opens on the first write.
        dbHelper = createDbHelper(getContext());

        pendingUris = new HashSet<Uri>();
        return true;
    }

    public SQLiteOpenHelper getDbHelper() {
        return dbHelper;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // Sets the database field used below.
        getWritableDb();
        boolean needsSync = false;
        database.beginTransaction();
        try {
            inBatch.set(true);
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            int completeOps = 0;
            int numSequentialOps = 0;
            for (int i = 0; i < numOperations; i++) {
                numSequentialOps++;
                if (numSequentialOps >= MAX_OPERATIONS_PER_YIELD) {
                    throw new OperationApplicationException("Too many content provider "
                            + "operations between yield points. "
                            + "The maximum number of operations per yield point is "
                            + MAX_OPERATIONS_PER_YIELD, completeOps);
                }
                final ContentProviderOperation operation = operations.get(i);
                if (!needsSync && shouldSyncUri(operation.getUri())) {
                    needsSync = true;
                }
                // A yield point counts only after the first operation; yieldIfContendedSafely may
                // commit the work so far and let another thread in, and each such yield adds to
                // completeOps, the count carried by the error if the batch fails.
                if (i > 0 && operation.isYieldAllowed()) {

                    if (database.yieldIfContendedSafely(YIELD_TIMEOUT_MS)) {
                        completeOps++;
                    }
                    numSequentialOps = 0;
                }
                // apply calls back into insert, update or delete, which see the in-batch flag and
                // run inside this transaction; earlier results are passed so later operations can
                // refer to them.
                results[i] = operation.apply(this, results, i);
            }
            database.setTransactionSuccessful();
            return results;
        } finally {
            inBatch.set(false);
            database.endTransaction();
            notifyPendingChanges(needsSync);
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Rows go straight to insertInternal inside one transaction, yielding after each if
        // contended; the count returned is values.length whatever each insert returned, and
        // notifications are skipped if an insert throws.
        final int size = values.length;
        boolean syncToNetwork = shouldSyncUri(uri);
        getWritableDb();
        database.beginTransaction();
        try {
            for (int i = 0; i < size; i++) {
                insertInternal(uri, values[i], syncToNetwork);
                database.yieldIfContendedSafely();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        notifyPendingChanges(syncToNetwork);
        return size;
    }

    /**
     * Synchronized so two threads do not open the helper at once; a closed database is reopened.
     */
    public synchronized SQLiteDatabase getWritableDb() {
        if (database == null || !database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        boolean syncToNetwork = shouldSyncUri(uri);

        // Outside a batch the call gets its own transaction and sends notifications; inside one it
        // joins the batch transaction and leaves notifications to applyBatch.
        if (!isInBatch()) {
            getWritableDb();
            database.beginTransaction();
            Uri result;
            try {
                result = insertInternal(uri, values, syncToNetwork);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            notifyPendingChanges(syncToNetwork);
            return result;
        } else {
            return insertInternal(uri, values, syncToNetwork);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        boolean syncToNetwork = shouldSyncUri(uri);

        // Same transaction rule as insert.
        if (!isInBatch()) {
            getWritableDb();
            database.beginTransaction();
            int result;
            try {
                result = deleteInternal(uri, selection, selectionArgs, syncToNetwork);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            notifyPendingChanges(syncToNetwork);
            return result;
        } else {
            return deleteInternal(uri, selection, selectionArgs, syncToNetwork);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        boolean syncToNetwork = shouldSyncUri(uri);

        // Same transaction rule as insert.
        if (!isInBatch()) {
            getWritableDb();
            database.beginTransaction();
            int result;
            try {
                result = updateInternal(uri, values, selection, selectionArgs, syncToNetwork);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            notifyPendingChanges(syncToNetwork);
            return result;
        } else {
            return updateInternal(uri, values, selection, selectionArgs, syncToNetwork);
        }
    }

    protected void notifyPendingChanges(boolean syncToNetwork) {
        Set<Uri> changes;
        synchronized (pendingUris) {
            // Copies and clears under the lock so notifications go out without holding it; URIs
            // added after the copy wait for the next call.
            changes = new HashSet<Uri>(pendingUris);
            pendingUris.clear();
        }
        final ContentResolver contentResolver = getContext().getContentResolver();
        for (Uri uri : changes) {
            // The sync flag is true only when syncToNetwork is false and isSyncToNetworkEnabled
            // returns true for that URI.
            contentResolver.notifyChange(uri, null, !syncToNetwork && isSyncToNetworkEnabled(uri));
        }
    }

    protected void addPendingUri(Uri uri) {
        // Queues a URI for the next notifyPendingChanges call; a URI added twice is notified once,
        // since this is a set.
        synchronized (pendingUris) {
            pendingUris.add(uri);
        }
    }
}
