/*
 * Content provider over a private SQLite database with one routed URI: the js_api_manager path
 * under the ".inner" authority built from JsBridgeConfig.getPackageName2(). onCreate registers the
 * table in a TableComposite, which the lazily created helper uses to create, upgrade or downgrade
 * the schema, and maps that URI's match code to a JsApiManagerExecutor. Each entry point
 * initialises the shared UriMatcher, matches the URI to a code, looks up that code's executor and
 * delegates to it. Inserts, updates and deletes that change rows pass the URI to addPendingUri.
 */
package com.heytap.browser.jsapi.permission;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.permission.db.ITableExecutor;
import com.heytap.browser.jsapi.permission.db.JsApiManagerExecutor;
import com.heytap.browser.jsapi.permission.db.TableComposite;
import com.heytap.browser.jsapi.permission.db.TableJsApiList;

public class BrowserInnerProvider extends SQLiteContentProvider {
    private static final String TAG = "BrowserInnerProvider";

    public static final int DB_VERSION = 1;

    /**
     * All schema work is delegated to tableComposite, using DB_VERSION as the target version.
     */
    private final class InnerDatabaseHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "browserInner.db";

        InnerDatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            tableComposite.create(db, DB_VERSION);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion,
                int newVersion) {
            tableComposite.downgrade(db, oldVersion, newVersion);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            tableComposite.upgrade(db, oldVersion, newVersion);
        }
    }

    /**
     * The match code for the js_api_manager path, also used as the key into executors.
     */
    private static final int JS_API_MANAGER_CODE = 10006;

    /**
     * Filled in onCreate; a code that is missing here makes getExecutor throw.
     */
    private final SparseArray<ITableExecutor> executors = new SparseArray<>();
    /**
     * Declared volatile so the double-checked creation in createDbHelper publishes a fully built
     * helper.
     */
    private volatile InnerDatabaseHelper databaseHelper;
    private static final UriMatcher sUriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    /**
     * Guarded by the sUriMatcher lock and shared by every instance, so the authority's URI is
     * added only once per process.
     */
    private static boolean uriMatcherReady;

    /**
     * Runs at each entry point, not in a static initialiser, so the authority is read from
     * JsBridgeConfig when the first call arrives.
     */
    private void initUriMatcher() {
        synchronized (sUriMatcher) {
            if (!uriMatcherReady) {
                String authority =  JsBridgeConfig.getPackageName2() + ".inner";
                sUriMatcher.addURI(authority, "js_api_manager",
                        JS_API_MANAGER_CODE);
                uriMatcherReady = true;
            }
        }
    }

    private final TableComposite tableComposite =
            new TableComposite();

    /**
     * Double-checked locking on this instance makes sure only one helper is ever created.
     */
    @Override
    public SQLiteOpenHelper createDbHelper(Context context) {
        if (null == databaseHelper) {
            synchronized (this) {
                if (null == databaseHelper) {
                    databaseHelper = new InnerDatabaseHelper(context);
                }
            }
        }

        return databaseHelper;
    }

    /**
     * NO_MATCH (-1), or any code with no registered executor, throws IllegalStateException, so
     * unknown URIs never reach a table.
     */
    private ITableExecutor getExecutor(int code) {
        ITableExecutor executor = executors.get(code);
        if (executor == null) {
            throw new IllegalStateException();
        }
        return executor;
    }

    /**
     * The table and executor are registered before super.onCreate, so they are in place for
     * whatever that call sets up.
     */
    @Override
    public boolean onCreate() {
        final Context context = getContext();
        tableComposite.addTable(new TableJsApiList(context));

        executors.append(JS_API_MANAGER_CODE, new JsApiManagerExecutor(
                context));

        return super.onCreate();
    }

    @Override
    public int updateInternal(Uri uri,  ContentValues values,
            String selection,  String[] selectionArgs,
            boolean callerIsSyncAdapter) {
        initUriMatcher();
        int code = sUriMatcher.match(uri);
        final SQLiteDatabase db = getWritableDb();
        int count = getExecutor(code).update(db, code, uri, values, selection,
                selectionArgs);
        // Only a non-zero count registers the URI through addPendingUri, and the same rule holds
        // for insert (non-null Uri) and delete.
        if (count > 0) {
            addPendingUri(uri);
        }
        return count;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        initUriMatcher();
        int code = sUriMatcher.match(uri);
        ITableExecutor executor = getExecutor(code);
        return executor != null ? executor.getType(uri,code) : null;
    }

    @Override
    public Uri insertInternal(Uri uri,  ContentValues values,
            boolean callerIsSyncAdapter) {
        initUriMatcher();
        int code = sUriMatcher.match(uri);
        final SQLiteDatabase db = getWritableDb();
        Uri recordUri = getExecutor(code).insert(db, code, uri, values);
        if (recordUri != null) {
            addPendingUri(uri);
        }
        return recordUri;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
            @Nullable String selection, @Nullable String[] selectionArgs,
            @Nullable String sortOrder) {
        initUriMatcher();
        int code = sUriMatcher.match(uri);
        // Queries also use the writable database.
        final SQLiteDatabase db = getWritableDb();
        return getExecutor(code).query(db, code, uri, projection, selection,
                selectionArgs, sortOrder);
    }

    @Override
    public int deleteInternal(Uri uri, String selection,
            String[] selectionArgs, boolean callerIsSyncAdapter) {
        initUriMatcher();
        int code = sUriMatcher.match(uri);
        final SQLiteDatabase db = getWritableDb();
        int count = getExecutor(code).delete(db, code, uri, selection,
                selectionArgs);
        if (count > 0) {
            addPendingUri(uri);
        }
        return count;
    }


}
