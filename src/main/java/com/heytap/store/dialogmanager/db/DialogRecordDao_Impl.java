/*
 * Runs the three dialog record operations against the dialog_records table through the
 * RoomDatabase passed in. insertRecord writes one row in a transaction. deleteBefore removes rows
 * older than a cutoff. countRecords counts rows newer than a start time, with optional page and
 * parentType filters. Before touching the database, each method asserts that it is not inside a
 * suspending transaction.
 */
package com.heytap.store.dialogmanager.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;

/** What Room's compiler would generate for DialogRecordDao; the queries are the DAO's own. */
public final class DialogRecordDao_Impl extends DialogRecordDao {

    private final RoomDatabase db;
    /**
     * Built once per DAO, so every insertRecord call goes through it with the statement from
     * createQuery.
     */
    private final EntityInsertionAdapter<DialogRecord> insertion;

    public DialogRecordDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<DialogRecord>(db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so AUTOINCREMENT assigns one. A record with id
                // 0 gets a new id, while one with id 7 is stored as 7. OR ABORT makes a clash with
                // an existing id throw.
                return "INSERT OR ABORT INTO `dialog_records` (`id`,`page`,`parentType`,`childType`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement s, DialogRecord r) {
                s.bindLong(1, r.getId());
                // page, parentType and childType go into NOT NULL columns, so these getters must
                // return values.
                s.bindString(2, r.getPage());
                s.bindString(3, r.getParentType());
                s.bindString(4, r.getChildType());
                s.bindLong(5, r.getTimestamp());
            }
        };
    }

    @Override
    public void insertRecord(DialogRecord record) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The insert and the success mark share one transaction, so a throwing insert leaves
            // no row.
            insertion.insert(record);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteBefore(long threshold) {
        db.assertNotSuspendingTransaction();
        // Compiled on each call and closed in the finally block below.
        SupportSQLiteStatement s = db.compileStatement("DELETE FROM dialog_records WHERE timestamp < ?");
        s.bindLong(1, threshold);
        db.beginTransaction();
        try {
            // The comparison is strict: with a threshold of 1000, a row at 999 is deleted and one
            // at 1000 stays.
            s.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            try {
                // A failure to close the statement is swallowed, so it cannot mask the result of
                // the delete.
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public int countRecords(String queryPage, String queryParentType, long startTime) {
        // Each optional filter uses its argument twice, once in IS NULL and once in the
        // comparison, which is why the query takes five arguments.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM dialog_records WHERE timestamp > ?"
                + " AND (? IS NULL OR page = ?) AND (? IS NULL OR parentType = ?)", 5);
        q.bindLong(1, startTime);
        // A null page binds both slots to NULL, so its clause is true for every row. Example: page
        // null, a parentType given and startTime 500 counts rows newer than 500 with that
        // parentType on any page.
        if (queryPage == null) { q.bindNull(2); q.bindNull(3); } else { q.bindString(2, queryPage); q.bindString(3, queryPage); }
        if (queryParentType == null) { q.bindNull(4); q.bindNull(5); } else { q.bindString(4, queryParentType); q.bindString(5, queryParentType); }
        db.assertNotSuspendingTransaction();
        try (Cursor c = db.query(q, null)) {
            // COUNT(*) returns one row; the 0 fallback only covers an empty cursor.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            // Returns the query object to Room's shared pool, so it must not be used after this.
            q.release();
        }
    }
}
