/*
 * Stores thumb status rows in the thumb_status table and looks them up or deletes them by uid,
 * commentId and replyId. deleteFirst and deleteLast remove the row with the smallest or largest
 * _id. Writes acquire and bind a prepared statement, run it in a transaction and release it. Reads
 * map each cursor row through readBean. Suspend methods hand this work to CoroutinesRoom.execute.
 * getAll, getCount and the three parameterless deletes block the calling thread.
 */
package com.heytap.unified.db_impl.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.heytap.unified.db_impl.bean.ThumbStatusInfoRoomBean
import java.util.concurrent.Callable

/**
 * The code Room generates for [ThumbStatusDao]: each statement runs with bound parameters over the
 * database's SupportSQLiteDatabase; the suspend ones run on Room's query executor.
 */
class ThumbStatusDao_Impl(private val __db: RoomDatabase) : ThumbStatusDao {

    /**
     * An _id of 0 is bound as NULL through nullif, so a new bean does not store 0 as its key. OR
     * REPLACE makes a row that clashes on a unique key be deleted and replaced by this one.
     */
    private val __insertionAdapterOfThumbStatusInfoRoomBean =
        object : EntityInsertionAdapter<ThumbStatusInfoRoomBean>(__db) {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `thumb_status` (`_id`,`commentId`,`uid`,`replyId`,`status`) VALUES (nullif(?, 0),?,?,?,?)"

            // Indexes 1 to 5 follow the column list in createQuery, so reordering a column means
            // changing both together.
            override fun bind(statement: SupportSQLiteStatement, entity: ThumbStatusInfoRoomBean) {
                statement.bindLong(1, entity._id.toLong())
                statement.bindString(2, entity.commentId)
                statement.bindString(3, entity.uid)
                statement.bindString(4, entity.replyId)
                statement.bindLong(5, entity.status.toLong())
            }
        }

