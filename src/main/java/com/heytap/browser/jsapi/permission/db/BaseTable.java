/*
 * Base for tables whose schema is built by stepping through versions: create runs every migration
 * from 0, upgrade runs each version after oldVersion up to newVersion, and downgrade drops the
 * table and rebuilds it.
 */
package com.heytap.browser.jsapi.permission.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseTable implements ITable {

    protected final Context context;

    public BaseTable(Context context) {
        this.context = context;
    }

    protected abstract void dropTable(SQLiteDatabase db);

    protected abstract void migrateToVersion(SQLiteDatabase db, int version);

    @Override
    public final void create(SQLiteDatabase db, int version) {
        upgrade(db, 0, version);
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With oldVersion 0 and newVersion 1 this calls migrateToVersion once, with 1.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            migrateToVersion(db, version);
        }
    }

    @Override
    public final void downgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        resetTable(db, oldVersion);
        create(db, newVersion);
    }

    protected void resetTable(SQLiteDatabase db, int oldVersion) {
        dropTable(db);
    }
}
