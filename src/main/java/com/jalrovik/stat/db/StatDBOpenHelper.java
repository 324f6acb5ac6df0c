/*
 * Opens the greenDAO statistics database, keeps its tables on an upgrade (only the version pair is
 * logged) and wipes and rebuilds the whole schema on a downgrade.
 */
package com.jalrovik.stat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nearme.network.util.LogUtility;

import org.greenrobot.greendao.database.Database;

public class StatDBOpenHelper extends DaoMaster.DevOpenHelper {

    private static final String TAG = "UserDBOpenHelper";

    public StatDBOpenHelper(Context context, String name) {
        super(context, name);
    }

    public StatDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        LogUtility.w(TAG, "onUpgrade() called with: db = [" + db + "], oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop must run before create, because with the flag set, creating first would keep the
        // old tables; every stored row is lost.
        DaoMaster.dropAllTables(wrap(db), true);
        DaoMaster.createAllTables(wrap(db), true);
    }

}
