// Stand-in for the NearMe dbwrapper SDK (com.nearme.dbwrapper, not served): wraps the app's SQLiteOpenHelper.
package com.nearme.dbwrapper.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NearmeSqlLiteOpenHelper {
    private final SQLiteOpenHelper mHelper;

    public NearmeSqlLiteOpenHelper(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    public SQLiteDatabase getWritableDatabase() {
        return mHelper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return mHelper.getReadableDatabase();
    }
}
