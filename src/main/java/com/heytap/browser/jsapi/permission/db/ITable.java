/*
 * Hooks a database helper calls on each table when the schema is created, upgraded or downgraded.
 */
package com.heytap.browser.jsapi.permission.db;

import android.database.sqlite.SQLiteDatabase;

public interface ITable {
    public void create(SQLiteDatabase db, int version);

    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void downgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
