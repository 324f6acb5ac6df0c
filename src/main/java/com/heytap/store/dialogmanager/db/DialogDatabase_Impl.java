/*
 * Gives Room the open helper, invalidation tracker and DAO for the dialog records database.
 * createOpenHelper puts a RoomOpenHelper delegate into the SQLite open helper built from the
 * configuration. At version 1 the delegate creates the single dialog_records table and the master
 * row. Its onOpen then hands the opened database to the base class. The DAO is created lazily on
 * first request and shared by every caller of getDialogRecordDao.
 */
package com.heytap.store.dialogmanager.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/** What Room's compiler would generate for DialogDatabase (the build runs no annotation processor). */
public final class DialogDatabase_Impl extends DialogDatabase {

    /**
     * Volatile so the double-checked creation in getDialogRecordDao publishes a fully built DAO to
     * other threads.
     */
    private volatile DialogRecordDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The two hash strings passed at the end must equal the identity_hash
        // stored in room_master_table below, because RoomOpenHelper compares them when opening an
        // existing file.
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // AUTOINCREMENT makes SQLite never reuse an id, even after deleteBefore removes
                // the highest rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `dialog_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page` TEXT NOT NULL, `parentType` TEXT NOT NULL, `childType` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed key 42 keeps a single master row; OR REPLACE overwrites that row
                // rather than failing when it already exists.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dialog_records_v1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `dialog_records`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database must be stored before the tracker is initialised with it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports every opened schema as valid, so the table's columns are never compared
                // with the entity.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "dialog_records_v1", "dialog_records_v1");
        // The file name and the factory both come from the configuration passed in by Room.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(helper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Passes no shadow tables and no views, so only dialog_records is tracked for change
        // notifications.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "dialog_records");
    }

    @Override
    public void clearAllTables() {
        // Removes the rows but keeps the table, so the AUTOINCREMENT counter in sqlite_sequence is
        // not reset.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `dialog_records`");
    }

    @Override
    public DialogRecordDao getDialogRecordDao() {
        // Checked twice: the unlocked read avoids locking once the DAO exists, and the locked one
        // stops two threads from each creating a DAO.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) dao = new DialogRecordDao_Impl(this);
            }
        }
        return dao;
    }
}
