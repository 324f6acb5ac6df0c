/*
 * Stores comment and reply records in the comment_info table and reads them back by id, by
 * document, or by document and type. Each read takes a pooled RoomSQLiteQuery, binds its arguments
 * and hands a Callable to CoroutinesRoom.execute, which runs it off the caller's coroutine. The
 * Callable maps rows through readBean, then closes the cursor and releases the statement in
 * finally. Writes go through the insertion adapter or a shared statement inside a begin,
 * set-successful, end transaction, so a thrown error rolls the change back. deleteAll and getCount
 * block the calling thread.
 */
package com.heytap.unified.db_impl.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.heytap.unified.db_impl.bean.CommentReplyInfoRoomBean
import java.util.concurrent.Callable

/**
 * The code Room generates for [CommentReplyDao]: each query runs with bound parameters over the
 * database's SupportSQLiteDatabase; the suspend ones run on Room's query executor.
 */
class CommentReplyDao_Impl(private val __db: RoomDatabase) : CommentReplyDao {

    /**
     * With INSERT OR REPLACE, a row that clashes on a unique key replaces the old one. With
     * nullif(?, 0), an _id of 0 is stored as NULL so SQLite assigns a fresh rowid. For example, a
     * bean with _id 0 adds a new row, and a bean with _id 5 replaces row 5.
     */
    private val __insertionAdapterOfCommentReplyInfoRoomBean =
        object : EntityInsertionAdapter<CommentReplyInfoRoomBean>(__db) {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `comment_info` (`_id`,`docId`,`id`,`type`,`createTime`,`verifiedType`,`json`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

            // The bind indexes follow the column list of the insert query, so adding or reordering
            // a column means changing both together.
            override fun bind(statement: SupportSQLiteStatement, entity: CommentReplyInfoRoomBean) {
                statement.bindLong(1, entity._id.toLong())
                statement.bindString(2, entity.docId)
                statement.bindString(3, entity.id)
                statement.bindString(4, entity.type)
                statement.bindLong(5, entity.createTime)
                statement.bindString(6, entity.verifiedType)
                statement.bindString(7, entity.json)
            }
        }

    /**
     * One compiled statement is shared across calls. Each acquire must be paired with a release,
     * as deleteById does in its finally block.
     */
    private val __preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM comment_info WHERE id = ?"
    }

    private val __preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM comment_info"
    }

    override suspend fun findById(id: String?): CommentReplyInfoRoomBean? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM comment_info WHERE id = ?", 1)
        // Binding NULL makes the WHERE test id = NULL, which is never true in SQL, so a null id
        // always yields null.
        if (id == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, id)
        }
        val _cancellationSignal = createCancellationSignal()
        // The false flag marks this as a read, so no transaction is opened.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable {
            val _cursor = query(__db, _statement, false, _cancellationSignal)
            try {
                // When several rows share the id, only the first one the cursor returns is used.
                if (_cursor.moveToFirst()) readBean(_cursor) else null
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    /**
     * Results are newest first by createTime. A document with no rows gives an empty list.
     */
    override suspend fun findByDocId(docId: String): List<CommentReplyInfoRoomBean> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM comment_info WHERE docId = ? ORDER BY createTime DESC", 1)
        _statement.bindString(1, docId)
        return queryList(_statement)
    }

    override suspend fun findByDocIdAndType(type: String, docId: String): List<CommentReplyInfoRoomBean> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM comment_info WHERE type = ? AND docId = ? ORDER BY createTime DESC", 2)
        _statement.bindString(1, type)
        _statement.bindString(2, docId)
        return queryList(_statement)
    }

    override suspend fun insert(comment: CommentReplyInfoRoomBean) {
        // The true flag marks this as a write, so it is run in a transaction.
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfCommentReplyInfoRoomBean.insert(comment)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override suspend fun deleteById(deleteId: String?) {
        CoroutinesRoom.execute(__db, true, Callable {
            val _stmt = __preparedStmtOfDeleteById.acquire()
            if (deleteId == null) {
                _stmt.bindNull(1)
            } else {
                _stmt.bindString(1, deleteId)
            }
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                __preparedStmtOfDeleteById.release(_stmt)
            }
        })
    }

    /**
     * This method is not suspending, so it must run off the main thread. The assertion throws if
     * it is called from within a suspending transaction.
     */
    override fun deleteAll() {
        __db.assertNotSuspendingTransaction()
        val _stmt = __preparedStmtOfDeleteAll.acquire()
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteAll.release(_stmt)
        }
    }

    override fun getCount(): Int {
        // COUNT returns exactly one row, so the 0 fallback on an empty cursor is only a guard.
        val _statement = RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM comment_info", 0)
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
     * The statement is released after a single use, so each call needs a freshly acquired
     * statement.
     */
    private suspend fun queryList(_statement: RoomSQLiteQuery): List<CommentReplyInfoRoomBean> {
        val _cancellationSignal = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable {
            val _cursor = query(__db, _statement, false, _cancellationSignal)
            try {
                // The list is sized from the cursor's row count up front.
                val _result = ArrayList<CommentReplyInfoRoomBean>(_cursor.count)
                while (_cursor.moveToNext()) {
                    _result.add(readBean(_cursor))
                }
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    /**
     * Column indexes are looked up by name for every row. A missing column throws instead of
     * yielding a default value.
     */
    private fun readBean(_cursor: Cursor): CommentReplyInfoRoomBean {
        return CommentReplyInfoRoomBean(
            _id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "_id")),
            docId = _cursor.getString(getColumnIndexOrThrow(_cursor, "docId")),
            id = _cursor.getString(getColumnIndexOrThrow(_cursor, "id")),
            type = _cursor.getString(getColumnIndexOrThrow(_cursor, "type")),
            createTime = _cursor.getLong(getColumnIndexOrThrow(_cursor, "createTime")),
            verifiedType = _cursor.getString(getColumnIndexOrThrow(_cursor, "verifiedType")),
            json = _cursor.getString(getColumnIndexOrThrow(_cursor, "json"))
        )
    }
}
