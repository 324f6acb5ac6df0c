package com.heytap.unified.db.table

import com.heytap.unified.db.IUnifiedDB
import com.heytap.unified.db.bean.CommentReplyInfo

/**
 * 评论/回复本地缓存
 */
interface IUnifiedCommentInfoDB : IUnifiedDB {

    /**
     * 根据评论ID从DB读取缓存
     */
    suspend fun getCommentReply(commentId: String?): CommentReplyInfo?

    /**
     * 从DB读取对应类型的数据
     */
    suspend fun getRepliesByDocAndType(docId: String, type: String): List<CommentReplyInfo>?

    /**
     * 根据评论ID从DB删除缓存
     */
    suspend fun deleteCommentReply(commentId: String?)

    /**
     * 从DB读取数据
     */
    suspend fun getRepliesByDocId(docId: String): List<CommentReplyInfo>?

    /**
     * 将评论缓存到DB
     */
    suspend fun insertCommentReply(commentReply: CommentReplyInfo)
}
