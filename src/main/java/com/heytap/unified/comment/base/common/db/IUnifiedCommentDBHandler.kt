/*
 * A suspend contract for reading and writing comment-reply records and thumb-up status records.
 * Each call takes an optional UnifiedDBConfig. AbsUnifiedCommentDBSource both implements this
 * contract and wraps another instance of it. The CommentReplyInfo methods are keyed by id or by
 * type plus docId, and thumb records are keyed by uid with commentId and replyId.
 */
package com.heytap.unified.comment.base.common.db

import com.heytap.unified.db.UnifiedDBConfig
import com.heytap.unified.db.bean.CommentReplyInfo
import com.heytap.unified.db.bean.ThumbStatusInfo

/**
 * 评论相关的数据库操作接口。
 */
interface IUnifiedCommentDBHandler {

    /**
     * CommentReplyInfo表相关操作
     */
    suspend fun getAllCommentReplyInfoByType(
        dbConfig: UnifiedDBConfig?,
        type: String?,
        docId: String
    ): List<CommentReplyInfo>?

    suspend fun getCommentReplyInfoById(dbConfig: UnifiedDBConfig?, id: String?): CommentReplyInfo?

    suspend fun deleteCommentReplyInfo(dbConfig: UnifiedDBConfig?, id: String?)

    /**
     * insert is the only write for CommentReplyInfo; this contract has no update for that table.
     */
    suspend fun insert(dbConfig: UnifiedDBConfig?, info: CommentReplyInfo)

    /**
     * ThumbStatusInfo表相关操作
     */
    suspend fun getAllThumb(dbConfig: UnifiedDBConfig?): List<ThumbStatusInfo>?

    suspend fun getThumbStatusInfoById(
        dbConfig: UnifiedDBConfig?,
        uid: String,
        commentId: String,
        replyId: String = ""
    ): ThumbStatusInfo?

    suspend fun updateThumbStatusInfoById(dbConfig: UnifiedDBConfig?, info: ThumbStatusInfo)

    /**
     * Removes thumb records matched by uid and replyId only, without a commentId.
     */
    suspend fun deleteThumbStatusByReplyId(dbConfig: UnifiedDBConfig?, uid: String, replyId: String)

    /**
     * Unlike getThumbStatusInfoById, replyId has no default here, so callers must always pass it.
     */
    suspend fun deleteThumbStatusById(
        dbConfig: UnifiedDBConfig?,
        uid: String,
        commentId: String,
        replyId: String
    )

    /**
     * Adds a whole ThumbStatusInfo; updateThumbStatusInfoById is the separate path for changing an
     * existing record.
     */
    suspend fun insertThumb(dbConfig: UnifiedDBConfig?, info: ThumbStatusInfo)

}
