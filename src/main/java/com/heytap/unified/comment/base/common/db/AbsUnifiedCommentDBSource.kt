/*
 * Implements the comment database handler by forwarding every call to unifiedCommentDBHandler,
 * which a subclass provides. Thumb-status calls and deleteCommentReplyInfo pass straight through.
 * CommentReplyInfo records go through CommentReplyInfoCipherHelper on the way in and out: insert
 * hands the backing handler the result of encryptOwnerInCommentReplyInfo. Both read methods return
 * the result of decryptOwnerInCommentReplyInfo rather than the stored row. So the cipher step
 * lives only in this layer, and the backing handler never calls the helper itself.
 */
package com.heytap.unified.comment.base.common.db

import com.heytap.unified.comment.base.common.utils.CommentReplyInfoCipherHelper
import com.heytap.unified.db.UnifiedDBConfig
import com.heytap.unified.db.bean.CommentReplyInfo
import com.heytap.unified.db.bean.ThumbStatusInfo
import com.heytap.unified.log_kit.UnifiedLogKit

abstract class AbsUnifiedCommentDBSource: IUnifiedCommentDBHandler {
    /**
     * This is the backing handler that every call is sent to. It is abstract, so a subclass must
     * set it before any method runs, and reassigning it sends later calls elsewhere.
     */
    abstract var unifiedCommentDBHandler: IUnifiedCommentDBHandler

    companion object {
        private const val TAG = "AbsUnifiedCommentDBSource"
    }

    /**
     * no need to encrypt owner data, return directly.
     */
    override suspend fun getAllThumb(dbConfig: UnifiedDBConfig?): List<ThumbStatusInfo>? {
        return unifiedCommentDBHandler.getAllThumb(dbConfig)
    }

    override suspend fun getThumbStatusInfoById(
        dbConfig: UnifiedDBConfig?, uid: String, commentId: String, replyId: String
    ): ThumbStatusInfo? {
        // The thumb lookup passes uid, commentId and replyId through unchanged; no thumb record
        // goes through the cipher helper.
        return unifiedCommentDBHandler.getThumbStatusInfoById(dbConfig, uid, commentId, replyId)
    }

    override suspend fun updateThumbStatusInfoById(
        dbConfig: UnifiedDBConfig?,
        info: ThumbStatusInfo
    ) {
        return unifiedCommentDBHandler.updateThumbStatusInfoById(dbConfig, info)
    }

    /**
     * no need to encrypt owner data, return directly.
     */
    override suspend fun deleteThumbStatusById(
        dbConfig: UnifiedDBConfig?,
        uid: String,
        commentId: String,
        replyId: String
    ) {
        return unifiedCommentDBHandler.deleteThumbStatusById(dbConfig, uid, commentId, replyId)
    }

    override suspend fun deleteThumbStatusByReplyId(
        dbConfig: UnifiedDBConfig?,
        uid: String,
        replyId: String
    ) {
        return unifiedCommentDBHandler.deleteThumbStatusByReplyId(dbConfig, uid, replyId)
    }

    override suspend fun insertThumb(dbConfig: UnifiedDBConfig?, info: ThumbStatusInfo) {
        return unifiedCommentDBHandler.insertThumb(dbConfig, info)
    }

    /**
     * need to decrypt owner data
     */
    override suspend fun getAllCommentReplyInfoByType(
        dbConfig: UnifiedDBConfig?,
        type: String?,
        docId: String
    ): List<CommentReplyInfo>? {
        // If the backing handler returns null, this method returns null. An empty list gives a new
        // empty list.
        val commentReplyInfoList =
            unifiedCommentDBHandler.getAllCommentReplyInfoByType(dbConfig, type, docId)
        commentReplyInfoList?.let {
            // Builds a new list in the same order instead of editing the returned one, with each
            // row converted by decryptOwnerInCommentReplyInfo.
            val decryptedCommentReplyInfoList = ArrayList<CommentReplyInfo>()
            for (commentReplyInfo in it) {
                val decryptedCommentReplyInfo = CommentReplyInfoCipherHelper.decryptOwnerInCommentReplyInfo(commentReplyInfo)
                UnifiedLogKit.d(TAG, "getAllCommentReplyInfoByType, decryptedInfo = $decryptedCommentReplyInfo")
                decryptedCommentReplyInfoList.add(decryptedCommentReplyInfo)
            }
            return decryptedCommentReplyInfoList
        }
        return null
    }

    override suspend fun getCommentReplyInfoById(
        dbConfig: UnifiedDBConfig?,
        id: String?
    ): CommentReplyInfo? {
        val commentReplyInfo = unifiedCommentDBHandler.getCommentReplyInfoById(dbConfig, id)
        // If the backing handler returns null for the id, this returns null and the cipher helper
        // is not called.
        commentReplyInfo?.let {
            val decryptedCommentReplyInfo = CommentReplyInfoCipherHelper.decryptOwnerInCommentReplyInfo(it)
            UnifiedLogKit.d(TAG, "getCommentReplyInfoById, decryptedInfo = $decryptedCommentReplyInfo")
            return decryptedCommentReplyInfo
        }
        return null
    }

    override suspend fun insert(dbConfig: UnifiedDBConfig?, info: CommentReplyInfo) {
        // This is the counterpart of the decrypt step in both CommentReplyInfo reads. On this path
        // the backing handler only ever receives the output of encryptOwnerInCommentReplyInfo.
        val encryptedInfo = CommentReplyInfoCipherHelper.encryptOwnerInCommentReplyInfo(info)
        UnifiedLogKit.d(TAG, "insert, encryptedInfo = $encryptedInfo")
        return unifiedCommentDBHandler.insert(dbConfig, encryptedInfo)
    }

    override suspend fun deleteCommentReplyInfo(dbConfig: UnifiedDBConfig?, id: String?) {
        // Deleting needs no cipher step because only the id is passed.
        return unifiedCommentDBHandler.deleteCommentReplyInfo(dbConfig, id)
    }
}
