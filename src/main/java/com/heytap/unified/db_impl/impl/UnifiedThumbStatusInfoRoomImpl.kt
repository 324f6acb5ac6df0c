/*
 * Implements IThumbStatusInfoDB over the thumb status DAO of the shared CommentDatabase, locating
 * rows by the triple of uid, commentId and replyId. An insert first clears any row with its
 * triple, so it leaves one row for that key. The two trimming calls remove rows by _id order,
 * newest or oldest.
 */
package com.heytap.unified.db_impl.impl

import android.content.Context

import com.heytap.unified.db.bean.ThumbStatusInfo
import com.heytap.unified.db.table.IThumbStatusInfoDB
import com.heytap.unified.db_impl.CommentDatabase
import com.heytap.unified.db_impl.bean.ThumbStatusInfoRoomBean

class UnifiedThumbStatusInfoRoomImpl(context: Context)
    : UnifiedBaseCommentInfoDBImpl(context), IThumbStatusInfoDB {

    override suspend fun deleteThumbStatus(uid: String, commentId: String, replyId: String) {
        CommentDatabase.getInstance().thumbStatusDao().deleteByKey(uid, commentId, replyId)
    }

    override suspend fun getThumbStatus(uid: String, commentId: String, replyId: String): ThumbStatusInfo? {
        return CommentDatabase.getInstance().thumbStatusDao().findByKey(uid, commentId, replyId)
    }

    override fun deleteAll() {
        CommentDatabase.getInstance().thumbStatusDao().deleteAll()
    }

    override suspend fun deleteThumbStatusByUser(uid: String, replyId: String) {
        CommentDatabase.getInstance().thumbStatusDao().deleteByUidAndReplyId(uid, replyId)
    }

    override suspend fun updateThumbStatus(status: ThumbStatusInfo) {
        // Room updates by _id, which is kept only when status is already a
        // ThumbStatusInfoRoomBean. Any other input is converted with _id 0.
        CommentDatabase.getInstance().thumbStatusDao().update(ThumbStatusInfoRoomBean.fromThumbStatusInfo(status))
    }

    override suspend fun getAllThumbStatus(): List<ThumbStatusInfo> {
        return CommentDatabase.getInstance().thumbStatusDao().getAll()
    }

    override suspend fun insertThumbStatus(status: ThumbStatusInfo) {
        CommentDatabase.getInstance().thumbStatusDao().deleteByKey(status.uid, status.commentId, status.replyId)
        CommentDatabase.getInstance().thumbStatusDao().insert(ThumbStatusInfoRoomBean.fromThumbStatusInfo(status))
    }

    override suspend fun clearThumbStatus() {
        // Removes the row with the highest _id, the most recently inserted one.
        CommentDatabase.getInstance().thumbStatusDao().deleteLast()
    }

    override suspend fun clearOldThumbStatus() {
        // Removes the row with the lowest _id. UnifiedDBOldDataRemoveStrategyImpl calls this while
        // trimming.
        CommentDatabase.getInstance().thumbStatusDao().deleteFirst()
    }

    /**
     * Blocking count, used by the trimming strategy to compare against its limit of 100.
     */
    override fun size(): Int {
        return CommentDatabase.getInstance().thumbStatusDao().getCount()
    }

    override fun getDatabaseName(): String {
        return "thumb_status"
    }

}
