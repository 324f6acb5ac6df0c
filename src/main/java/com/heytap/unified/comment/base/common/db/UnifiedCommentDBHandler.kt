/*
 * Runs comment-reply and thumb-status database work through one shared instance, so that each
 * read, write or delete runs alone under a single coroutine mutex. Each method takes a
 * UnifiedDBConfig, reaches into its commentInfoDB or thumbStatusInfoDB, and forwards the call. A
 * null config or null store turns a write into a no-op and makes a read return null. Inserting a
 * thumb first runs the config's old-data removal strategy, then writes.
 */
package com.heytap.unified.comment.base.common.db

import com.heytap.unified.db.UnifiedDBConfig
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.heytap.unified.db.bean.CommentReplyInfo
import com.heytap.unified.db.bean.ThumbStatusInfo

class UnifiedCommentDBHandler private constructor() : IUnifiedCommentDBHandler {
    // One lock for the instance; a suspend function cannot be @Synchronized, so each call holds
    // this mutex for its whole run instead.
    private val lock = Mutex()

    companion object {
        private const val TAG = "UnifiedCommentDBHandler"

        // Created on first access; lazy defaults to synchronized mode, so concurrent first callers
        // get the same instance, which matters because the mutex only orders calls made through
        // one instance.
        val INSTANCE by lazy {
            UnifiedCommentDBHandler()
        }
    }

    override suspend fun insert(dbConfig: UnifiedDBConfig?, info: CommentReplyInfo) {
        // The kotlinx Mutex is not reentrant, so calling another method of this class from inside
        // a withLock block would suspend forever.
        lock.withLock {
        dbConfig?.commentInfoDB?.insertCommentReply(info)
        }
    }

    override suspend fun getCommentReplyInfoById(
        dbConfig: UnifiedDBConfig?,
        id: String?
    ): CommentReplyInfo? {
        lock.withLock {
        return dbConfig?.commentInfoDB?.getCommentReply(id)
        }
    }


    override suspend fun deleteCommentReplyInfo(
        dbConfig: UnifiedDBConfig?,
        id: String?
    ) {
        lock.withLock {
        dbConfig?.commentInfoDB?.deleteCommentReply(id)
        }
    }

    override suspend fun getAllCommentReplyInfoByType(
        dbConfig: UnifiedDBConfig?,
        type: String?,
        docId: String
    ): List<CommentReplyInfo>? {
        lock.withLock {
        return dbConfig?.commentInfoDB?.let {
            // A null type widens the query to every reply for docId; any non-null type goes to the
            // typed query.
            if (type != null) {
                it.getRepliesByDocAndType(type, docId)
            } else {
                it.getRepliesByDocId(docId)
            }
        }
        }
    }


    suspend override fun insertThumb(dbConfig: UnifiedDBConfig?, info: ThumbStatusInfo) {
        lock.withLock {
        // Both values are read inside the lock, so removal and insert form one step relative to
        // other calls; the strategy receives db even when db is null, with null as its second
        // argument.
        val oldDataStrategy = dbConfig?.oldDataRemoveStrategy
        val db = dbConfig?.thumbStatusInfoDB
        // Trim old thumb records before inserting the new one
        oldDataStrategy?.removeOldData(db, null)
        db?.insertThumbStatus(info)
        }
    }

    override suspend fun getThumbStatusInfoById(
        dbConfig: UnifiedDBConfig?,
        uid: String,
        commentId: String,
        replyId: String
    ): ThumbStatusInfo? {
        lock.withLock {
        return dbConfig?.thumbStatusInfoDB?.getThumbStatus(uid, commentId, replyId)
        }
    }


    override suspend fun updateThumbStatusInfoById(
        dbConfig: UnifiedDBConfig?,
        info: ThumbStatusInfo
    ) {
        lock.withLock {
        dbConfig?.thumbStatusInfoDB?.updateThumbStatus(info)
        }
    }

    override suspend fun deleteThumbStatusById(
        dbConfig: UnifiedDBConfig?,
        uid: String,
        commentId: String,
        replyId: String
    ) {
        lock.withLock {
        dbConfig?.thumbStatusInfoDB?.deleteThumbStatus(uid, commentId, replyId)

        }
    }

    override suspend fun deleteThumbStatusByReplyId(
        dbConfig: UnifiedDBConfig?,
        uid: String,
        replyId: String
    ) {
        lock.withLock {
        dbConfig?.thumbStatusInfoDB?.deleteThumbStatusByUser(uid, replyId)
        }
    }

    override suspend fun getAllThumb(dbConfig: UnifiedDBConfig?): List<ThumbStatusInfo>? {
        lock.withLock {
        return dbConfig?.thumbStatusInfoDB?.getAllThumbStatus()
        }
    }

}
