/*
 * Opens the frequency database through Room with schema version 1. On first creation the delegate
 * builds the records table, its two indexes and Room's master table holding the identity hash. On
 * every open it hands the database to Room and starts the invalidation tracker.
 * floatingAdFrequencyRecordDao creates the single DAO on first call and returns that same instance
 * afterwards.
 */
package com.heytap.store.base.core.frequencycontrol.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/** What Room's compiler would generate for FrequencyDatabase (the build runs no annotation processor). */
public final class FrequencyDatabase_Impl extends FrequencyDatabase {

    private volatile FloatingAdFrequencyRecordDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `floating_ad_frequency_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `componentId` INTEGER NOT NULL, `scene` INTEGER NOT NULL, `actionType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `createdAt` INTEGER)");
                // Serves the DAO's filter on componentId, scene and actionType; the timestamp
                // index serves its ordering, range and deletion.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_component_scene_action` ON `floating_ad_frequency_records` (`componentId`, `scene`, `actionType`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_timestamp` ON `floating_ad_frequency_records` (`timestamp`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here matches the one passed to the helper below, which Room
                // compares when it opens the database.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'frequency_records_v1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `floating_ad_frequency_records`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Both steps must happen before any DAO query: Room keeps this database as the
                // open one, and the tracker watches the records table.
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
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "frequency_records_v1", "frequency_records_v1");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(helper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracker knows one table and no views or shadow tables.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "floating_ad_frequency_records");
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows but keeps the table and its indexes.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `floating_ad_frequency_records`");
    }

    @Override
    public FloatingAdFrequencyRecordDao floatingAdFrequencyRecordDao() {
        // Double-checked locking: the volatile field lets later calls return without the lock, and
        // the second check inside the lock stops two racing threads from each creating a DAO.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) dao = new FloatingAdFrequencyRecordDao_Impl(this);
            }
        }
        return dao;
    }
}
