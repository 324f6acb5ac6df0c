/*
 * greenDAO entry point for schema version 1, whose only table holds EventStatisticBean rows. The
 * constructor registers that DAO class so sessions can find its config, and the newSession
 * variants build DaoSession objects that share this database. OpenHelper creates the tables when
 * the database is first created, and DevOpenHelper drops and recreates them on upgrade, discarding
 * stored rows.
 */
package com.jalrovik.stat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        // The version passed here matches SCHEMA_VERSION.
        super(db, 1);
        // Without this registration, the DaoSession constructor would find no config for
        // EventStatisticBeanDao in daoConfigMap.
        registerDaoClass(EventStatisticBeanDao.class);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Uses DevOpenHelper, so a schema version change wipes existing statistics.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database writableDb = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(writableDb).newSession();
    }

    /**
     * With ifNotExists true, creation is skipped for a table that already exists instead of
     * failing.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        EventStatisticBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        EventStatisticBeanDao.dropTable(db, ifExists);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities for the life of the returned session.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // Passes false because this runs only while a brand-new database is being created,
            // when no table exists yet.
            DaoMaster.createAllTables(db, false);
        }
    }

    // Development helper: drops and recreates all tables on schema upgrade
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            DaoMaster.dropAllTables(db, true);
            // Rebuilds the empty schema after dropping, so every row stored before the upgrade is
            // lost.
            onCreate(db);
        }
    }
}
