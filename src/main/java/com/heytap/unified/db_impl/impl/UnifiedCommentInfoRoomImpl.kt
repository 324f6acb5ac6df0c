/*
 * Implements IUnifiedCommentInfoDB by forwarding each call to the comment reply DAO, fetched from
 * the shared CommentDatabase on every call. Reads return the Room entity directly, since it is a
 * CommentReplyInfo subclass. Writes convert through fromReplyInfo.
 */
package com.heytap.unified.db_impl.impl

import android.content.Context

import com.heytap.unified.db.bean.CommentReplyInfo
import com.heytap.unified.db.table.IUnifiedCommentInfoDB
import com.heytap.unified.db_impl.CommentDatabase
import com.heytap.unified.db_impl.bean.CommentReplyInfoRoomBean

class UnifiedCommentInfoRoomImpl(context: Context)
    : UnifiedBaseCommentInfoDBImpl(context), IUnifiedCommentInfoDB {

    override suspend fun getCommentReply(id: String?): CommentReplyInfo? {
        return CommentDatabase.getInstance().commentReplyDao().findById(id)
    }

    override fun deleteAll() {
        CommentDatabase.getInstance().commentReplyDao().deleteAll()
    }

    override suspend fun getRepliesByDocAndType(type: String, docId: String): List<CommentReplyInfo> {
        return CommentDatabase.getInstance().commentReplyDao().findByDocIdAndType(type, docId)
    }

    override suspend fun deleteCommentReply(id: String?) {
        CommentDatabase.getInstance().commentReplyDao().deleteById(id)
    }

    override suspend fun getRepliesByDocId(docId: String): List<CommentReplyInfo> {
        return CommentDatabase.getInstance().commentReplyDao().findByDocId(docId)
    }

    override suspend fun insertCommentReply(replyInfo: CommentReplyInfo) {
        // The new bean gets a fresh _id, so REPLACE alone would never clash. Deleting by reply id
        // first keeps one row per id.
        CommentDatabase.getInstance().commentReplyDao().deleteById(replyInfo.id)
        CommentDatabase.getInstance().commentReplyDao().insert(
            CommentReplyInfoRoomBean.fromReplyInfo(replyInfo))
    }

    /**
     * Runs the count synchronously on the calling thread, since the DAO method is not suspend.
     */
    override fun size(): Int {
        return CommentDatabase.getInstance().commentReplyDao().getCount()
    }

    override fun getDatabaseName(): String {
        return "comment_info"
    }

}
