package com.heytap.unified.comment.base.common.db

import com.heytap.unified.db.UnifiedDBConfig
import com.heytap.unified.db.bean.CommentReplyInfo
import com.heytap.unified.db.bean.ThumbStatusInfo

/**
 * Singleton whose methods all lock on the one instance. Each call does nothing, or returns null,
 * when dbConfig or the DB it needs is null.
 */
class UnifiedCommentDBHandler private constructor() : IUnifiedCommentDBHandler {
    companion object {
        private const val TAG = "UnifiedCommentDBHandler"

        /**
         * By default, lazy builds the instance once, on first access, and is thread-safe.
         */
        val INSTANCE by lazy {
            UnifiedCommentDBHandler()
        }
    }

    @Synchronized
    override suspend fun insert(dbConfig: UnifiedDBConfig?, info: CommentReplyInfo) {
        dbConfig?.commentInfoDB?.insertCommentReply(info)
    }

    @Synchronized
    override suspend fun getCommentReplyInfoById(
        dbConfig: UnifiedDBConfig?,
        id: String?
    ): CommentReplyInfo? {
        return dbConfig?.commentInfoDB?.getCommentReply(id)
    }


    @Synchronized
    override suspend fun deleteCommentReplyInfo(
        dbConfig: UnifiedDBConfig?,
        id: String?
    ) {
        dbConfig?.commentInfoDB?.deleteCommentReply(id)
    }

    @Synchronized
    override suspend fun getAllCommentReplyInfoByType(
        dbConfig: UnifiedDBConfig?,
        type: String?,
        docId: String
    ): List<CommentReplyInfo>? {
        return dbConfig?.commentInfoDB?.let {
            // A null type widens the query to every reply for docId, whatever its type.
            if (type != null) {
                it.getRepliesByDocAndType(type, docId)
            } else {
                it.getRepliesByDocId(docId)
            }
        }
    }


    @Synchronized
    suspend override fun insertThumb(dbConfig: UnifiedDBConfig?, info: ThumbStatusInfo) {
        val oldDataStrategy = dbConfig?.oldDataRemoveStrategy
        val db = dbConfig?.thumbStatusInfoDB
        // Trim old thumb records before inserting the new one
        oldDataStrategy?.removeOldData(db, null)
        // Inserting after the trim means this call can never drop the record it adds. With no
        // strategy set, nothing is trimmed.
        db?.insertThumbStatus(info)
    }

    @Synchronized
    override suspend fun getThumbStatusInfoById(
        dbConfig: UnifiedDBConfig?,
        uid: String,
        commentId: String,
        replyId: String
    ): ThumbStatusInfo? {
        return dbConfig?.thumbStatusInfoDB?.getThumbStatus(uid, commentId, replyId)
    }


    @Synchronized
    override suspend fun updateThumbStatusInfoById(
        dbConfig: UnifiedDBConfig?,
        info: ThumbStatusInfo
    ) {
        dbConfig?.thumbStatusInfoDB?.updateThumbStatus(info)
    }

    @Synchronized
    override suspend fun deleteThumbStatusById(
        dbConfig: UnifiedDBConfig?,
        uid: String,
        commentId: String,
        replyId: String
    ) {
        dbConfig?.thumbStatusInfoDB?.deleteThumbStatus(uid, commentId, replyId)

    }

    @Synchronized
    override suspend fun deleteThumbStatusByReplyId(
        dbConfig: UnifiedDBConfig?,
        uid: String,
        replyId: String
    ) {
        // Matches on uid and replyId only, so it clears that user's thumbs under any commentId.
        dbConfig?.thumbStatusInfoDB?.deleteThumbStatusByUser(uid, replyId)
    }

    @Synchronized
    override suspend fun getAllThumb(dbConfig: UnifiedDBConfig?): List<ThumbStatusInfo>? {
        return dbConfig?.thumbStatusInfoDB?.getAllThumbStatus()
    }

}
