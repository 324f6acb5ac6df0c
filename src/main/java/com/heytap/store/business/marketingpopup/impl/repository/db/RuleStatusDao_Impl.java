/*
 * Stores one timestamped row per rule event in the RuleStatus table and answers two questions
 * about a rule: when it last happened and how often it happened within a time range. Writes go
 * through insert and deleteOlderThan, each in its own transaction. Both reads share queryLong,
 * which returns 0 both when no row matches and when the stored value is 0. Every value reaches
 * SQLite as a bound argument.
 */
package com.heytap.store.business.marketingpopup.impl.repository.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Room's implementation of RuleStatusDao (the build runs no annotation processor); every value is a bound argument. */
public final class RuleStatusDao_Impl extends RuleStatusDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<RuleStatus> insertionAdapter;

    private final SharedSQLiteStatement deleteOlderThanStatement;

    public RuleStatusDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RuleStatus>(database) {

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a status whose id is still 0 gets a
                // fresh AUTOINCREMENT id, while a nonzero id replaces the row that already has
                // that id.
                return "INSERT OR REPLACE INTO `RuleStatus` (`id`,`rule_id`,`rule_type`,`time_stamp`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RuleStatus status) {
                statement.bindLong(1, status.getId());
                // Rule id and type are nullable columns, so null is bound as SQL NULL; a row
                // stored with a NULL rule_id never matches the rule_id = ? reads below.
                if (status.getRuleId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, status.getRuleId());
                }
                if (status.getRuleType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, status.getRuleType());
                }
                statement.bindLong(4, status.getTimeStamp());
            }
        };
        this.deleteOlderThanStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // Strictly less than: a row whose time_stamp equals the threshold survives the
                // delete.
                return "DELETE FROM RuleStatus WHERE time_stamp < ?";
            }
        };
    }

    @Override
    public long getLatestTimeStamp(int ruleId) {
        // Highest time_stamp for the rule; 0 when the rule has no row, so a caller cannot tell no
        // record from a stored 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT time_stamp FROM RuleStatus WHERE rule_id = ? ORDER BY time_stamp DESC LIMIT 1", 1);
        query.bindLong(1, ruleId);
        return queryLong(query);
    }

    @Override
    public int countInRange(int ruleId, long startTime, long endTime) {
        // BETWEEN includes both ends: with startTime 100 and endTime 200, rows stamped 100 and 200
        // are counted.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT COUNT(*) FROM RuleStatus WHERE rule_id = ? AND time_stamp BETWEEN ? AND ?", 3);
        query.bindLong(1, ruleId);
        query.bindLong(2, startTime);
        query.bindLong(3, endTime);
        return (int) queryLong(query);
    }

    @Override
    public void insert(RuleStatus status) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(status);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteOlderThan(long threshold) {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and handed back in finally, so
        // it is released whether the delete succeeds or throws.
        SupportSQLiteStatement statement = deleteOlderThanStatement.acquire();
        statement.bindLong(1, threshold);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOlderThanStatement.release(statement);
        }
    }

    /** The first column of the first row, 0 when there is none (a non-null Long as Room returns). */
    private long queryLong(RoomSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // moveToFirst is false for an empty result and isNull guards a NULL column, so both
            // give 0 instead of failing.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            // The cursor is closed before the query is released, so the query goes back to Room
            // only after reading is done.
            query.release();
        }
    }
}
