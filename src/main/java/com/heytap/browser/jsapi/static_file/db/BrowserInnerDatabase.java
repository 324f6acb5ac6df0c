/*
 * Keeps one Room database per process for the static_file table. getInstance creates it lazily
 * with double-checked locking, and callers reach the table only through getStaticFileDao.
 */
package com.heytap.browser.jsapi.static_file.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {StaticFile.class}, version = 1, exportSchema = false)
public abstract class BrowserInnerDatabase extends RoomDatabase {
    // Volatile, so a thread that reads a non-null value outside the lock sees a fully built
    // instance.
    private static volatile BrowserInnerDatabase sInstance = null;

    public abstract StaticFileDao getStaticFileDao();

    private static BrowserInnerDatabase build(Context context) {
        // allowMainThreadQueries stops Room's thread check from throwing when DAO calls run on the
        // main thread.
        return Room.databaseBuilder(context, BrowserInnerDatabase.class, "r_browser_inner.db")
                .allowMainThreadQueries().build();
    }

    // Only the context from the first successful call is used; later contexts are ignored.
    public static BrowserInnerDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BrowserInnerDatabase.class) {
                if (sInstance == null) {
                    sInstance = build(context);
                }
            }
        }
        return sInstance;
    }
}
