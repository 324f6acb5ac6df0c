/*
 * Mutable record of a user's vote on a comment or reply, where status 1 means thumb up and 2 means
 * thumb down.
 */
package com.heytap.unified.db.bean

/**
 * 点赞/踩的状态记录
 */
open class ThumbStatusInfo (
    open var commentId: String,
    open var uid: String,
    open var replyId: String,
    open var status: Int
) {

    companion object {

        /**
         * 匿名用户的ID
         */
        const val ANONYMOUS_USER = "anonymous_user"

        /**
         * 点赞
         */
        const val STATUS_THUMB_UP = 1

        /**
         * 踩
         */
        const val STATUS_THUMB_DOWN = 2
    }
}