    /**
     * Parameter 6 is the WHERE _id and takes the bean's own _id again, so the stored row with that
     * key is rewritten in place. With OR REPLACE, a clash with another row's unique value deletes
     * that other row.
     */
    private val __updateAdapterOfThumbStatusInfoRoomBean =
        object : EntityDeletionOrUpdateAdapter<ThumbStatusInfoRoomBean>(__db) {
            override fun createQuery(): String =
                "UPDATE OR REPLACE `thumb_status` SET `_id` = ?,`commentId` = ?,`uid` = ?,`replyId` = ?,`status` = ? WHERE `_id` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: ThumbStatusInfoRoomBean) {
                statement.bindLong(1, entity._id.toLong())
                statement.bindString(2, entity.commentId)
                statement.bindString(3, entity.uid)
                statement.bindString(4, entity.replyId)
                statement.bindLong(5, entity.status.toLong())
                statement.bindLong(6, entity._id.toLong())
            }
        }

    /**
     * On an empty table the subquery gives NULL, which matches no row, so nothing is deleted.
     */
    private val __preparedStmtOfDeleteFirst = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "DELETE FROM thumb_status WHERE _id = (SELECT MIN(_id) FROM thumb_status)"
    }

    private val __preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM thumb_status"
    }

    private val __preparedStmtOfDeleteByKey = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "DELETE FROM thumb_status WHERE uid = ? AND commentId = ? AND replyId = ?"
    }

    private val __preparedStmtOfDeleteByUidAndReplyId = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM thumb_status WHERE uid = ? AND replyId = ?"
    }

    private val __preparedStmtOfDeleteLast = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "DELETE FROM thumb_status WHERE _id = (SELECT MAX(_id) FROM thumb_status)"
    }

    /**
     * The 3 given to acquire is the number of placeholders bound below, in the order uid,
     * commentId, replyId.
     */
    override suspend fun findByKey(uid: String, commentId: String, replyId: String): ThumbStatusInfoRoomBean? {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM thumb_status WHERE uid = ? AND commentId = ? AND replyId = ?", 3)
        _statement.bindString(1, uid)
        _statement.bindString(2, commentId)
        _statement.bindString(3, replyId)
        // The signal lets a cancelled coroutine abort the running query; false runs it outside a
        // transaction.
        val _cancellationSignal = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable {
            val _cursor = query(__db, _statement, false, _cancellationSignal)
            try {
                // Only the first matching row is read; no match gives null.
                if (_cursor.moveToFirst()) readBean(_cursor) else null
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    override fun getAll(): List<ThumbStatusInfoRoomBean> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM thumb_status", 0)
        // This is Room's guard against a blocking query made from inside a suspending transaction;
        // the query then runs on the caller's thread.
        __db.assertNotSuspendingTransaction()
        val _cursor = query(__db, _statement, false, null)
        try {
            val _result = ArrayList<ThumbStatusInfoRoomBean>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(readBean(_cursor))
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override suspend fun insert(status: ThumbStatusInfoRoomBean) {
        // true runs the Callable as a transaction. If insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the insert back.
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfThumbStatusInfoRoomBean.insert(status)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override fun deleteFirst() {
        executeNow(__preparedStmtOfDeleteFirst)
    }

    override fun deleteAll() {
        executeNow(__preparedStmtOfDeleteAll)
    }

    override suspend fun deleteByKey(uid: String, commentId: String, replyId: String) {
        CoroutinesRoom.execute(__db, true, Callable {
            // The shared statement is acquired and bound inside the Callable, on the thread that
            // runs it. It is released in finally, so later calls can reuse it even after a
            // failure.
            val _stmt = __preparedStmtOfDeleteByKey.acquire()
            _stmt.bindString(1, uid)
            _stmt.bindString(2, commentId)
            _stmt.bindString(3, replyId)
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                __preparedStmtOfDeleteByKey.release(_stmt)
            }
        })
    }

    override suspend fun deleteByUidAndReplyId(uid: String, replyId: String) {
        CoroutinesRoom.execute(__db, true, Callable {
            val _stmt = __preparedStmtOfDeleteByUidAndReplyId.acquire()
            _stmt.bindString(1, uid)
            _stmt.bindString(2, replyId)
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                __preparedStmtOfDeleteByUidAndReplyId.release(_stmt)
            }
        })
    }

    override fun deleteLast() {
        executeNow(__preparedStmtOfDeleteLast)
    }

    override suspend fun update(status: ThumbStatusInfoRoomBean) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                // handle updates the row whose _id equals the bean's. A bean with no stored row
                // changes nothing, and the row count handle returns is dropped.
                __updateAdapterOfThumbStatusInfoRoomBean.handle(status)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override fun getCount(): Int {
        // COUNT yields one row even for an empty table, where it is 0. So the 0 after moveToFirst
        // is only a guard.
        val _statement = RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM thumb_status", 0)
        __db.assertNotSuspendingTransaction()
        val _cursor = query(__db, _statement, false, null)
        try {
            return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Shared by deleteFirst, deleteAll and deleteLast, whose statements take no parameters. The
     * order acquire, begin, execute, mark successful, end, release keeps the delete atomic and
     * returns the statement even when executing throws.
     */
    private fun executeNow(statement: SharedSQLiteStatement) {
        __db.assertNotSuspendingTransaction()
        val _stmt = statement.acquire()
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            statement.release(_stmt)
        }
    }

    /**
     * Columns are found by name, so the column order of SELECT * does not matter. A missing column
     * throws from getColumnIndexOrThrow rather than reading the wrong value.
     */
    private fun readBean(_cursor: Cursor): ThumbStatusInfoRoomBean {
        return ThumbStatusInfoRoomBean(
            _id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "_id")),
            commentId = _cursor.getString(getColumnIndexOrThrow(_cursor, "commentId")),
            uid = _cursor.getString(getColumnIndexOrThrow(_cursor, "uid")),
            replyId = _cursor.getString(getColumnIndexOrThrow(_cursor, "replyId")),
            status = _cursor.getInt(getColumnIndexOrThrow(_cursor, "status"))
        )
    }
}
