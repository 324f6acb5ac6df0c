/*
 * Shared holder that opens the "finshellstat" database and keeps one greenDAO session for it. init
 * must run before the first getDaoSession, because the stored context is what opens the database.
 */
package com.jalrovik.stat.db;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class DBStatUtils {
    private static final String DB_NAME = "finshellstat";
    private static final String TAG = "DBStatUtils";
    public static boolean debug = false;
    private static DBStatUtils instance;
    private Context context;
    private DaoSession daoSession;

    private DBStatUtils() {
    }

    public static DBStatUtils getInstance() {
        // The class lock makes concurrent first calls create only one instance.
        if (instance == null) {
            synchronized (DBStatUtils.class) {
                if (instance == null) {
                    instance = new DBStatUtils();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        // The first call opens the writable database and creates the session, and later calls
        // reuse it, so calling init again afterwards does not change the session.
        if (this.daoSession == null) {
            Database writableDatabase = new StatDBOpenHelper(this.context, DB_NAME).getWritableDb();
            this.daoSession = new DaoMaster(writableDatabase).newSession();
        }
        return this.daoSession;
    }

    public void init(Context context, boolean debugMode) {
        this.context = context;
        debug = debugMode;
    }
}
