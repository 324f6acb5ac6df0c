/*
 * Passes each lifecycle call on to a list of tables in the order they were added, so one helper
 * can create, upgrade or downgrade them all together.
 */
package com.heytap.browser.jsapi.permission.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class TableComposite implements ITable {

    private final List<ITable> tables = new ArrayList<>();

    @Override
    public void create(SQLiteDatabase db, int version) {
        // Holds this object's lock while iterating; null entries in the list are skipped.
        synchronized (this) {
            for (ITable table : tables) {
                if (table != null) {
                    table.create(db, version);
                }
            }
        }
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        synchronized (this) {
            for (ITable table : tables) {
                if (table != null) {
                    table.upgrade(db, oldVersion, newVersion);
                }
            }
        }
    }

    @Override
    public void downgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        synchronized (this) {
            for (ITable table : tables) {
                if (table != null) {
                    table.downgrade(db, oldVersion, newVersion);
                }
            }
        }
    }

    /**
     * Duplicates are allowed and would receive each call twice; removeTable drops the first
     * matching entry.
     */
    public void addTable(ITable table) {
        tables.add(table);
    }

    public void removeTable(ITable table) {
        tables.remove(table);
    }
}
