/*
 * Stores and queries floating-ad frequency records in one table through Room. insert writes inside
 * a transaction. The list queries share records(), which reads each row by column position, and
 * the count and the delete run their own statements. Every query is acquired from Room's pool and
 * released in a finally block, and each method refuses to run inside a suspending transaction.
 */
package com.heytap.store.base.core.frequencycontrol.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What Room's compiler would generate for FloatingAdFrequencyRecordDao; the queries are the DAO's own. */
public final class FloatingAdFrequencyRecordDao_Impl extends FloatingAdFrequencyRecordDao {

    private static final String TABLE = "floating_ad_frequency_records";
    private final RoomDatabase db;
    private final EntityInsertionAdapter<FloatingAdFrequencyRecord> insertion;

    public FloatingAdFrequencyRecordDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<FloatingAdFrequencyRecord>(db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so AUTOINCREMENT assigns the id; an id that
                // already exists makes the insert abort and throw.
                return "INSERT OR ABORT INTO `" + TABLE + "` (`id`,`componentId`,`scene`,`actionType`,`timestamp`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement s, FloatingAdFrequencyRecord r) {
                s.bindLong(1, r.getId());
                s.bindLong(2, r.getComponentId());
                s.bindLong(3, r.getScene());
                s.bindLong(4, r.getActionType());
                s.bindLong(5, r.getTimestamp());
                // createdAt is nullable, so a null binds SQL NULL instead of being unboxed.
                if (r.getCreatedAt() == null) s.bindNull(6); else s.bindLong(6, r.getCreatedAt());
            }
        };
    }

    @Override
    public void insert(FloatingAdFrequencyRecord record) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertion.insert(record);
            db.setTransactionSuccessful();
        } finally {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the transaction back.
            db.endTransaction();
        }
    }

    private List<FloatingAdFrequencyRecord> records(RoomSQLiteQuery q) {
        db.assertNotSuspendingTransaction();
        List<FloatingAdFrequencyRecord> list = new ArrayList<>();
        try (Cursor c = db.query(q, null)) {
            while (c.moveToNext()) {
                // Column positions 0 to 5 follow the order in COLUMNS, so the two must change
                // together.
                list.add(new FloatingAdFrequencyRecord(c.getLong(0), c.getLong(1), c.getInt(2), c.getInt(3), c.getLong(4),
                        c.isNull(5) ? null : c.getLong(5)));
            }
        } finally {
            // Releasing returns the query to Room's pool; it must not be used afterwards.
            q.release();
        }
        return list;
    }

    private static final String COLUMNS = "SELECT `id`,`componentId`,`scene`,`actionType`,`timestamp`,`createdAt` FROM " + TABLE
            + " WHERE componentId = ? AND scene = ? AND actionType = ?";

    @Override
    public List<FloatingAdFrequencyRecord> getRecords(long componentId, int scene, int actionType, Long timestamp) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire(COLUMNS + " AND (? IS NULL OR timestamp > ?) ORDER BY timestamp DESC", 5);
        q.bindLong(1, componentId);
        q.bindLong(2, scene);
        q.bindLong(3, actionType);
        // Binds timestamp to both of its placeholders. With null, both are NULL, so "? IS NULL"
        // holds and every record of the combination is returned. With 1000, only timestamps
        // strictly above 1000 come back, newest first.
        if (timestamp == null) { q.bindNull(4); q.bindNull(5); } else { q.bindLong(4, timestamp); q.bindLong(5, timestamp); }
        return records(q);
    }

    @Override
    public FloatingAdFrequencyRecord getLatestRecord(long componentId, int scene, int actionType) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire(COLUMNS + " ORDER BY timestamp DESC LIMIT 1", 3);
        q.bindLong(1, componentId);
        q.bindLong(2, scene);
        q.bindLong(3, actionType);
        List<FloatingAdFrequencyRecord> list = records(q);
        // An empty result means the combination has no record yet.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public int getExposureCount(long componentId, int scene, long startTime, long endTime) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM " + TABLE
                + " WHERE componentId = ? AND scene = ? AND actionType = 3 AND timestamp >= ? AND timestamp <= ?", 4);
        q.bindLong(1, componentId);
        q.bindLong(2, scene);
        q.bindLong(3, startTime);
        q.bindLong(4, endTime);
        db.assertNotSuspendingTransaction();
        try (Cursor c = db.query(q, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            q.release();
        }
    }

    @Override
    public void deleteExpiredRecords(long timestamp) {
        db.assertNotSuspendingTransaction();
        // Deletes records strictly older than the given timestamp; a record exactly at it is kept.
        SupportSQLiteStatement s = db.compileStatement("DELETE FROM " + TABLE + " WHERE timestamp < ?");
        s.bindLong(1, timestamp);
        db.beginTransaction();
        try {
            s.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            try {
                // The statement is closed after the transaction ends, and a failure to close is
                // ignored.
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
