package com.heytap.unified.db_impl.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.heytap.unified.db.bean.CommentReplyInfo

@Entity(tableName = "comment_info")
class CommentReplyInfoRoomBean(
    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0,
    docId: String,
    id: String,
    type: String,
    createTime: Long,
    verifiedType: String,
    json: String) : CommentReplyInfo(docId, id, type, createTime, verifiedType, json) {


    companion object {
        /**
         * The new bean keeps the default _id of 0, which Room treats as unset and replaces with a
         * generated key on insert.
         */
        fun fromReplyInfo(replyInfo: CommentReplyInfo): CommentReplyInfoRoomBean {
            return CommentReplyInfoRoomBean(docId = replyInfo.docId,
                id = replyInfo.id,
                type = replyInfo.type,
                createTime = replyInfo.createTime,
                verifiedType = replyInfo.verifiedType,
                json = replyInfo.json)
        }
    }
}
