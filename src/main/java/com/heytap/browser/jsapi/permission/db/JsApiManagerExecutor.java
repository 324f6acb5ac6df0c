/*
 * Executor for the js_api_manager table whose queries return distinct rows and honour a limit
 * given in the URI.
 */
package com.heytap.browser.jsapi.permission.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.heytap.browser.jsapi.permission.IJsApiListColumn;

public class JsApiManagerExecutor extends BaseTableExecutor implements IJsApiListColumn {

    public JsApiManagerExecutor(Context context) {
        super(context, "js_api_manager");
    }

    @Override
    public Cursor query(SQLiteDatabase db, int match, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        String limit = uri.getQueryParameter("limit");
        String finalSelection = selection;
        if (match == itemMatchCode) {
            finalSelection = buildItemSelection(uri, selection);
        }

        // The leading true asks SQLite for DISTINCT rows; unlike the base query, a groupBy in the
        // URI is ignored and only limit is used.
        return db.query(true, tableName, projection, finalSelection, selectionArgs, null, null, sortOrder, limit);
    }
}
