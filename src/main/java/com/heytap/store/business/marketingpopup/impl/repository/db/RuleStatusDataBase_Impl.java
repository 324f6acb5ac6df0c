/*
 * Describes the RuleStatus schema to Room and hands out its DAO. createOpenHelper wires a delegate
 * that creates, drops and validates the one table and runs the registered callbacks at each stage;
 * createInvalidationTracker watches that table; getRuleStatusDao builds one DAO per database
 * instance on first request. The identity hash is written into room_master_table when tables are
 * created and passed to the open helper, so Room checks the stored hash against it when opening an
 * existing file.
 */
package com.heytap.store.business.marketingpopup.impl.repository.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/** Room's implementation of RuleStatusDataBase (the build runs no annotation processor): the RuleStatus table. */
public final class RuleStatusDataBase_Impl extends RuleStatusDataBase {

    /**
     * Changing this value makes databases already created with it fail Room's integrity check when
     * opened.
     */
    private static final String IDENTITY_HASH = "5b0c6f3e2d8a4c1e9f7b3a6d2e4c8f10";

    /**
     * volatile so the unsynchronized first read in getRuleStatusDao sees a fully built DAO
     * published by another thread.
     */
    private volatile RuleStatusDao ruleStatusDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(DATABASE_VERSION) {

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // These columns must agree with onValidateSchema and with the DAO's statements: id
                // is the auto-incremented key, rule_id and rule_type may be NULL, time_stamp may
                // not.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RuleStatus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rule_id` INTEGER, `rule_type` INTEGER, `time_stamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `RuleStatus`");
                // Each callback loop is guarded because the callback list may be null when none
                // were registered.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) callback.onDestructiveMigration(db);
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) callback.onCreate(db);
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened database is stored and the invalidation tracker started before the
                // registered callbacks run, so those callbacks see a fully initialised instance.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) callback.onOpen(db);
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
                // The booleans are the NOT NULL flags and the fourth argument is the primary-key
                // position: 1 for id, 0 for the three columns outside the key.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("rule_id", new TableInfo.Column("rule_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("rule_type", new TableInfo.Column("rule_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The two empty sets declare that the table has no foreign keys and no indices.
                TableInfo expected = new TableInfo("RuleStatus", columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo found = TableInfo.read(db, "RuleStatus");
                // A mismatch returns false with the expected and found descriptions, which Room
                // reports as an error instead of using the table.
                if (expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "RuleStatus(" + RuleStatus.class.getName() + ").\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(helper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only RuleStatus is tracked; the empty maps declare no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "RuleStatus");
    }

    @Override
    public void clearAllTables() {
        // Must not run on the main thread; the delete sits in a transaction, and the checkpoint
        // and VACUUM in finally run even when the delete throws.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `RuleStatus`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public RuleStatusDao getRuleStatusDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check under the lock keeps two threads from building two instances.
        if (ruleStatusDao != null) {
            return ruleStatusDao;
        }
        synchronized (this) {
            if (ruleStatusDao == null) {
                ruleStatusDao = new RuleStatusDao_Impl(this);
            }
            return ruleStatusDao;
        }
    }
}
