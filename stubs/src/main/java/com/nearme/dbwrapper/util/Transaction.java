// Stand-in for the NearMe dbwrapper SDK (com.nearme.dbwrapper, not served): begin / commit / finish of a
// SQLite transaction.
package com.nearme.dbwrapper.util;

import android.database.sqlite.SQLiteDatabase;

import com.nearme.dbwrapper.core.NearmeSqlLiteOpenHelper;

public class Transaction {
    private final NearmeSqlLiteOpenHelper mHelper;
    private SQLiteDatabase mDb;

    public Transaction(NearmeSqlLiteOpenHelper helper) {
        mHelper = helper;
    }

    public void beginTransaction() {
        mDb = mHelper.getWritableDatabase();
        mDb.beginTransaction();
    }

    public void commitTransaction() {
        if (mDb != null && mDb.inTransaction()) {
            mDb.setTransactionSuccessful();
        }
    }

    public void finishTransaction() {
        if (mDb != null && mDb.inTransaction()) {
            mDb.endTransaction();
        }
    }
}
