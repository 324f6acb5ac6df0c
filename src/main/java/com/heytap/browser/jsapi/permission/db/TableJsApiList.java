/*
 * Defines the js_api_manager table through BaseTable's version steps, with an autoincrement _id, a
 * required api_name, an expiretime that defaults to 0 and a describe column.
 */
package com.heytap.browser.jsapi.permission.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.heytap.browser.jsapi.permission.IJsApiListColumn;
import com.heytap.browser.jsapi.util.DBUtils;

public class TableJsApiList extends BaseTable implements IJsApiListColumn {

    public TableJsApiList(Context context) {
        super(context);
    }

    @Override
    protected void migrateToVersion(SQLiteDatabase db, int version) {
        switch (version) {
            // Version 1 is the only step with work; any other version does nothing.
            case DatabaseVersion.VERSION: {
                createTable(db);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void dropTable(SQLiteDatabase db) {
        DBUtils.dropTable(db, "js_api_manager");
    }

    private void createTable(SQLiteDatabase db) {
        // Dropping first means that reaching version 1 always starts from an empty table, even
        // when an earlier copy existed.
        DBUtils.dropTable(db, "js_api_manager");
        String sql = String.format("CREATE TABLE IF NOT EXISTS [%s] (", "js_api_manager") + String.format("\n\t%s INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT", "_id") + String.format(
                ",\n\t%s VARCHAR(256) NOT NULL",
                "api_name") + String.format(
                ",\n\t%s INTEGER DEFAULT 0",
                "expiretime") + String.format(
                ",\n\t%s VARCHAR(256)",
                "describe") + ")";
        db.execSQL(sql);
    }
}
