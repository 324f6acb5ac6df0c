/*
 * Entry point to the database. It registers the DAO class for each of six tables, creates or drops
 * all six together, and opens sessions that share the registered DAO configs. A caller builds a
 * DaoMaster on an open database and then calls newSession to get DAO access. OpenHelper creates
 * every table on a new database, and DevOpenHelper, on a version change, drops every table and
 * recreates it empty, so all stored rows are lost.
 */
package com.oppo.store.db.entity.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/********************************************
 * 功能说明:数据库创建的入口
 ********************************************/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers. Raising it makes the platform open helper
     * call onUpgrade on existing databases, and in DevOpenHelper that wipes all tables.
     */
    public static final int SCHEMA_VERSION = 12;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // The registered DAOs match the tables listed in createAllTables and dropAllTables, so a
        // new table needs an entry in all three places.
        registerDaoClass(ConfigBeanDao.class);
        registerDaoClass(EventSwitchDao.class);
        registerDaoClass(GlobalNotificationDataEntityDao.class);
        registerDaoClass(AnnounceBannersDao.class);
        registerDaoClass(MainTabIconEntityDao.class);
        registerDaoClass(SplashDataBeanDao.class);
    }

    public DaoSession newSession() {
        // Uses Session identity scope by default: within one session, the same key returns the
        // same object instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        ConfigBeanDao.createTable(db, ifNotExists);
        EventSwitchDao.createTable(db, ifNotExists);
        GlobalNotificationDataEntityDao.createTable(db, ifNotExists);
        AnnounceBannersDao.createTable(db, ifNotExists);
        MainTabIconEntityDao.createTable(db, ifNotExists);
        SplashDataBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        ConfigBeanDao.dropTable(db, ifExists);
        EventSwitchDao.dropTable(db, ifExists);
        GlobalNotificationDataEntityDao.dropTable(db, ifExists);
        AnnounceBannersDao.dropTable(db, ifExists);
        MainTabIconEntityDao.dropTable(db, ifExists);
        SplashDataBeanDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false omits IF NOT EXISTS because onCreate runs only for a newly created database,
            // which has no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development. *
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with IF EXISTS tolerates tables that the old schema lacked, and because
            // every table is gone first, the plain CREATE TABLE in onCreate cannot collide.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
