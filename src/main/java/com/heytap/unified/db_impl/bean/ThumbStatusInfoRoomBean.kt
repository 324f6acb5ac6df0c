package com.heytap.unified.db_impl.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.heytap.unified.db.bean.ThumbStatusInfo

@Entity(tableName = "thumb_status")
class ThumbStatusInfoRoomBean(
    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0,
    commentId: String, uid: String, replyId: String, status: Int)
    : ThumbStatusInfo(commentId, uid, replyId, status) {

    companion object {
        fun fromThumbStatusInfo(info: ThumbStatusInfo) : ThumbStatusInfoRoomBean {
            // An existing entity is returned unchanged and keeps its _id. Any other info is copied
            // into a new bean with _id 0.
            return if (info is ThumbStatusInfoRoomBean) info else ThumbStatusInfoRoomBean(commentId = info.commentId,
                uid = info.uid,
                replyId = info.replyId,
                status = info.status
            )
        }
    }
}
