/*
 * Keeps one process-wide read-only handle to usetrace.db, opened lazily from the directory given
 * to getDatabase and released by closeDatabase. All state is static, so every caller shares the
 * same handle, which setDatabase can also replace directly.
 */
package com.heytap.log.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBUtil {
    private static SQLiteDatabase database;
    private static Context context;
    public static String dbName = "usetrace.db";
    private static int sizeLimit = 40 * 1000;

    /**
     * Opens usetrace.db in {@link #dbDir} read-only.
     */
    private static SQLiteDatabase openDatabase() {
        return SQLiteDatabase.openDatabase(dbDir + "/usetrace.db", null, SQLiteDatabase.OPEN_READONLY);
    }

    public static String dbDir;

    public SQLiteDatabase getCachedDatabase() {
        return database;
    }

    public static void setDatabase(SQLiteDatabase database) {
        DBUtil.database = database;
    }

    /**
     * Stores the directory and returns the cached database, opening it on first use.
     */
    public static SQLiteDatabase getDatabase(String dbDir) {
        // The directory is overwritten on every call, yet an already open handle is returned as
        // is, so a new directory takes effect only after closeDatabase.
        DBUtil.dbDir = dbDir;

        if (database == null) {
            synchronized (DBUtil.class) {
                // Checking again under the lock stops two threads racing on first use from opening
                // twice.
                if (database == null) {
                    // If the file cannot be opened, the exception propagates and database stays
                    // null.
                    database = openDatabase();
                }
            }
        }

        return database;
    }


    public static void closeDatabase(){
        if(database != null && database.isOpen()){
            database.close();
            // Clearing the field lets the next getDatabase call reopen.
            database = null;
        }
    }
}
