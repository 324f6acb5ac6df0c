/*
 * Opens and checks the SQLite schema behind OfflinePkgDatabase, which holds one table,
 * offline_pkg_res_record. The open helper's delegate creates that table, drops it on destructive
 * migration and compares the live schema with the expected columns. It also forwards create, open
 * and migration events to the registered callbacks. clearAllTables empties the table and compacts
 * the file. getResRecordDao lazily builds one DAO bound to this database and reuses it on later
 * calls.
 */
package com.braratra.offlinepkg.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.braratra.offlinepkg.db.dao.OfflinePkgResRecordDao;
import com.braratra.offlinepkg.db.dao.OfflinePkgResRecordDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class OfflinePkgDatabase_Impl extends OfflinePkgDatabase {

    /**
     * Volatile so the unlocked read in getResRecordDao sees a fully built DAO once another thread
     * has published it.
     */
    private volatile OfflinePkgResRecordDao resRecordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Schema version 1. The identity hash passed with the delegate must match the one written
        // into room_master_table, or the helper treats the database as a different schema.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {

            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // url is the only primary key, so an INSERT OR REPLACE with an existing url
                // overwrites that row instead of adding one.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `offline_pkg_res_record` (`id` INTEGER NOT NULL, `appId` TEXT NOT NULL, `pkgId` INTEGER NOT NULL, `pkgVersion` INTEGER NOT NULL, `url` TEXT NOT NULL, `name` TEXT NOT NULL, `md5` TEXT NOT NULL, `type` TEXT NOT NULL, `headers` TEXT NOT NULL, PRIMARY KEY(`url`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the schema identity hash so later opens can compare it with the
                // hash passed to RoomOpenHelper.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5ab333164adf6c253853188f1e40076')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The table is dropped before the callbacks are told about the destructive
                // migration, so they see the emptied schema.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `offline_pkg_res_record`");
                if (OfflinePkgDatabase_Impl.this.mCallbacks != null) {
                    int size = OfflinePkgDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) OfflinePkgDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (OfflinePkgDatabase_Impl.this.mCallbacks != null) {
                    int size = OfflinePkgDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) OfflinePkgDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase must be set before the invalidation tracker is initialised and before
                // the callbacks run, because both use this database.
                OfflinePkgDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                OfflinePkgDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (OfflinePkgDatabase_Impl.this.mCallbacks != null) {
                    int size = OfflinePkgDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) OfflinePkgDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Each Column takes name, type, not-null flag, primary-key position, default and
                // origin. Only url has position 1, which matches PRIMARY KEY(`url`). Every column
                // is NOT NULL, as in the CREATE statement.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(9);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                hashMap.put("appId", new TableInfo.Column("appId", "TEXT", true, 0, null, 1));
                hashMap.put("pkgId", new TableInfo.Column("pkgId", "INTEGER", true, 0, null, 1));
                hashMap.put("pkgVersion", new TableInfo.Column("pkgVersion", "INTEGER", true, 0, null, 1));
                hashMap.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap.put("headers", new TableInfo.Column("headers", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("offline_pkg_res_record", hashMap, hashSet, hashSet2);
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "offline_pkg_res_record");
                // Any difference in columns, keys or indexes fails validation. The message shows
                // both the expected and the found table so the drift is visible.
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "offline_pkg_res_record(com.braratra.offlinepkg.db.entity.OfflinePkgResRecord).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        }, "f5ab333164adf6c253853188f1e40076", "c2d4880a4b631e8b7cc9e61647e4756a");
        // The database name and context come from the configuration, and roomOpenHelper is the
        // callback that runs the delegate's create, open and migrate steps.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observes only offline_pkg_res_record, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "offline_pkg_res_record");
    }

    @Override
    public void clearAllTables() {
        // Deleting and vacuuming can be slow, so this asserts it is not on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `offline_pkg_res_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint runs after the transaction ends, so the deletes reach the
            // main database file.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public OfflinePkgResRecordDao getResRecordDao() {
        OfflinePkgResRecordDao offlinePkgResRecordDao;
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock stops two threads from each building one.
        if (this.resRecordDao != null) {
            return this.resRecordDao;
        }
        synchronized (this) {
            if (this.resRecordDao == null) {
                this.resRecordDao = new OfflinePkgResRecordDao_Impl(this);
            }
            offlinePkgResRecordDao = this.resRecordDao;
        }
        return offlinePkgResRecordDao;
    }
}
